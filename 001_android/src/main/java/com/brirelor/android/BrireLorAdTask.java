/*
 * A task with isRate false and periodTime 0 that, when run, posts an ADView_Refresh_Task message
 * to the handler given at construction.
 */
package com.brirelor.android;

import android.os.Handler;
import android.os.Message;

class BrireLorAdTask extends BrireLorTask
{
	public Handler cbHandler;
	BrireLorAdTask(Handler handler)
	{
		cbHandler = handler;
		isRate     = false;
		periodTime = 0;
	}
	
	@Override
	protected void finalize()throws Throwable
	{
		super.finalize();
	}
	
	@Override
	public void run()
	{
		// With no handler there is nowhere to post, so the run does nothing.
		if(cbHandler == null)
			return;
		Message msg = cbHandler.obtainMessage();
		msg.what = BrireLorCode.ADView_Refresh_Task;
		msg.sendToTarget();
	}
}
