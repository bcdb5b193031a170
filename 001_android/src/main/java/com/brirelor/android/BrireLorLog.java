package com.brirelor.android;

import android.util.Log;

class BrireLorLog
{
	private static final boolean isDebug = false;
	
	public static void e(Class<?> cla,String message)
	{
		if(isDebug)
			Log.e(cla.getSimpleName(), message);
	}
	public static void i(Class<?> cla,String message)
	{
		if(isDebug)
			Log.i(cla.getSimpleName(), message);
	}
	
	public static void w(Class<?> cla,String message)
	{
		if(isDebug)
			Log.w(cla.getSimpleName(), message);
	}

	public static void v(Class<?> cla,String message)
	{
		if(isDebug)
			Log.v(cla.getSimpleName(), message);
	}

	public static void d(Class<?> cla,String message)
	{
		if(isDebug)
			Log.d(cla.getSimpleName(), message);
	}
}
