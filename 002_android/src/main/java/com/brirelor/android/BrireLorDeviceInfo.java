/*
 * Collects device, network and app facts once into the static deviceMap and deviceJSON, and fills
 * tracking URL templates from them. initBrireLorDeviceInfo must run first with a valid Context: it
 * calls initDeviceID and initScreenResolution, which set the static identity and screen fields,
 * then copies those and the helper results into deviceMap. replaceData reads deviceMap later, so
 * any "devices" placeholder it meets before init stays in the URL. The network and carrier helpers
 * query Android system services each time, except getCarrierInfo, which keeps its first answer in
 * carrierInfo.
 */
package com.brirelor.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

import com.brirelor.android.BrireLorEnviroment.NetworkState;

public class BrireLorDeviceInfo 
{
	public static String deviceID = ""; ///imei，Android ID，sim卡序列号的hash code。
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int densityDpi;
	public static String screenResolution = ""; ///屏幕分辨率，长边x短边
	public static String androidID ="";
	public static String imei = "";
	public static String simSerialNum = "";
	public static String mac = "";
	/**
	 * Null until initBrireLorDeviceInfo runs, and rebuilt as a new HashMap on that run;
	 * replaceData checks for null before reading it.
	 */
	public static Map<String, String> deviceMap;
	/**
	 * Holds the same key/value pairs as deviceMap, copied at the end of init.
	 */
	public static JSONObject deviceJSON = new JSONObject();
	
	 /**
	  * Set only after every entry is stored, so an exception thrown earlier in init leaves it
	  * false and a later call runs the whole init again.
	  */
	 private static boolean hasInited = false;

	 public static void initBrireLorDeviceInfo(final Context context)
	{   		 
		 if (hasInited) return;
		 deviceMap = new HashMap<String, String>();		
		// initDeviceID must run before the "mid" and "uid" entries are stored, and
		// initScreenResolution before "scr" and "ds", since they read the fields those calls set.
		initDeviceID(context);
	    initScreenResolution(context);
	 
		deviceMap.put("scr", screenResolution);
		deviceMap.put("tzone", Time.getCurrentTimezone());
		// The single-argument URLEncoder.encode uses the platform default charset, so these values
		// can be placed straight into a URL query.
		deviceMap.put("loc", URLEncoder.encode(BrireLorGPSModule.getInstance().getLocation()));
		deviceMap.put("sl", Locale.getDefault().getLanguage());
		deviceMap.put("mac", getMacAddress(context));
		deviceMap.put("devt", URLEncoder.encode(android.os.Build.MODEL));
		deviceMap.put("ds", String.valueOf(density));
		deviceMap.put("ijb", String.valueOf(isRoot()));
		deviceMap.put("mid", imei);
		deviceMap.put("uid", deviceID);
		deviceMap.put("sv", android.os.Build.VERSION.RELEASE);
		deviceMap.put("nws", String.valueOf(getNetWorkState(context)));
		deviceMap.put("opers", getCarrierInfo(context));
		deviceMap.put("locip", URLEncoder.encode(getIPAddress(true)));
		deviceMap.put("pid", BrireLorAppInfo.publisherID);
		deviceMap.put("bdid", BrireLorAppInfo.packageName);
		deviceMap.put("cn", BrireLorAppInfo.deployChannel);
		// The fixed values stored from here on are constants sent unchanged on every request.
		deviceMap.put("pv", String.valueOf(1));
		deviceMap.put("w", String.valueOf(0));
		deviceMap.put("h", String.valueOf(0));
		deviceMap.put("oid", String.valueOf(0));
		deviceMap.put("uidt", String.valueOf(BrireLorEnviroment.UID_TYPE));
		deviceMap.put("appn", BrireLorAppInfo.appName);
		deviceMap.put("sdkv", BrireLorEnviroment.SDK_Version);
		deviceMap.put("pf", String.valueOf(BrireLorEnviroment.SDK_Platform));
		deviceMap.put("cot", String.valueOf(2));
		deviceMap.put("at", String.valueOf(BrireLorEnviroment.getBrireLorActionType()));
		deviceMap.put("fmt", BrireLorEnviroment.FORMAT);
		deviceMap.put("dfmt", BrireLorEnviroment.DATA_FORMAT);
		deviceMap.put("aid", String.valueOf(BrireLorEnviroment.AFFILIATEID));
		deviceMap.put("admc", "2");
		deviceMap.put("client", "6");
		deviceMap.put("dist", "3");
		try
		{
	    	// Each JSONObject.put failure is swallowed, so one bad entry also stops the copy of
	    	// the keys after it in iteration order.
	    	Set<String> keys = deviceMap.keySet();
	    	for (String key : keys) 
	    	{
	    		deviceJSON.put(key, deviceMap.get(key));
	    	}
		}
		catch (Exception e)
		{
		}
    	hasInited = true;
	}

	 /*
	  *访问方式格式：http://track.example/t/{#event#}{#vcode#}/{#cdata#}{#tag#}/1.gif?tt={#time#}&{#devices.XXX#}&{#data.XXX#}&{#configure.{project}#}
	  *event:曝光／点击
	  *vcode:担保标签
	  *cdata:转化标签
	  *tag：自定义标签
	  *time:时间戳，取当前GMT时间
	  *{#devices.XXX#}：设备信息，包括了SDK的信息
	  *{#data.XXX#}：额外提供的参数。
	  *{#configure.{project}#}：配置文件。结构树为{#configure.{@id}.<key>#}
	  */
	public static String replaceData(String baseUrl, String actionType, String time, String cData, String vCode, String tagStr, final Map<String, String> dataMap)
	  {
	       // Fills a template in two passes: first the five fixed placeholders, then every
	       // remaining "{#...#}" token, looked up by how many dot-separated parts it has.
	       String result = baseUrl;
	       Time gmtTime = new Time();
	       gmtTime.switchTimezone("GMT +0000");
	       gmtTime.setToNow();

	       result = result.replace("{#event#}", actionType);
	       // The time is formatted as year, month, day, hour, minute, second in GMT, e.g.
	       // "20240102030405" (four-digit year, then two digits each).
	       result = result.replace("{#time#}", gmtTime.format("%Y%m%d%H%M%S"));
	       result = result.replace("{#vcode#}", vCode);
	       result = result.replace("{#cdata#}", cData);
	       result = result.replace("{#tag#}", tagStr);

	       // The character class accepts word characters plus '|', '-' and '.', so a token such as
	       // "{#devices.scr#}" or "{#configure.p1.k#}" matches.
	       Pattern p = Pattern.compile("\\{#[\\w|-|.]*#\\}");
	       // The matcher scans the string as it was after the fixed replacements; later
	       // reassignments of result do not change what it finds.
	       Matcher m = p.matcher(result);
	       do
	       {
	         if (!m.find())
	           break;
	         String temp = m.group();
	         String dKey = temp.replace("{#", "");
	         dKey = dKey.replace("#}", "");
	         StringTokenizer st = new StringTokenizer(dKey, ".");
	         // Two parts pick a source map: "{#devices.sl#}" with language "en" becomes "en". Any
	         // prefix other than "devices" or "data", or a null dataMap, leaves the token in
	         // place.
	         if (st.countTokens() == 2)
	         {
		           String depType = st.nextToken();
		           String key = st.nextToken();
		           if (depType.equalsIgnoreCase("devices"))
		           {
		             // A key with no entry, or a null value, is replaced by the empty text.
		             if (deviceMap != null)
		               result = result.replace(temp, deviceMap.get(key) == null ? "" : deviceMap.get(key));
		           }
		           else if (depType.equalsIgnoreCase("data") && dataMap != null)
		             result = result.replace(temp, dataMap.get(key) == null ? "" : dataMap.get(key));
	         }
	         else
	         {
	        	 // Three parts ignore the first part and ask the configure module for the value
	        	 // under the second (project id) and third (key); a token with any other part
	        	 // count is left unchanged.
	        	 if (st.countTokens() == 3)
		         {
			           st.nextToken();
			           String projid = st.nextToken();
			           String valueKey = st.nextToken();

			           // Appending "" turns whatever object comes back into its string form.
			           result = result.replace(temp, BrireLorConfigureModule.getInstance().getConfigureData(projid, null, valueKey) + "");
		         }
	         }
	        
	       }
	       while (true);

	       // Every occurrence of a matched token is replaced at once, since String.replace is not
	       // limited to the first hit.
	       return result;
	  }

	  /** 
	     * 获取设备的IP地址 
	     * @param useIPv4  是否用IPv4地址 
	     * @return IP地址，找不到时返回空串 
	     */  
	
	  public static String getIPAddress(boolean useIPv4) {  
	        // Returns the first non-loopback address of the requested family in interface order;
	        // any exception, or no match, yields "".
	        try {  
	            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());  
	            for (NetworkInterface intf : interfaces) {  
	                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());  
	                for (InetAddress addr : addrs) {  
	                    if (!addr.isLoopbackAddress()) {  
	                        // Upper-casing only changes hex letters in IPv6 text; IPv4 digits are
	                        // unaffected.
	                        String sAddr = addr.getHostAddress().toUpperCase();  
	                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);   
	                        if(useIPv4) {  
	                            if (isIPv4)   
	                                return sAddr;   
	                        } else {  
	                            if(!isIPv4) {   
	                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix   
	                                return delim<0 ? sAddr : sAddr.substring(0, delim);   
	                            }   
	                        }  
	                    }  
	                }  
	            }  
	        } catch (Exception ex) { } // eat exceptions   
	        return "";  
	    }  
	
	  
	   /**
	    * Returns 1 if an "su" file exists in any of the five listed directories, otherwise 0; init
	    * stores the result as "ijb".
	    */
	   static public int isRoot()
	  {
	    boolean found = false;
	    File suFile = null;
	    String[] suSearchPaths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };

	    for (int i = 0; i < suSearchPaths.length; i++)
	    {
	      suFile = new File(suSearchPaths[i] + "su");
	      if (suFile.exists())
	      {
	        found = true;
	        break;
	      }
	    }
	    
	    // The loop stops at the first hit, so found only says that one directory had the file.
	    return found == true ? 1 : 0;
	  }
	  
	   final static String getMacAddress(Context context)
	   {
		   // With no Context the value cached by initDeviceID is returned, which stays "" if init
		   // never ran.
		   if(context != null)
		   {
			   WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		       WifiInfo info = wifi.getConnectionInfo();
		       return info.getMacAddress();
		   }
		   else
		   {
			   return mac;
		   }
		   
	  }
	  
	   final private static void initDeviceID(Context context)
		  { 
		   TelephonyManager phoneService = (TelephonyManager)context.getSystemService("phone"); 
		   if (phoneService != null)
		   {
		     // Appending to the empty field turns a null result into the text "null", so hashCode
		     // below always has a string to work on.
		     imei += phoneService.getDeviceId();
		     simSerialNum += phoneService.getSimSerialNumber();
		     }
		       
		    androidID += android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
		    
		    // Most significant bits come from androidID's hash. The least significant come from
		    // imei's hash shifted into the upper 32 bits, OR'd with simSerialNum's hash in the lower 32.
		    UUID deviceUuid = new UUID(androidID.hashCode(), ((long) imei.hashCode()) << 32 | (simSerialNum.hashCode() & 0xffffffffL));
		    deviceID = deviceUuid.toString();
		    
		    // The MAC is cached in mac here so getMacAddress can answer later without a Context.
		    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo info = wifi.getConnectionInfo();
		    mac =  info.getMacAddress();
		  }

	   /**
	    * Returns true only for network type codes 3, 5, 6, 8, 9, 10, 12, 13, 14 and 15; codes 0,
	    * 1, 2, 4, 7, 11 and any unlisted code give false.
	    */
	   static boolean isFastMobileNetwork(Context context)
	  {
	    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");

	    switch (telephonyManager.getNetworkType())
	    {
	    case 0:
	      return false;
	    case 4:
	    case 7:
	    case 11:
	    case 1:
	    case 2:
	      return false;
	    case 14:
	    case 6:
	    case 5:
	      return true;
	    case 13:
	    case 10:
	    case 9:
	    case 8:
	      return true;
	    case 3:
	      return true;
	    case 12:
	      return true;
	    case 15:
	      return true;
	    }

	    return false;
	  }

	   /**
	    * Maps the active connection to a NetworkState value: 1 for a connected "WIFI" type, 3 or 2
	    * for "MOBILE" depending on isFastMobileNetwork, and 0 for no Context, no active
	    * connection, or any other type name.
	    */
	   static int getNetWorkState(final Context context)
	   {
		if (context == null)
			return NetworkState.NS_NA;
		
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
		NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
		
		
		if ((actNetInfo != null) && (actNetInfo.isConnected()))
		{
			String netType = actNetInfo.getTypeName();
			if (netType.equalsIgnoreCase("WIFI"))
				return NetworkState.WIFI;
			else if (netType.equalsIgnoreCase("MOBILE"))
			{
				boolean isFast = isFastMobileNetwork(context);
				return (isFast == true) ? NetworkState.THIRD_G : NetworkState.SECOND_G;
			}
			else
				return NetworkState.NS_NA;
		}
		else
			return NetworkState.NS_NA;
	  }
	  
	   /**
	    * Turns a NetworkState value back into a label; any value outside 1 to 3 gives "NS_NA".
	    */
	   public static String getNetworkStateName(final int networkState)
	  {
	    String name = "NS_NA";
	    switch (networkState)
	    {
	    case NetworkState.WIFI:
	      name = "WIFI";
	      break;
	    
	    case NetworkState.SECOND_G:
	      name = "2G";
	      break;
	    
	    case NetworkState.THIRD_G:
	    	name = "3G";
	    	break;
	    	
	    case NetworkState.NS_NA:
	    default:
	      break;
	    
	    }

	    return name;
	  }

	   /**
	    * screenResolution is always written long side first, while screenWidth gets the short side
	    * and screenHeight the long side, whatever the current orientation.
	    */
	   final static void initScreenResolution(final Context context)
	  {
		  WindowManager windowManager = (WindowManager)context.getSystemService("window");
		  DisplayMetrics displayMetrics = new DisplayMetrics();
		  windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		  density = displayMetrics.density;
		  densityDpi = displayMetrics.densityDpi;
		  int width = displayMetrics.widthPixels;
		  int height = displayMetrics.heightPixels;
		    
		  // E.g. landscape 1920x1080 pixels gives "1920x1080", screenWidth 1080 and screenHeight
		  // 1920; portrait 1080x1920 gives the same three values.
		  if (width > height)
		  {
			  	screenResolution = (width + "x" + height);
			  	screenWidth = height;
			  	screenHeight = width;
		  }
		  else
		  {
			  	screenResolution = (height + "x" + width);
			  	screenWidth = width;
			  	screenHeight = height;
		  }
	  }

	   /**
	    * Caches the first result of getCarrierInfo for the life of the process.
	    */
	   private static String carrierInfo = null;
	   
	    /** 
	     *  
	     * @param context    
	     *  
	     * @return eg.2 indicate CDMA ,0 indicate CMCC,  1 indicate CUCC  
	     */
	  final public static  String getCarrierInfo(final Context context)
	  {
		  // Once set, even to "" or "na", the cached value is returned without asking the
		  // telephony service again.
		  if (carrierInfo!=null) return carrierInfo;
	      TelephonyManager telephonyManager = (TelephonyManager) context  
	              .getSystemService(Context.TELEPHONY_SERVICE);  
	      if (null != telephonyManager)  
	      {  
	          if (telephonyManager.getPhoneType()  
	                  == TelephonyManager.PHONE_TYPE_CDMA  
	                  && telephonyManager.getSimState()  
	                          == TelephonyManager.SIM_STATE_READY)  
	          {  
	        	  carrierInfo= telephonyManager.getNetworkOperator();  
	          }  
	          else if (telephonyManager.getSimState()  
	                  == TelephonyManager.SIM_STATE_READY)  
	          {  
	        	  carrierInfo= telephonyManager.getSimOperator();  
	          }  
	       
	          // The raw operator code stored above, or null if the SIM was not ready, is always
	          // passed through analysisMCCMNCInfo before returning.
	          carrierInfo=analysisMCCMNCInfo();
	      }
	      else
	      {
	    	  carrierInfo="0";
	      }
	      
	      return carrierInfo;
	  }
	  
	  /***
	   * 将中国的MCC/MNC换算成运营商编号，其他国家原样返回
	   */
	 private static String analysisMCCMNCInfo()   
	 {  
	        int mcc = 0;
	        int mnc = 0;
	        // A null or empty code gives "na". Otherwise the first three digits are the MCC and
	        // the rest the MNC: "46001" gives MCC 460 and MNC 1, so the result becomes "1".
	        if (carrierInfo != null && !"".equals(carrierInfo) && carrierInfo != "")  
	        {  
	        	// Integer.valueOf throws if the code is shorter than three characters or holds
	        	// non-digits, and the exception reaches the caller.
	        	mcc = Integer.valueOf(carrierInfo.substring(0, 3));  
	        	mnc = Integer.valueOf(carrierInfo.substring(3));  
	            if (mcc == 460)  
	            {  
	                if (mnc == 00 || mnc == 02 || mnc == 07)  
	                {  
	                	carrierInfo = "0";  
	                }   
	                else if (mnc == 01 || mnc == 06 )  
	                {  
	                	carrierInfo = "1";  
	                }   
	                else if (mnc == 03 || mnc == 05 )  
	                {  
	                	carrierInfo = "2";
	                }
	                 else if (mnc == 04 )  
	                {  
	                	carrierInfo = "";  
	                } 
	            }  
	            else  
	            {  
	                //国外的没有区分
	                ;  
	            }  
	        }
	        else  
	        {  
	            //未知
	        	carrierInfo = "na"; 
	        }  
	          
	    	return carrierInfo;
	 }  
	 
	 }
