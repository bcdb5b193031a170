package com.brirelor.android;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

class BrireLorLPGWebView extends BrireLorWebView
{

	private BrireLorJavascriptAgent jsAgent;

	BrireLorLPGWebView(Context context,IBrireLorAdViewListener listener)
	{
		super(context);

		setAnimationCacheEnabled(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setRenderPriority(WebSettings.RenderPriority.LOW);

		jsAgent = new BrireLorJavascriptAgent(context);
		// Before Android 4.2 a page could reach any Java class through the interface.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			addJavascriptInterface(jsAgent, "ad");
		
	}
	
	public void setAdID(String adID) {
		jsAgent.adID = adID;
	}
	
	public void setAdGroupID(String groupID) {
		jsAgent.adGroupID = groupID;
	}
	
	public void setToken(String token) {
		jsAgent.token = token;
	}
	
	public void setCustomData(String customData) {
		jsAgent.customData = customData;
	}
	public String getCustomData(){
		return jsAgent.customData;
	}
	public void setPublisherID(String publisherID) {
		jsAgent.publisherID = publisherID;
	}
	
	@Override 
	protected void finalize() throws Throwable 
	{ 
		super.finalize(); 
	} 
	
	@Override
        public void destroy()
        {
		try
		{
			jsAgent.destoryJavascriptAgent();
			jsAgent = null;

			clearCache(false);
			freeMemory();
			destroyDrawingCache();

			super.destroy();
		}
		catch (Exception e)
		{

		}
	}
	
	

}
