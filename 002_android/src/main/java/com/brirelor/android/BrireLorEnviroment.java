/*
 * Holds the SDK's fixed settings: version, platform and format values sent with device info, names
 * of storage directories, time limits, and groups of integer and string codes in nested classes.
 * BrireLorDeviceInfo sends several of these as request parameters, and its network helpers return
 * and label NetworkState values.
 */
package com.brirelor.android;

public final class BrireLorEnviroment
{
    /**
     * Sent as "pf", while SDK_Version is sent as "sdkv".
     */
    static final int SDK_Platform = 2;	
    public static final String SDK_Version = "2.3.2";

    /**
     * Sent as "uidt"; FORMAT and DATA_FORMAT are sent as "fmt" and "dfmt".
     */
    static final int UID_TYPE = 3;
    static final int AffiliateId = 1;
    static final int SDK_OEM_ID = 0;
   
    static final String FORMAT = "json_compact";
    static final String DATA_FORMAT = "json";
    static final String PACK = "pack";
    
    /**
     * This value, not AffiliateId, is the one sent as "aid".
     */
    static final int AFFILIATEID = 6;
    static final int ProtocolVersion_1 = 1;
    static final String BrireLor_Root_Dir = "BrireLor";
    static final String BrireLor_Cache_Dir = "Cache";
    static final String BrireLor_Track_Dir = "Track";
    static final String BrireLor_Temp_Dir = "Temp";
    static final String BrireLor_Ad_Dir = "Ad";
    static final String BrireLor_PK_Dir = "Pack";
    

    static final long BrireLor_Cache_Effective_Time = 604800000;
    static final long BrireLor_Track_Effective_Time = 259200000;
    static final int BrireLor_Request_Filter_Time = 10000;
    static final int BrireLor_Read_TimeOut = 5000;
    static final int BrireLor_NA_Interval = 7200;
    static final int BrireLor_Timeout_Interval = 15;

    class ActionType
    {
    	 
    	  public static final int Action_Unknown = 0;
    	  public static final int Action_Webpage = 1;
    	  public static final int Action_ApkDownload = 2;
    	  public static final int Action_ClickToCall = 3;
    	  public static final int Action_Webbrowser = 4;
    	  public static final int Action_SendSMS = 5;
    }
  
    class CPAEventType
    {
      public static final  String Event_StartDownload = "11";
      public static final String Event_DownloadFinish = "1";

      public static final String Event_InstallAble = "21";
      public static final String Event_InstallFinish = "2";

      public static final String Event_Activation = "3";
    }

    /**
     * Each flag is a distinct power of two, so flags can be combined with OR and tested with AND.
     */
    class BrireLorActionType
    {
    	public static final int ACTION_OPEN_IN = 1;
    	public static final int ACTION_OPEN_DOWNLOAD = 2;
    	public static final int ACTION_OPEN_DIAL = 4;
    	public static final int ACTION_OPEN_OUT = 8;
    	public static final int ACTION_OPEN_MINISITE = 16;
    	public static final int ACTION_DIRECT_INSTALL = 32;
    }
    
    /**
     * Returns 1 | 2 | 4 | 8 = 15, leaving the minisite and direct-install flags unset; init sends
     * it as "at".
     */
    static int getBrireLorActionType()
    {
    	int ret = 0;
    	ret |= (BrireLorActionType.ACTION_OPEN_IN | BrireLorActionType.ACTION_OPEN_DOWNLOAD | BrireLorActionType.ACTION_OPEN_DIAL | BrireLorActionType.ACTION_OPEN_OUT);
    	return ret;
    }
	 
    /**
     * getNetWorkState returns these values and getNetworkStateName maps them to "NS_NA", "WIFI",
     * "2G" and "3G".
     */
    public class NetworkState
	   {
	     public static final int NS_NA = 0;
	     public static final int WIFI = 1;
	     public static final int SECOND_G = 2;
	     public static final int THIRD_G = 3;
	   }

	  class EventType
	  {
	    public static final int Event_Default = 0;
	    public static final int Event_Impression = 1;
	    public static final int Event_Click = 2;

	    public static final int Event_Call = 5;
	    public static final int Event_ClickInWeb = 8;
	    public static final int Event_Button_Click = 9;
	  }
	   

	  class ReceiverAction 
	  {
		 /**
		  * Action strings made from the package name plus a suffix, so they do not clash with
		  * other apps' actions.
		  */
		 public static final String REQ_SHOW_AD = "com.brirelor.android.action.REQ_SHOW_AD";
		 public static final String REQ_CONFIG = "com.brirelor.android.action.REQ_CONFIG";
	  }
	  
	  static boolean isTestMode = true;
}
