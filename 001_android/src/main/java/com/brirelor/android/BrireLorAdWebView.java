package com.brirelor.android;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

class BrireLorAdWebView extends BrireLorWebView
{       
        private BrireLorJavascriptAgent jsAgent;
	/**
	 * The listener argument is not stored or used here.
	 */
	BrireLorAdWebView(Context ctx,IBrireLorAdViewListener listener)
	{
			super(ctx);
			
			setAnimationCacheEnabled(true);
			setVerticalScrollBarEnabled(false);
			setHorizontalScrollBarEnabled(false);
			WebSettings settings = getSettings();
			settings.setRenderPriority(WebSettings.RenderPriority.LOW);
			
			jsAgent = new BrireLorJavascriptAgent(ctx);		
			// Page scripts reach jsAgent through the global name "ad". The setters below change
			// the values those scripts see. Before Android 4.2 a page could reach any Java class
			// through the interface, so it is added only from 4.2 on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				addJavascriptInterface(jsAgent,"ad"); 
	}
	
	public void setAdID(String adid)
	{
		jsAgent.adID = adid;
	}
	
	public void setAdGroupID(String adGroupId)
	{
		jsAgent.adGroupID = adGroupId;
	}
	
	public void setToken(String aToken)
	{
		jsAgent.token = aToken;
	}
	
	public void setCustomData(String aCustomData)
	{
		jsAgent.customData = aCustomData;
	}
	
	public void setPublisherID(String aPublisherID)
	{
		jsAgent.publisherID = aPublisherID;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
	

	
	/**
	 * Releases the agent first, then the cache, then the view itself. Exceptions are swallowed so
	 * that destroy never throws.
	 */
	@Override
	public void destroy()
	{
		try
		{
			jsAgent.destoryJavascriptAgent();
			// Setters called after destroy would throw NullPointerException on the null agent.
			jsAgent = null;
			
			clearCache(false);
			freeMemory();
			destroyDrawingCache();
			
			super.destroy();
			
		}catch(Exception exception)
		{
		}
	}
}
