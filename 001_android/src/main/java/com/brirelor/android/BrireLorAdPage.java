/*
 * Shows an ad's landing page in a WebView. The constructor turns on zoom, cookies, storage and
 * script-opened windows, reads the ad's stored JSON by id and loads its target URL. A private
 * client then steers navigation: apk links go to a download manager, media links to an outside
 * player, tel links to a call-or-dial step, and mailto links to a mail composer. When a page
 * finishes, the client hands device info, configuration and the ad JSON to the page script once,
 * guarded by the shared isPageFinished flag.
 */
package com.brirelor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

import org.json.JSONObject;

/**
 * 用于展示广告落地页的视图
 */
class BrireLorAdPage extends BrireLorLPGWebView {
	
	/** 上下文环境对象*/
	Activity activity;
	/** 广告的JSON串*/
	JSONObject adjson;
	/** 页面加载完成标志,保证JS脚本只调用一次*/
	boolean isPageFinished = false;
	/**
	 * 落地页视图
	 * 
	 * @param activity
	 *            上下文参数
	 * @param adid
	 *            广告ID
	 */
	@SuppressWarnings("deprecation")
	BrireLorAdPage(Activity activity, int adid) {
		super(activity, null);
		getSettings().setSupportZoom(true); // 可以放大缩小
		getSettings().setBuiltInZoomControls(false); // 不使用内置的缩放控件
		setHorizontalScrollBarEnabled(true); // 水平滚动条是否启用
		setVerticalScrollBarEnabled(true); // 垂直滚动条是否启用

		getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL); // 渲染优先级
		getSettings().setLoadsImagesAutomatically(true);

		getSettings().setUseWideViewPort(false);
		getSettings().setLoadWithOverviewMode(false);

		getSettings().setSaveFormData(true);
		getSettings().setSavePassword(true);

		// 接受Cookie
		CookieManager.getInstance().setAcceptCookie(true);

		getSettings().setGeolocationEnabled(true);

		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		getSettings().setAppCacheEnabled(true);

		getSettings().setDatabaseEnabled(true);
		getSettings().setDomStorageEnabled(true);
		// Set before loadUrl below so that redirects from the first load already pass through the
		// client's rules.
		setWebViewClient(new BrireLorLPGClient()); // 添加一个WebViewClient
		this.activity = activity;
		// The ad must already be stored under Temp for this id, since a null result would throw on
		// toString below; the id goes in as text, so 42 becomes "42".
		adjson = BrireLorAdModuleHelper.getJSON("Temp", String.valueOf(adid), false);
		BrireLorAdEntity ad = new BrireLorAdEntity();
		ad.parseAd(adjson.toString());
		this.loadUrl(ad.getTargeturl());
	}
	
	/**
	 * WebView视图展示过程辅助
	 * 
	 */
	private class BrireLorLPGClient extends WebViewClient {

		/**
		 * Returns true when the link is handled outside the page, or super's result so the WebView
		 * loads it itself. Any exception, such as a URL with no scheme leaving scheme null, is
		 * printed and falls through to super.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				Uri tempUri = Uri.parse(url);
				String scheme = tempUri.getScheme();
				if (scheme.equalsIgnoreCase("http")
						|| scheme.equalsIgnoreCase("https")) {
					URL pageUrl = new URL(url);
					String path = pageUrl.getPath();
					// Takes the text after the last dot of the path, so /files/app.apk gives apk;
					// a path with no dot gives the whole path, since lastIndexOf returns -1 and
					// substring(0) keeps everything.
					String extName = path.substring(path.lastIndexOf(".") + 1);
					if (extName.equals("apk")) {
						File sdCard = Environment.getExternalStorageDirectory();
						if (!sdCard.exists()) {
							Toast toast = Toast.makeText(activity,
									"Can't find sdcard!", Toast.LENGTH_LONG);
							toast.show();
							// Returning true after the toast means the link is neither downloaded
							// nor loaded.
							return true;
						}
						AirDownloadManager.getInstance().download(url);
						return true;
					} else if (extName.equals("3gp") || extName.equals("mp3")
							|| extName.equals("mp4") || extName.equals("mpeg")
							|| extName.equals("wav")) {
						String type = BrireLorHtmlUtility.getMIMEType(url);    
			            Intent intent = new Intent(Intent.ACTION_VIEW);   
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			            intent.setDataAndType(Uri.parse(url), type );    
			            try {
							// With no activity, or no app to handle the type, this branch falls
							// through to super and the WebView loads the link itself.
							if(activity != null){
								activity.startActivity(intent);
								return true;
							}
						} catch (ActivityNotFoundException e) {
							
						}
					}
				} else if (scheme.equalsIgnoreCase("tel")) {
					// With callType fixed at 1, the branch below decides the outcome.
					int callType = 1;
					final String tip = url;
					// 直接拨号，如果停用了拨号的权限就打开拨号界面，让用户手动触发
					if (callType == 1) {
						// tip is the whole URL; an empty one goes straight to calling, a non-empty
						// one first asks the user in a dialog that shows the URL.
						if (TextUtils.isEmpty(tip)) {
							try {
								PackageManager packageManager = activity
										.getPackageManager();
								int flag = packageManager
										.checkPermission(
												"android.permission.CALL_PHONE",
												BrireLorAppInfo.packageName);
								if (flag == PackageManager.PERMISSION_GRANTED) {
									Intent intent = new Intent(
											"android.intent.action.CALL", Uri
													.parse(tip.replace(
															"tel://", "tel:")));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								} else {
									Intent intent = new Intent(
											"android.intent.action.DIAL", Uri
													.parse(tip.replace(
															"tel://", "tel:")));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								}
							} catch (Exception e) {
								BrireLorLog.e(getClass(), e.getMessage());
							}
							return true;
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
							// dialog is final so the Cancel listener can close it.
							final AlertDialog dialog = builder.create();
							dialog.setMessage(tip);
							dialog.setCancelable(true);
							dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int which) {
											// The permission is checked again at click time, when
											// the user confirms.
											try {
												PackageManager packageManager = activity
														.getPackageManager();
												int flag = packageManager
														.checkPermission(
																"android.permission.CALL_PHONE",
																BrireLorAppInfo.packageName);
												if (flag == PackageManager.PERMISSION_GRANTED) {
													Intent intent = new Intent(
															"android.intent.action.CALL",
															Uri.parse(tip
																	.replace(
																			"tel://",
																			"tel:")));
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													activity.startActivity(intent);
												} else {
													Intent intent = new Intent(
															"android.intent.action.DIAL",
															Uri.parse(tip
																	.replace(
																			"tel://",
																			"tel:")));
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													activity.startActivity(intent);
												}
											} catch (Exception e) {
												BrireLorLog.e(getClass(), e.getMessage());
											}
										}
									});
							dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialogInterface,
												int which) {
											dialog.cancel();
										}
									});
							dialog.show();
							// Returns true at once; the call or dial happens only later, if OK is
							// tapped.
							return true;
						}
					}
					// Same call-or-dial step, without asking first.
					try {
						PackageManager packageManager = activity
								.getPackageManager();
						int flag = packageManager
								.checkPermission(
										"android.permission.CALL_PHONE",
										BrireLorAppInfo.packageName);
						if (flag == PackageManager.PERMISSION_GRANTED) {
							Intent intent = new Intent(
									"android.intent.action.CALL", Uri
											.parse(tip.replace("tel://",
													"tel:")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(
									"android.intent.action.DIAL", Uri
											.parse(tip.replace("tel://",
													"tel:")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					} catch (Exception e) {
						BrireLorLog.e(getClass(), e.getMessage());
					}
					return true;
				} else if (scheme.equalsIgnoreCase("mailto")) {
					// The mailto URI is only a starting point here, since setType below clears it.
					Intent i = new Intent(Intent.ACTION_SEND, tempUri);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setType("message/rfc822");
					// setType clears the data, so the recipient goes in as an extra
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { MailTo.parse(url).getTo() });
					try {
						if(activity != null){
							activity.startActivity(i);
						}
					} catch (ActivityNotFoundException ae) {
						ae.printStackTrace();
					}
					// Returns true even with no mail app or a null activity, so the WebView never
					// tries to load a mailto link.
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * onPageFinished can fire more than once for one view, for example after redirects or
		 * later navigations, so isPageFinished limits the script call to the first finish. Each
		 * argument is pasted in as raw text, so the device JSON, the configure value and the ad
		 * JSON (through its toString) must already be valid script values.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (!isPageFinished) {
				// 将设备信息、配置和广告数据传给页面脚本
				BrireLorAdPage.this.loadUrl("javascript:brirelor_sdkcall("+BrireLorDeviceInfo.deviceJSON+","
						+ BrireLorConfigureModule.getInstance().getConfigure("configure") + ","
						+ adjson+")");
				// Set after the call and never reset, so later pages in this view get no call.
				isPageFinished = true;
			}
		}
	}
}
