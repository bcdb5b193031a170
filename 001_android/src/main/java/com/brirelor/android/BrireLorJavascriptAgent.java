package com.brirelor.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.List;

class BrireLorJavascriptAgent {

	private Context context;
	
	String adGroupID;
	String adID;
	String publisherID;
	String token;	
	String customData;
	
	public BrireLorJavascriptAgent(Context context) {
		this.context = context;
	}
	
	public void destoryJavascriptAgent() {
		context = null;
	}
		
	public void clickVideo(String urlString) {
		HashMap<String, String> params = BrireLorURIUtility.parserURIQuery(urlString);
		
		params.put("eventtype", String.valueOf(2));
		
		int actionType = Integer.valueOf(params.get("action"));
		switch (actionType) {
		case 1:
			processWebpageActivity(params,true);
			break;

		default:
			break;
		}
	}
	
	
	@JavascriptInterface
	public void adtrack(String cmdString) {
		
		try {
			
			List<String> urlList = BrireLorURIUtility.parserTrackURL(cmdString);
			for (String url : urlList) {

				BrireLorAction action = new BrireLorAction();
				action.params.putString("trackUrl", url);
				BrireLorTrackModule.getInstance().pushBrireLorAction(BrireLorCode.Track_Template_Action, action);

			}

	        
		} catch (Exception e) {
			
		}
	}
	
	@JavascriptInterface
	private void processWebpageActivity(HashMap<String, String> params,boolean isVideo) {
		BrireLorAction action = new BrireLorAction();
		action.params.putString("EventType", params.get("eventtype"));
		if (params.containsKey("token")){
			action.params.putString("Token", params.get("token"));
		} else {
			action.params.putString("Token", token);
		}
		if (params.containsKey("adid")){
			action.params.putString("AdID", params.get("adid"));
		} else {
			action.params.putString("AdID", adID);
		}
		if (params.containsKey("adgroupid")){
			action.params.putString("AdGroupID", params.get("adgroupid"));
		} else {
			action.params.putString("AdGroupID", adGroupID);
		}
		if (params.containsKey("tag")){
			action.params.putString("Tag", params.get("tag"));
		}
		if (customData != null)
			action.params.putString("CustomData", customData);
		
		
		
		action.params.putString("PublisherID", publisherID);


		try {
			Intent intent = new Intent(context, BrireLorActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(isVideo)
				intent.putExtra("type", "vad");
			else
				intent.putExtra("type", "ad");
			
			intent.putExtra("lpg", params.get("lpg"));
			if (params.containsKey("adid"))
				intent.putExtra("adid", Integer.parseInt(params.get("adid")));
			intent.putExtra("adgroupid", params.get("adgroupid"));
			intent.putExtra("token", params.get("token"));
			intent.putExtra("pid", publisherID);

			if(customData != null){
				intent.putExtra("customdata", customData);
			}
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			BrireLorLog.e(this.getClass(),
					"com.BrireLor.android.BrireLorActivity not found");
		}
	}

	@JavascriptInterface
	public void clickAd(String urlString) 
	{
		BrireLorLog.e(getClass(),urlString);
		HashMap<String, String> params = BrireLorURIUtility.parserURIQuery(urlString);
		params.put("eventtype", String.valueOf(2));
		int actionType = Integer.valueOf(params.get("action"));
        switch (actionType) {
            case 1:
                processWebpageActivity(params,false);
                break;

            case 2:
            	processAPKDownloadActionAlert(params);
                break;

            case 3:
            	processActionClickToCall(params);
                break;
                
            case 4:
            	processActionWebbrowser(params);
            	break;
            case 5:
            	processSendSMS(params);
            	break;
        }
        
		
	}
	
	private void processSendSMS(HashMap<String, String> params) {
		
		String tip = params.get("smscontent");
		try{
			Uri smsToUri = Uri.parse("smsto:");
			
			if(params.containsKey("smsnumbers")){
				String numbers = params.get("smsnumbers");
				smsToUri = Uri.parse("smsto://"+numbers.replaceAll("\\|", ";"));
			}

	        // 创建Intent.
	        Intent  intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
	        
	        // 设置短信内容
	        intent.putExtra("sms_body", tip);
	        
	        // 跳转程序
	        context.startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onWebClickAd(String urlString) 
	{
		BrireLorLog.i(getClass(),"onWebClickAd");

		HashMap<String, String> params = BrireLorURIUtility.parserURIQuery(urlString);
		params.put("eventtype", String.valueOf(8));
		
		int actionType = Integer.valueOf(params.get("action"));
	    switch (actionType) {
	    	case 1:
	            processWebpageActivity(params,false);
	            break;
	
	        case 2:
	            processAPKDownloadActionAlert(params);
	            break;
	
	        case 3:
	            processActionCallInWeb(params);
	            break;
	
	        case 4:
	            processActionWebbrowser(params);
	            break;
	    }
	
	}
	private void processActionWebbrowser(HashMap<String, String> params){
		try{
            Intent intent = new Intent();
            ComponentName cn = new ComponentName( "com.android.browser", "com.android.browser.BrowserActivity" );
            intent.setComponent(cn);
            intent.setAction( "android.intent.action.VIEW" );
            intent.setData( Uri.parse( params.get("lpg")) );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // without the stock browser, whichever browser the device has opens the link
            if (context.getPackageManager().resolveActivity(intent, 0) == null)
                intent.setComponent(null);
            context.startActivity( intent );
		}catch (Exception e) {
			 
			BrireLorLog.e(getClass(),e.getMessage());
			}
	}
	private void processActionCallInWeb(HashMap<String, String> params){
		try {
			PackageManager pm = context.getPackageManager();
			boolean permission = (PackageManager.PERMISSION_GRANTED == pm
					.checkPermission(
							"android.permission.CALL_PHONE",
							BrireLorAppInfo.packageName));
			if (permission) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(params.get("lpg").replace("tel://", "tel:")));
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
				
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(params.get("lpg").replace("tel://", "tel:")));
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
				}
			}catch (Exception e) { 
				
				BrireLorLog.e(getClass(),e.getMessage());
			}
	}
	
	private void processActionClickToCall(final HashMap<String, String> params){
		final String tip = params.get("tip");
		int shouldCall = 1;
		
		if(shouldCall == 1){
			if(TextUtils.isEmpty(tip)){
				try {
					PackageManager pm = context.getPackageManager();
					boolean permission = (PackageManager.PERMISSION_GRANTED == pm
							.checkPermission(
									"android.permission.CALL_PHONE",
									BrireLorAppInfo.packageName));
					if (permission) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(params.get("lpg").replace("tel://", "tel:")));
			            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            context.startActivity(intent);
						
					} else {
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(params.get("lpg").replace("tel://", "tel:")));
			            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            context.startActivity(intent);
						}
					}catch (Exception e) { 
						
						BrireLorLog.e(getClass(),e.getMessage());
					}
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				final AlertDialog alertDialog = builder.create();
				alertDialog.setMessage(tip);
				alertDialog.setCancelable(true);
				
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
						PackageManager pm = context.getPackageManager();
						boolean permission = (PackageManager.PERMISSION_GRANTED == pm
								.checkPermission(
										"android.permission.CALL_PHONE",
										BrireLorAppInfo.packageName));
						if (permission) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(params.get("lpg").replace("tel://", "tel:")));
				            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            context.startActivity(intent);
						} else {
							Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(params.get("lpg").replace("tel://", "tel:")));
				            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            context.startActivity(intent);
							}
						}catch (Exception e) { 
							
							BrireLorLog.e(getClass(),e.getMessage());
						}
					}
					
				});
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.cancel();
						
					}
				});
				alertDialog.show();
			}
		}else{ // No Tip Dialog and just call
			try {
				PackageManager pm = context.getPackageManager();
				boolean permission = (PackageManager.PERMISSION_GRANTED == pm
						.checkPermission(
								"android.permission.CALL_PHONE",
								BrireLorAppInfo.packageName));
				if (permission) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(params.get("lpg").replace("tel://", "tel:")));
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            context.startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(params.get("lpg").replace("tel://", "tel:")));
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            context.startActivity(intent);
					}
			}catch (Exception e) { 
				

				BrireLorLog.e(getClass(),e.getMessage());
			}
		}
	}
	
	
	private void processAPKDownloadActionAlert(HashMap<String, String> params) {
		
		String packageName = "";
		if(params.containsKey("packagename"))
			packageName = params.get("packagename");
		
		if(isAppInstalled(packageName)){
			PackageManager packageManager = context.getPackageManager();  
			Intent mainActivityIntent = packageManager.getLaunchIntentForPackage(packageName);
			if (mainActivityIntent != null)
				context.startActivity(mainActivityIntent);
			return;
		}else{
			AirDownloadManager.getInstance().download(params.get("lpg"), packageName, params.get("appname"), -1);
			return;
		}
	}
	
	private void processAPKDownloadAction(HashMap<String, String> params) {

		try{
			if(isAppInstalled(params.get("packagename"))){
				PackageManager packageManager = context.getPackageManager();  
				Intent mainActivityIntent = packageManager.getLaunchIntentForPackage(params.get("packagename"));
				context.startActivity(mainActivityIntent);
				return;
			}else{
				AirDownloadManager.getInstance().download(params.get("lpg"), params.get("packagename"), params.get("appname"), -1);
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}


	}
	

	
	private boolean isAppInstalled(final String packageName){
		try {
			PackageInfo pack = context.getPackageManager().getPackageInfo(packageName, 0); 
			 if(pack.packageName == packageName || packageName.equals(pack.packageName))
			  return true;
			 
			 
			 return false;
		} catch (Exception e) {
			return false;
		}
		
	}
	
	private Boolean isPackageInstalled(String packageName) {
		try {
			PackageInfo pack = context.getPackageManager().getPackageInfo(packageName, 0); 
			 if(pack.packageName == packageName || packageName.equals(pack.packageName))
			  return true;
			 return false;
		} catch (Exception e) {
			return false;
		}
	}
}
