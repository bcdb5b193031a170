package com.brirelor.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Activity whose overridden methods do not run Activity's own behaviour but forward by name,
 * through reflection, to a content object built by initContent. The superclass behaviour runs only
 * when the content side calls invokeSuperMethod with the matching id, so a content method that
 * never calls back suppresses it entirely.
 */
abstract class AsauBaseActivity extends Activity 
implements Serializable, IAsauComponent {

	/**
	 * Created once per instance and used only to carry the "component" entry into initContent.
	 */
	private Bundle bundle = new Bundle();
	/**
	 * Every forwarder dereferences this object, so it must be set before any of them runs. Only
	 * onCreate and getSystemService create it.
	 */
	private Object mContent = null;

	/**
	 * Called once per instance with a bundle holding this activity under "component". The returned
	 * object receives every forwarded call, and the direct superclass of its class must declare
	 * each forwarded method with matching parameter types.
	 */
	public abstract Object initContent(Bundle b);

	private void setContent() {
		// Builds the content only once. Later calls, such as from getSystemService, keep the
		// existing object and leave the bundle untouched.
		if (mContent == null) {
			// The activity puts itself into the bundle before initContent runs, so the content
			// object is handed a reference back to this component and can reach invokeSuperMethod.
			// putSerializable is the reason the class implements Serializable.
			bundle.putSerializable("component", this);
			mContent = initContent(bundle);
		}
	}

	protected void onCreate(Bundle b) {
		// The content must exist before the first forwarded call. The content's onCreate has to
		// reach invokeSuperMethod with id 10, because Activity requires super.onCreate to run and
		// the framework throws SuperNotCalledException otherwise.
		setContent();

		// Index 2 of the stack trace is taken as the frame of the method making this call, so the
		// name looked up on the content object is this method's own name. Renaming a forwarder, or
		// moving the getStackTrace call into a helper that adds a frame, changes which method is
		// looked up. Every forwarder below relies on the same rule.
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Bundle.class }, b);
	}

	protected void onNewIntent(Intent i) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class }, i);
	}

	protected void onStart() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	protected void onRestart() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	protected void onResume() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	protected void onPause() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	protected void onStop() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	protected void onDestroy() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The reflective result is turned into a String and parsed, so a Boolean true gives true
		// and anything else gives false. That includes null from a failed or missing content
		// method. Every boolean forwarder below uses the same conversion.
		return Boolean.valueOf("" 
				+ invokeContentMethod(mContent, Thread.currentThread()
						.getStackTrace()[2].getMethodName(), new Class[] {
						int.class, KeyEvent.class }, keyCode, event));
	}

	/**
	 * Forwarded like the rest: the activity finishes only when the content calls back with id 120.
	 */
	@Override
	public void finish() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { ContextMenu.class, View.class,
						ContextMenu.ContextMenuInfo.class }, menu, v, menuInfo);
	}

	public void unregisterForContextMenu(View view) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { View.class }, view);
	}

	public void triggerSearch(String query, Bundle appSearchData) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				String.class, Bundle.class }, query, appSearchData);
	}

	public void takeKeyEvents(boolean get) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { boolean.class }, get);
	}

	public boolean startNextMatchingActivity(Intent intent, Bundle options) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class, Bundle.class }, intent,
				options));
	}

	@Deprecated
	public void stopManagingCursor(Cursor c) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Cursor.class }, c);
	}

	public void startSearch(String initialQuery, boolean selectInitialQuery,
			Bundle appSearchData, boolean globalSearch) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				String.class, boolean.class, Bundle.class, boolean.class },
				initialQuery, selectInitialQuery, appSearchData,
				globalSearch);
	}

	public boolean startNextMatchingActivity(Intent intent) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class }, intent));
	}

	public void startActivities(Intent[] intents) {
		// The intents array is wrapped in its own Object[] so it reaches the varargs parameter as
		// one argument. Passed bare, an Intent[] is itself an Object[] and would be spread into
		// one argument per intent, and invoke would see the wrong number of arguments.
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { android.content.Intent[].class },
				new Object[] { intents });
	}

	public void startActivity(Intent intent, Bundle options) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class, Bundle.class }, intent, options);
	}

	@Deprecated
	public void startManagingCursor(Cursor c) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Cursor.class }, c);
	}

	public void startActivity(Intent intent) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class }, intent);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] { Intent.class,
				int.class, Bundle.class }, intent, requestCode, options);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		invokeContentMethod(mContent, Thread.currentThread().getStackTrace()[2].getMethodName(),
						new Class[] { Intent.class, int.class },
						intent, requestCode);
	}

	public void startActivityFromChild(Activity child, Intent intent,
			int requestCode, Bundle options) {
		invokeContentMethod(mContent, Thread.currentThread().getStackTrace()[2].getMethodName(),
						new Class[] { Activity.class, Intent.class, int.class, Bundle.class },
						child, intent, requestCode, options);
	}

	public void startActivityFromChild(Activity child, Intent intent,
			int requestCode) {
		invokeContentMethod(mContent, Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[] { Activity.class, Intent.class, int.class },
				child, intent, requestCode);
	}

	public boolean startActivityIfNeeded(Intent intent, int requestCode,
			Bundle options) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class, int.class, Bundle.class }, 
				intent, requestCode, options));
	}

	public boolean startActivityIfNeeded(Intent intent, int requestCode) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { Intent.class, int.class }, intent,
				requestCode));
	}

	public void startIntentSender(IntentSender intent, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options)
					throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				IntentSender.class, Intent.class, int.class, int.class,
				int.class, Bundle.class }, intent, fillInIntent,
				flagsMask, flagsValues, extraFlags, options);
	}

	public void startIntentSender(IntentSender intent, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags)
			throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				IntentSender.class, Intent.class, int.class, int.class,
				int.class }, intent, fillInIntent, flagsMask,
				flagsValues, extraFlags);
	}

	public void startIntentSenderForResult(IntentSender intent,
			int requestCode, Intent fillInIntent, int flagsMask,
			int flagsValues, int extraFlags, Bundle options)
			throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
						IntentSender.class, int.class, Intent.class,
						int.class, int.class, int.class, Bundle.class },
						intent, requestCode, fillInIntent, flagsMask,
						flagsValues, extraFlags, options);
	}

	public void startIntentSenderForResult(IntentSender intent,
			int requestCode, Intent fillInIntent, int flagsMask,
			int flagsValues, int extraFlags)
			throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				IntentSender.class, int.class, Intent.class, int.class,
				int.class, int.class }, intent, requestCode,
				fillInIntent, flagsMask, flagsValues, extraFlags);
	}

	public void startIntentSenderFromChild(Activity child,
			IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options)
					throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
						Activity.class, IntentSender.class, int.class,
						Intent.class, int.class, int.class, int.class,
						Bundle.class }, child, intent, requestCode,
						fillInIntent, flagsMask, flagsValues, extraFlags,
						options);
	}

	public void startIntentSenderFromChild(Activity child,
			IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags)
					throws IntentSender.SendIntentException {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
						Activity.class, IntentSender.class, int.class,
						Intent.class, int.class, int.class, int.class },
						child, intent, requestCode, fillInIntent, flagsMask,
						flagsValues, extraFlags);
	}

	public void setIntent(Intent newIntent) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] { Intent.class },
				newIntent);
	}

	public void setVisible(boolean visible) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { boolean.class }, visible);
	}

	public void setRequestedOrientation(int requestedOrientation) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] { int.class },
				requestedOrientation);
	}

	public void setTitle(CharSequence title) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { CharSequence.class }, title);
	}

	public void setTitle(int titleId) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class }, titleId);
	}

	public void setTitleColor(int textColor) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class }, textColor);
	}

	public void setImmersive(boolean i) {
		// Below the SDK gate the content is not called at all and the method does nothing. The
		// gated methods that return a value give false or null instead.
		if (Build.VERSION.SDK_INT >= 18) {
			invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(),
					new Class[] { boolean.class }, i);
		}
	}

	/**
	 * Below API 16 this returns false without asking the content object.
	 */
	public boolean shouldUpRecreateTask(Intent intent) {
		boolean res = false;
		if (checkVersion(16)) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { Intent.class }, intent));
		}
		return res;
	}

	public void startActivities(Intent[] intents, Bundle options) {
		if (checkVersion(16)) {
			invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(), new Class[] {
							Intent[].class, Bundle.class }, intents, options);
		}
	}

	protected void onUserLeaveHint() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}
	
	public void onTrimMemory(int level) {
		if (checkVersion(14)) {
			invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(), new Class[] {
					int.class }, level);
		}
	}

	public void setContentView(int layoutResID) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				int.class }, layoutResID);
	}

	public void setContentView(View view) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				View.class }, view);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				View.class, ViewGroup.LayoutParams.class }, view, params);
	}

	public void setFinishOnTouchOutside(boolean finish) {
		if (checkVersion(11)) {
			invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(), new Class[] {
					boolean.class }, finish);
		}
	}

	public void onUserInteraction() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
						WindowManager.LayoutParams.class }, params);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				boolean.class }, hasFocus);
	}

	public void openOptionsMenu() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public void registerForContextMenu(View view) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { View.class }, view);
	}

	public void openContextMenu(View view) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { View.class }, view);
	}

	public void overridePendingTransition(int enterAnim, int exitAnim) {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] {
				int.class, int.class }, enterAnim, exitAnim);
	}

	public void recreate() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Bundle.class }, savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Bundle.class }, outState);
	}

	/**
	 * Returns whatever the content side returns, without conversion. With id 390 that is the
	 * Activity result.
	 */
	public Object onRetainNonConfigurationInstance() {
		return invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MotionEvent.class }, event));
	}

	public boolean onTrackballEvent(MotionEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MotionEvent.class }, event));
	}

	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, View.class, Menu.class }, featureId, view,
				menu));
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Menu.class }, menu));
	}

	public void onProvideAssistData(Bundle data) {
		if (checkVersion(18)) {
			invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(), new Class[] {
					Bundle.class }, data);
		}
	}

	public boolean onSearchRequested() {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				null));
	}

	protected void onTitleChanged(CharSequence title, int color) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { CharSequence.class, int.class }, title, color);
	}

	public boolean onNavigateUpFromChild(Activity child) {
		boolean res = false;
		if (checkVersion(16)) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { Activity.class }, child));
		}
		return res;
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Bundle.class }, savedInstanceState);
	}

	protected void onPostResume() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public void onPanelClosed(int featureId, Menu menu) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Menu.class }, featureId, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MenuItem.class }, item));
	}

	public void onOptionsMenuClosed(Menu menu) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Menu.class }, menu);
	}

	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Dialog.class }, id, dialog);
	}

	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Dialog.class, Bundle.class }, id,
				dialog, args);
	}

	public void onLowMemory() {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, KeyEvent.class }, keyCode, event));
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, KeyEvent.class }, keyCode, event));
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, int.class, KeyEvent.class }, keyCode,
				repeatCount, event));
	}

	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		boolean res = false;
		if (checkVersion(11)) {
			res =  Boolean.valueOf("" + invokeContentMethod(mContent,
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { int.class, KeyEvent.class }, keyCode, event));
		}
		return res;
	}

	public boolean onGenericMotionEvent(MotionEvent event) {
		boolean res = false;
		if (checkVersion(12)) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent,
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { MotionEvent.class }, event));
		}
		return res;
	}

	public void onDetachedFromWindow() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Menu.class }, featureId, menu));
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { int.class, MenuItem.class }, featureId, item));
	}

	public boolean onNavigateUp() {
		boolean res = false;
		if (checkVersion(16)) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null));
		}
		return res;
	}

	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { Bitmap.class, Canvas.class }, outBitmap, canvas));
	}

	public CharSequence onCreateDescription() {
		CharSequence desc = null;
		// A result that is not a CharSequence throws ClassCastException here, while null passes
		// through. The other casting forwarders behave the same way for their types.
		desc = (CharSequence) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
		return desc;
	}

	public View onCreatePanelView(int featureId) {
		return (View) invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), new Class[] { int.class }, featureId);
	}

	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Menu.class }, featureId, menu));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { Menu.class }, menu));
	}

	@Deprecated
	protected Dialog onCreateDialog(int id) {
		return (Dialog) invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), 
				new Class[] { int.class }, id);
	}

	@Deprecated
	protected Dialog onCreateDialog(int id, Bundle args) {
		return (Dialog) invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(),
				new Class[] { int.class, Bundle.class }, id, args);
	}

	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return (View) invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { String.class, Context.class,
						AttributeSet.class }, name, context, attrs);
	}

	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		View res = null;
		if (Build.VERSION.SDK_INT >= 11) {
			res = (View) invokeContentMethod(mContent, Thread.currentThread()
					.getStackTrace()[2].getMethodName(), new Class[] {
					View.class, String.class, Context.class,
					AttributeSet.class }, parent, name, context, attrs);
		}
		return res;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Configuration.class }, newConfig);
	}

	public void onBackPressed() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	public void onContentChanged() {
		invokeContentMethod(mContent, Thread.currentThread()
				.getStackTrace()[2].getMethodName(), null);
	}

	public void onAttachedToWindow() {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public boolean onContextItemSelected(MenuItem item) {
		return Boolean.valueOf("" + invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MenuItem.class }, item));
	}

	public void onContextMenuClosed(Menu menu) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Menu.class }, menu);
	}

	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[] { Resources.Theme.class, int.class, boolean.class }, theme, resid, first);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[] { int.class, int.class, Intent.class }, requestCode, resultCode, data);
	}

	protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[] { Activity.class, CharSequence.class }, childActivity, title);
	}

	public boolean isChangingConfigurations() {
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 11) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),null));
		}
		return res;
	}

	public boolean isDestroyed() {
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 17) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),null));
		}
		return res;
	}

	public boolean isFinishing() {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),null));
	}

	public boolean isTaskRoot() {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),null));
	}

	public boolean moveTaskToBack(boolean nonRoot) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { boolean.class },nonRoot));
	}

	public boolean isImmersive() {
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 18) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),null));
		}
		return res;
	}

	public boolean navigateUpTo(Intent intent){
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 16) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { Intent.class }, intent));
		}
		return res;
	}

	public boolean navigateUpToFromChild(Activity child, Intent intent){
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 16) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { Activity.class, Intent.class }, child, intent));
		}
		return res;
	}

	public MenuInflater getMenuInflater() {
		return (MenuInflater) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public Intent getParentActivityIntent() {
		return (Intent) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public WindowManager getWindowManager() {
		return (WindowManager) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public Window getWindow() {
		return (Window) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public boolean hasWindowFocus() {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null));
	}

	public void invalidateOptionsMenu() {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	/**
	 * Parsed through its string form. An Integer result comes back unchanged, but a null result
	 * parses as "null" and throws NumberFormatException. getTaskId and getChangingConfigurations
	 * behave the same way.
	 */
	public int getRequestedOrientation() {
		return Integer.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null));
	}

	public int getTaskId() {
		return Integer.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null));
	}

	public SharedPreferences getPreferences(int mode) {
		return (SharedPreferences) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[] { int.class }, mode);
	}

	public Intent getIntent() {
		return (Intent) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public View getCurrentFocus() {
		return (View) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	@Deprecated
	public Object getLastNonConfigurationInstance() {
		return invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	/**
	 * A null from the content side is concatenated into the literal string "null" rather than
	 * returned as null.
	 */
	public String getLocalClassName() {
		return "" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public ComponentName getComponentName() {
		return (ComponentName) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public int getChangingConfigurations() {
		return Integer.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null));
	}

	public String getCallingPackage() {
		return (String) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public ComponentName getCallingActivity() {
		return (ComponentName) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public void finishFromChild(Activity child) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Activity.class }, child);
	}

	public View findViewById(int id) {
		return (View) invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class }, id);
	}

	public void finishActivity(int requestCode) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { int.class }, requestCode);
	}

	public void finishActivityFromChild(Activity child, int requestCode) {
		invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { Activity.class, int.class }, child, requestCode);
	}

	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { String.class, FileDescriptor.class,
						PrintWriter.class, String[].class }, prefix, fd,
						writer, args);
	}

	public void finishAffinity() {
		if(Build.VERSION.SDK_INT>=16) {
			invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(), null);
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { KeyEvent.class }, event));
	}

	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 11) {
			res = Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { KeyEvent.class }, event));
		}
		return res;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MotionEvent.class }, ev));
	}

	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { MotionEvent.class }, ev));
	}

	public boolean dispatchPopulateAccessibilityEvent(
			AccessibilityEvent event) {
		return Boolean.valueOf("" + invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { AccessibilityEvent.class }, event));
	}

	public void addContentView(View view, ViewGroup.LayoutParams params) {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { View.class, ViewGroup.LayoutParams.class },view,params);
	}

	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		boolean res = false;
		if (Build.VERSION.SDK_INT >= 12) {
			res =  Boolean.valueOf("" + invokeContentMethod(mContent, 
					Thread.currentThread().getStackTrace()[2].getMethodName(),
					new Class[] { MotionEvent.class }, ev));
		}
		return res;
	}

	public void closeOptionsMenu() {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public void closeContextMenu() {
		invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), null);
	}

	public PendingIntent createPendingResult(int requestCode, Intent data,
			int flags) {
		return (PendingIntent) invokeContentMethod(mContent, 
				Thread.currentThread().getStackTrace()[2].getMethodName(), 
				new Class[]{int.class,Intent.class,int.class}, requestCode, data, flags);
	}

	public Object getSystemService(String name) {
		// This can be called before onCreate, so the content is built here as well; otherwise the
		// call would be forwarded to a null object. The content side reaches the Activity lookup
		// through id 720.
		setContent();
		return invokeContentMethod(mContent,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				new Class[] { String.class }, name);
	}

	// Runs the Activity implementation picked by the numeric id; the content object calls back here.
	public Object invokeSuperMethod(int methodId, Object[] args) 
			throws IntentSender.SendIntentException {
		// Each case runs the Activity version of one method. Void cases break and reach the final
		// return of null, and value cases return the boxed result. Ids must match those the
		// content object sends.
		switch (methodId) {
		case 10:
			super.onCreate(objectToBundle(args[0]));
			break;
		case 15:
			super.onNewIntent(objectToIntent(args[0]));
			break;
		case 20:
			super.onStart();
			break;
		case 25:
			super.onRestart();
			break;
		case 30:
			super.onResume();
			break;
		case 40:
			super.onPause();
			break;
		case 50:
			super.onStop();
			break;
		case 60:
			super.onDestroy();
			break;
		case 100:
			// Boolean results are returned boxed. The forwarder that started the call parses them
			// back from their string form.
			return super.onKeyDown(objectToInt(args[0]), 
					(KeyEvent) args[1]);
		case 110:
			super.onCreateContextMenu((ContextMenu) args[0], 
					(View) args[1],
					(ContextMenu.ContextMenuInfo) args[2]);
			break;
		case 120:
			super.finish();
			break;
		case 130:
			super.unregisterForContextMenu((View) args[0]);
			break;
		case 135:
			// A null query is passed on as null. The String.valueOf conversions further down in
			// this switch turn a null argument into the text "null".
			super.triggerSearch((String) args[0], 
					objectToBundle(args[1]));
			break;
		case 140:
			super.takeKeyEvents(
					objectToBoolean(args[0]));
			break;
		case 145:
			return super.startNextMatchingActivity(objectToIntent(args[0]));
		case 150:
			super.stopManagingCursor((Cursor) args[0]);
			break;
		case 155:
			super.startSearch((String) args[0],
					objectToBoolean(args[1]),
					objectToBundle(args[2]),
					objectToBoolean(args[3]));
			break;
		case 160:
			return super.startNextMatchingActivity(objectToIntent(args[0]),
					objectToBundle(args[1]));
		case 165:
			// Gated cases do nothing on lower SDK levels. For cases that return a value the caller
			// gets null, which the boolean forwarders read as false.
			if (checkVersion(16)) {
				super.startActivities((Intent[]) args[0],
						objectToBundle(args[1]));
			}
			break;
		case 170:
			super.startActivity(objectToIntent(args[0]));
			break;
		case 175:
			super.startManagingCursor((Cursor) args[0]);
			break;
		case 180:
			if (checkVersion(16)) {
				super.startActivity(objectToIntent(args[0]),
						objectToBundle(args[1]));
			}
			break;
		case 185:
			super.startActivityForResult((Intent) args[0], Integer.valueOf("" + args[1]));
			break;
		case 190:
			if (checkVersion(16)) {
				super.startActivityForResult(objectToIntent(args[0]),
						Integer.valueOf("" + args[1]),
						objectToBundle(args[2]));
			}
			break;
		case 195:
			if (checkVersion(16)) {
				super.startActivityFromChild((Activity) args[0],
						(Intent) args[1], Integer.valueOf("" + args[2]),
						(Bundle) args[3]);
			}
			break;
		case 200:
			super.startActivityFromChild((Activity) args[0],
					(Intent) args[1], Integer.valueOf("" + args[2]));
			break;
		case 215:
			return super.startActivityIfNeeded((Intent) args[0], 
					objectToInt(args[1]));
		case 220:
			if (checkVersion(16)) {
				return super.startActivityIfNeeded(objectToIntent(args[0]),
						objectToInt(args[1]),
						objectToBundle(args[2]));
			}
			break;
		case 225:
			if (checkVersion(16)) {
				super.startIntentSender((IntentSender) args[0],
						objectToIntent(args[1]),
						objectToInt(args[2]),
						objectToInt(args[3]),
						objectToInt(args[4]),
						objectToBundle(args[5]));
			}
			break;
		case 230:
			super.startIntentSender((IntentSender) args[0],
					objectToIntent(args[1]),
					objectToInt(args[2]),
					objectToInt(args[3]),
					objectToInt(args[4]));
			break;
		case 235:
			if (checkVersion(16)) {
				super.startIntentSenderForResult((IntentSender) args[0],
						objectToInt(args[1]),
						objectToIntent(args[2]),
						objectToInt(args[3]),
						objectToInt(args[4]),
						objectToInt(args[5]),
						objectToBundle(args[6]));
			}
			break;
		case 240:
			super.startIntentSenderForResult((IntentSender) args[0],
					objectToInt(args[1]),
					objectToIntent(args[2]),
					objectToInt(args[3]),
					objectToInt(args[4]),
					objectToInt(args[5]));
			break;
		case 245:
			super.startIntentSenderFromChild((Activity) args[0],
					(IntentSender) args[1],
					objectToInt(args[2]),
					objectToIntent(args[3]),
					objectToInt(args[4]),
					objectToInt(args[5]),
					objectToInt(args[6]));
			break;
		case 250:
			if (checkVersion(16)) {
				super.startIntentSenderFromChild((Activity) args[0],
						(IntentSender) args[1],
						objectToInt(args[2]),
						objectToIntent(args[3]),
						objectToInt(args[4]),
						objectToInt(args[5]),
						objectToInt(args[6]),
						objectToBundle(args[7]));
			}
			break;
		case 255:
			super.setIntent(objectToIntent(args[0]));
			break;
		case 260:
			super.setVisible(objectToBoolean(args[0]));
			break;
		case 265:
			super.setRequestedOrientation(objectToInt(args[0]));
			break;
		case 270:
			super.setTitle((CharSequence) args[0]);
			break;
		case 275:
			super.setTitle(objectToInt(args[0]));
			break;
		case 280:
			super.setTitleColor(objectToInt(args[0]));
			break;
		case 285:
			if (checkVersion(18)) {
				super.setImmersive(objectToBoolean(args[0]));
			}
			break;
		case 290:
			if(checkVersion(16)){
				return super.shouldUpRecreateTask(objectToIntent(args[0]));
			}
			break;
		case 300:
			if(checkVersion(11)) {
				super.startActivities((Intent[]) args[0]);
			}
			break;
		case 305:
			super.onUserLeaveHint();
			break;
		case 310:
			if (checkVersion(14)) {
				super.onTrimMemory(objectToInt(args[0]));
			}
			break;
		case 315:
			super.setContentView(objectToInt(args[0]));
			break;
		case 320:
			super.setContentView((View) args[0]);
			break;
		case 325:
			super.setContentView((View) args[0],
					(ViewGroup.LayoutParams) args[1]);
			break;
		case 330:
			if (checkVersion(11)) {
				super.setFinishOnTouchOutside(objectToBoolean(args[0]));
			}
			break;
		case 335:
			super.onUserInteraction();
			break;
		case 340:
			super.onWindowAttributesChanged((WindowManager.LayoutParams) args[0]);
			break;
		case 345:
			super.onWindowFocusChanged(objectToBoolean(args[0]));
			break;
		case 350:
			super.openOptionsMenu();
			break;
		case 355:
			super.registerForContextMenu((View) args[0]);
			break;
		case 360:
			super.openContextMenu((View) args[0]);
			break;
		case 365:
			super.overridePendingTransition(objectToInt(args[0]),
					objectToInt(args[1]));
			break;
		case 370:
			if (checkVersion(11)) {
				super.recreate();
			}
			break;
		case 380:
			super.onRestoreInstanceState(objectToBundle(args[0]));
			break;
		case 385:
			super.onSaveInstanceState(objectToBundle(args[0]));
			break;
		case 390:
			return super.onRetainNonConfigurationInstance();
		case 395:
			return super.onTouchEvent((MotionEvent) args[0]);
		case 400:
			return super.onTrackballEvent((MotionEvent) args[0]);
		case 405:
			return super.onPreparePanel(objectToInt(args[0]),
					(View) args[1],
					(Menu) args[2]);
		case 410:
			return super.onPrepareOptionsMenu((Menu) args[0]);
		case 415:
			if (checkVersion(18)) {
				super.onProvideAssistData(objectToBundle(args[0]));
			}
			break;
		case 420:
			return super.onSearchRequested();
		case 425:
			super.onTitleChanged((CharSequence) args[0],
					objectToInt(args[1]));
			break;
		case 430:
			if (checkVersion(16)) {
				return super.onNavigateUpFromChild((Activity) args[0]);
			}
			// Returns null rather than false below the gate; the forwarder's string parse turns it
			// into false.
			return null;
		case 435:
			super.onPostCreate(objectToBundle(args[0]));
			break;
		case 440:
			super.onPostResume();
			break;
		case 445:
			super.onPanelClosed(objectToInt(args[0]), 
					(Menu) args[1]);
			break;
		case 450:
			return super.onOptionsItemSelected((MenuItem) args[0]);
		case 455:
			super.onOptionsMenuClosed((Menu) args[0]);
			break;
		case 460:
			super.onPrepareDialog(objectToInt(args[0]), 
					(Dialog) args[1]);
			break;
		case 465:
			super.onPrepareDialog(objectToInt(args[0]), 
					(Dialog) args[1],
					objectToBundle(args[2]));
			break;
		case 475:
			super.onLowMemory();
			break;
		case 480:
			return super.onKeyLongPress(objectToInt(args[0]),
					(KeyEvent) args[1]);
		case 485:
			return super.onKeyUp(objectToInt(args[0]),
					(KeyEvent) args[1]);
		case 490:
			return super.onKeyMultiple(objectToInt(args[0]),
					objectToInt(args[1]),
					(KeyEvent) args[2]);
		case 495:
			if (checkVersion(11)) {
				return super.onKeyShortcut(objectToInt(args[0]),
						(KeyEvent) args[1]);
			}
			return null;
		case 500:
			if (checkVersion(12)) {
				return super.onGenericMotionEvent((MotionEvent) args[0]);
			}
			return null;
		case 505:
			super.onDetachedFromWindow();
			break;
		case 510:
			return super.onMenuOpened(objectToInt(args[0]),
					(Menu) args[1]);
		case 515:
			return super.onMenuItemSelected(objectToInt(args[0]),
					(MenuItem) args[1]);
		case 520:
			if (checkVersion(16)) {
				return super.onNavigateUp();
			}
			return null;
		case 525:
			return super.onCreateThumbnail((Bitmap) args[0], (Canvas) args[1]);
		case 530:
			return super.onCreateDescription();
		case 535:
			return super.onCreatePanelView(objectToInt(args[0]));
		case 540:
			return super.onCreatePanelMenu(objectToInt(args[0]),(Menu) args[1]);
		case 545:
			return super.onCreateOptionsMenu((Menu) args[0]);
		case 550:
			return super.onCreateDialog(objectToInt(args[0]));
		case 555:
			return super.onCreateDialog(objectToInt(args[0]),
					objectToBundle(args[1]));
		case 565:
			if (checkVersion(11)) {
				return super.onCreateView((View) args[0],
						String.valueOf(args[1]),
						(Context) args[2],
						(AttributeSet) args[3]);
			}
			return null;
		case 570:
			return super.onCreateView(String.valueOf(args[0]),
					(Context) args[1],
					(AttributeSet) args[2]);
		case 575:
			super.onConfigurationChanged((Configuration) args[0]);
			break;
		case 585:
			super.onBackPressed();
			break;
		case 590:
			super.onContentChanged();
			break;
		case 595:
			super.onAttachedToWindow();
			break;
		case 600:
			return super.onContextItemSelected((MenuItem) args[0]);
		case 605:
			super.onContextMenuClosed((Menu) args[0]);
			break;
		case 610:
			super.onApplyThemeResource((Resources.Theme) args[0], 
					objectToInt(args[1]),
					objectToBoolean(args[2]));
			break;
		case 615:
			super.onActivityResult(objectToInt(args[0]),
					objectToInt(args[1]),
					objectToIntent(args[2]));
			break;
		case 620:
			super.onChildTitleChanged((Activity) args[0],
					(CharSequence) args[1]);
			break;
		case 625:
			if (checkVersion(11)) {
				return super.isChangingConfigurations();
			}
			return null;
		case 630:
			if (checkVersion(17)) {
				return super.isDestroyed();
			}
			return null;
		case 635:
			return super.isFinishing();
		case 640:
			return super.isTaskRoot();
		case 645:
			return super.moveTaskToBack(objectToBoolean(args[0]));
		case 650:
			if (checkVersion(18)) {
				return super.isImmersive();
			}
			return null;
		case 655:
			if (checkVersion(16)) {
				return super.navigateUpTo(objectToIntent(args[0]));
			}
			return null;
		case 660:
			if (checkVersion(16)) {
				return super.navigateUpToFromChild((Activity) args[0],
						objectToIntent(args[1]));
			}
			return null;
		case 675:
			return super.getMenuInflater();
		case 680:
			if(checkVersion(16)){
				return super.getParentActivityIntent();
			}
			return null;
		case 685:
			return super.getWindowManager();
		case 690:
			return super.getWindow();
		case 695:
			return super.hasWindowFocus();
		case 700:
			if (checkVersion(11)) {
				super.invalidateOptionsMenu();
			}
			break;
		case 705:
			return super.getRequestedOrientation();
		case 710:
			return super.getTaskId();
		case 715:
			return super.getPreferences(objectToInt(args[0]));
		case 720:
			// Reached when the content object forwards getSystemService back. This is the only
			// path to the Activity lookup, since this class's own getSystemService goes to the
			// content first.
			return super.getSystemService(String.valueOf(args[0]));
		case 725:
			return super.getIntent();
		case 730:
			if (checkVersion(11)) {
				// Ids 730, 745 and 770 reach getLoaderManager, getFragmentManager and
				// getActionBar. This class does not forward those methods, so these cases are
				// reachable only through invokeSuperMethod.
				return super.getLoaderManager(); 
			}
			return null;
		case 735:
			return super.getCurrentFocus();
		case 740:
			return super.getLastNonConfigurationInstance();
		case 745:
			if (checkVersion(11)) {
				return super.getFragmentManager(); 
			}
			return null;
		case 750:
			return super.getLayoutInflater();
		case 755:
			return super.getLocalClassName();
		case 760:
			return super.getComponentName();
		case 765:
			return super.getChangingConfigurations();
		case 770:
			if (checkVersion(11)) {
				return super.getActionBar();
			}
			return null;
		case 775:
			return super.getCallingPackage();
		case 780:
			return super.getCallingActivity();
		case 785:
			super.finishFromChild((Activity) args[0]);
			break;
		case 790:
			return super.findViewById(objectToInt(args[0]));
		case 795:
			super.finishActivity(objectToInt(args[0]));
			break;
		case 800:
			super.finishActivityFromChild((Activity) args[0],
					objectToInt(args[1]));
			break;
		case 805:
			if (checkVersion(11)) {
				super.dump(String.valueOf(args[0]),
						(FileDescriptor) args[1],
						(PrintWriter) args[2],
						(String[]) args[3]);
			}
			break;
		case 810:
			// Both branches end with null. After break the method returns null at the end, and the
			// other path returns null directly.
			if(checkVersion(16)) {
				super.finishAffinity();
				break;
			}
			return null;
		case 815:
			return super.dispatchKeyEvent((KeyEvent) args[0]);
		case 820:
			if (checkVersion(11)) {
				return super.dispatchKeyShortcutEvent((KeyEvent) args[0]);
			}
			return null;
		case 825:
			return super.dispatchTouchEvent((MotionEvent) args[0]);
		case 830:
			return super.dispatchTrackballEvent((MotionEvent) args[0]);
		case 835:
			return super.dispatchPopulateAccessibilityEvent((AccessibilityEvent) args[0]);
		case 840:
			super.addContentView((View) args[0], (ViewGroup.LayoutParams) args[1]);
			break;
		case 845:
			if (checkVersion(12)) {
				return super.dispatchGenericMotionEvent((MotionEvent) args[0]);
			}
			return null;
		case 850:
			super.closeOptionsMenu();
			break;
		case 855:
			super.closeContextMenu();
			break;
		case 860:
			return super.createPendingResult(Integer.valueOf(""+args[0]),
					(Intent) args[1], Integer.valueOf(""+args[2]));
		// An id not listed here does nothing and returns null.
		default:
			break;
		}
		return null;
	}

	// Calls the same-named method declared on the superclass of the content object.
	public Object invokeContentMethod(Object obj, String methodName,
			Class<?>[] argTypes, Object... args) {

		// Methods are looked up on the direct superclass of the content object's class, not on
		// that class itself. getDeclaredMethod does not search further up, so a method declared
		// only on a higher ancestor is not found and the call yields null. obj must be non-null: a
		// null content object throws NullPointerException here, outside the try block.
		Class cls = obj.getClass().getSuperclass();
		try {
			// argTypes must match the declared parameter types exactly, with primitives given as
			// int.class or boolean.class rather than their wrapper classes. A null argTypes is
			// treated as an empty array, which is how the no-argument forwarders find their
			// targets.
			Method m = cls.getDeclaredMethod(methodName, argTypes);
			// Lets protected or package-private targets such as onCreate or onPause be invoked.
			// Without it those calls fail with IllegalAccessException, which is printed and turned
			// into null below.
			m.setAccessible(true);
			// A void target returns null and a primitive result comes back boxed, so callers
			// convert the result through its string form.
			return m.invoke(obj, args);

		} catch (NoSuchMethodException e) {
			// Every caught failure, including an exception thrown inside the content method and
			// wrapped in InvocationTargetException, is printed and swallowed. The caller gets null
			// and cannot tell a failure from a genuine null result.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True when the running SDK level is at least ver. For example, on API 15, checkVersion(16) is
	 * false and checkVersion(14) is true.
	 */
	public boolean checkVersion(int ver) {
		if (Build.VERSION.SDK_INT >= ver) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts any value whose string form parses as a decimal int, for example the Integer 42 or
	 * the String "42". Null becomes "null" and throws NumberFormatException, as does any number
	 * outside the int range.
	 */
	public int objectToInt(Object o) {
		return Integer.valueOf("" + o);
	}

	/**
	 * Plain cast: null passes through and a non-Intent throws ClassCastException.
	 */
	public Intent objectToIntent(Object o) {
		return (Intent) o;
	}

	/**
	 * Plain cast: null passes through and a non-Bundle throws ClassCastException.
	 */
	public Bundle objectToBundle(Object o) {
		return (Bundle) o;
	}

	/**
	 * True only when the string form equals "true", ignoring case. Null and every other value give
	 * false.
	 */
	public boolean objectToBoolean(Object o) {
		return Boolean.valueOf("" + o);
	}

}
