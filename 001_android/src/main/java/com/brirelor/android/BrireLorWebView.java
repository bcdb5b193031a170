/*
 * WebView with JavaScript enabled, normal render priority and a 100 percent initial scale; plugin
 * support is turned on where the platform offers it.
 */
package com.brirelor.android;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

class BrireLorWebView extends WebView
{
	BrireLorWebView(Context context)
	{
		super(context);
        getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
        getSettings().setJavaScriptEnabled(true);
		//部分系统不支持插件设置
		try{
			getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		catch(NoClassDefFoundError e){
			e.printStackTrace();
		}

		// The scale is in percent, so 100 shows pages unscaled.
		setInitialScale(100);
	}
}
