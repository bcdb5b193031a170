/*
 * Stands in for an Activity. Each Activity callback and helper below passes its arguments, under
 * its own integer id, to the inherited invokeSuperMethod, then turns the Object that comes back
 * into the declared return type. Boolean results go through their text, so any result whose text
 * is not "true" reads as false. Int results are parsed from their text, and reference results are
 * cast. Methods the platform offers only from some API level are guarded by the SDK version and
 * fall back to doing nothing, false or null below it, while the wrapped component lives in the
 * base class and is exposed through getActivity.
 */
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

/**
 * Abstract, so a concrete subclass picks which forwarders to override; an override that does not
 * call the method here never reaches invokeSuperMethod for that id.
 */
abstract class AsauBaseActivityContent extends AsauBaseContent {

	/**
	 * The saved state bundle goes straight to the base class; nothing in this class reads it.
	 */
	public AsauBaseActivityContent(Bundle savedInstanceState) {
		super(savedInstanceState);
	}
	
	/**
	 * Casts the inherited component field: a component that is not an Activity makes this throw
	 * ClassCastException, and a null component returns null.
	 */
	public Activity getActivity() {
		return (Activity)mComponent;
	}

	/*
	 * Activity methods, each forwarded to the component's super implementation by a numeric id
	 */

	protected void onCreate(Bundle savedInstanceState) {
		// No two methods in this class share an id, and the ids are neither contiguous nor in
		// declaration order, so the id alone, not the method name, tells invokeSuperMethod which
		// call this is.
		invokeSuperMethod(10, savedInstanceState);
	}

	protected void onNewIntent(Intent intent) {
		invokeSuperMethod(15, intent);
	}

	protected void onStart() {
		invokeSuperMethod(20);
	}

	protected void onRestart() {
		invokeSuperMethod(25);
	}

	protected void onResume() {
		invokeSuperMethod(30);
	}
	
	protected void onPause() {
		invokeSuperMethod(40);
	}
	
	protected void onStop() {
		invokeSuperMethod(50);
	}
	
	protected void onDestroy() {
		invokeSuperMethod(60);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Uses toString on the result, so a null result throws NullPointerException here, whereas
		// the other boolean forwarders concatenate with "" and read null as false.
		return Boolean.valueOf(invokeSuperMethod(100, Integer.valueOf(keyCode), event).toString());
	}
	
	public void finish() {
		invokeSuperMethod(120);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		invokeSuperMethod(110, menu, v, menuInfo);
	}
	
	public void unregisterForContextMenu(View view) {
		invokeSuperMethod(130, view);
	}
	
	public void triggerSearch(String query, Bundle appSearchData) {
		invokeSuperMethod(135, query, appSearchData);
	}
	
	public void takeKeyEvents(boolean get) {
		invokeSuperMethod(140, get);
	}
	
	public boolean startNextMatchingActivity(Intent intent, Bundle options) {
		// Concatenating with "" turns the result into text first: Boolean.TRUE gives "true" and so
		// true, while null gives "null" and so false, because Boolean.valueOf(String) only answers
		// true for "true" in any letter case; the Boolean is then unboxed.
		return Boolean.valueOf(invokeSuperMethod(160, intent, options)+"");
	}
	
	@Deprecated
	public void stopManagingCursor(Cursor c) {
		invokeSuperMethod(150, c);
	}
	
	public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
		invokeSuperMethod(155, initialQuery, selectInitialQuery, appSearchData, globalSearch);
	}
	
	public boolean startNextMatchingActivity(Intent intent) {
		// This one-argument overload uses id 145 while the two-argument form uses 160, so
		// overloads are told apart by id rather than by how many arguments arrive.
		return Boolean.valueOf(invokeSuperMethod(145, intent)+"");
	}
	
	public void startActivities(Intent[] intents) {
		// Wrapping the array in a one-element Object[] keeps the intents as a single argument;
		// passed bare, an Intent[] is itself an Object[] and would be taken as the whole
		// variable-argument list, spreading each intent out as a separate argument.
		invokeSuperMethod(300, new Object[] { intents });
	}
	
	public void startActivity(Intent intent, Bundle options) {
		invokeSuperMethod(180, intent, options);
	}
	
	@Deprecated
	public void startManagingCursor(Cursor c) {
		invokeSuperMethod(175, c);
	}
	
	public void startActivity(Intent intent) {
		invokeSuperMethod(170, intent);
	}
	
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// The int requestCode is autoboxed to Integer before it is passed along, as are the other
		// primitive arguments in these forwarders.
		invokeSuperMethod(190, intent, requestCode, options);
	}
	
	public void startActivityForResult(Intent intent, int requestCode) {
		invokeSuperMethod(185, intent, requestCode);
	}
	
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		invokeSuperMethod(195, child, intent, requestCode, options);
	}
	
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		invokeSuperMethod(200, child, intent, requestCode);
	}

	public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
		return Boolean.valueOf(invokeSuperMethod(220, intent, Integer.valueOf(requestCode), options)+"");
	}
	
	public boolean startActivityIfNeeded(Intent intent, int requestCode) {
		return Boolean.valueOf(invokeSuperMethod(215, intent, Integer.valueOf(requestCode))+"");
	}
	
	public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, 
			int extraFlags, Bundle options) throws IntentSender.SendIntentException {
		invokeSuperMethod(225, intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
	}
	
	public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, 
			int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
		invokeSuperMethod(230, intent, fillInIntent, flagsMask, flagsValues, extraFlags);
	}
	
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
		invokeSuperMethod(235, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
	}
	
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
		invokeSuperMethod(240, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
	}
	
	public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
		invokeSuperMethod(250, child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
	}
	
	public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
		invokeSuperMethod(245, child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
	}
	
	public void setIntent(Intent newIntent) {
		invokeSuperMethod(255, newIntent);
	}
	
	public void setVisible(boolean visible) {
		invokeSuperMethod(260, visible);
	}
	
	public void setRequestedOrientation(int requestedOrientation) {
		invokeSuperMethod(265, requestedOrientation);
	}
	
	public void setTitle(CharSequence title) {
		invokeSuperMethod(270, title);
	}
	
	public void setTitle(int titleId) {
		invokeSuperMethod(275, titleId);
	}
	
	public void setTitleColor(int textColor) {
		invokeSuperMethod(280, textColor);
	}
	
	public void setImmersive(boolean ismersive) {
		// Below API 18 the call is dropped without notice; reading Build.VERSION directly here
		// makes the same test that checkVersion makes.
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2) {
			invokeSuperMethod(285, ismersive);
		}
	}
	
	public boolean shouldUpRecreateTask(Intent targetIntent) {
		// Below API 16 the answer is false without invokeSuperMethod being reached.
		if (checkVersion(Build.VERSION_CODES.JELLY_BEAN)) {
			return Boolean.valueOf(invokeSuperMethod(290, targetIntent)+"");
		}
		return false;
	}
	
	public void startActivities(Intent[] intents, Bundle options) {
		if (checkVersion(Build.VERSION_CODES.JELLY_BEAN)) {
			// Uses id 165, apart from the one-argument startActivities at 300; below API 16 none
			// of the intents are started.
			invokeSuperMethod(165, intents, options);
		}
	}

	protected void onUserLeaveHint() {
		invokeSuperMethod(305);
	}
	
	public void onTrimMemory(int level) {
		if (checkVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			// Below API 14 the trim level is dropped and nothing is forwarded.
			invokeSuperMethod(310, level);
		}
	}
	
	public void setContentView(int layoutResID) {
		invokeSuperMethod(315, layoutResID);
	}
	
	public void setContentView(View view) {
		invokeSuperMethod(320, view);
	}
	
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		invokeSuperMethod(325, view, params);
	}
	
	public void setFinishOnTouchOutside(boolean finish) {
		if (checkVersion(Build.VERSION_CODES.HONEYCOMB)) {
			// Below API 11 the flag is ignored, so touches outside keep their default behaviour.
			invokeSuperMethod(330, finish);
		}
	}
	
	public void onUserInteraction() {
		invokeSuperMethod(335);
	}
	
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		invokeSuperMethod(340, params);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		invokeSuperMethod(345, hasFocus);
	}
	
	public void openOptionsMenu() {
		invokeSuperMethod(350);
	}
	
	public void registerForContextMenu(View view) {
		invokeSuperMethod(355, view);
	}
	
	public void openContextMenu(View view) {
		invokeSuperMethod(360, view);
	}
	
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		invokeSuperMethod(365, enterAnim, exitAnim);
	}
	
	public void recreate() {
		invokeSuperMethod(370);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		invokeSuperMethod(380, savedInstanceState);
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		invokeSuperMethod(385, outState);
	}
	
	public Object onRetainNonConfigurationInstance() {
		// The result is returned as is, without a cast, so whatever invokeSuperMethod yields, null
		// included, reaches the caller unchanged.
		return invokeSuperMethod(390);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Same text-based conversion as the other boolean forwarders: a null or non-boolean result
		// means the event is reported as not handled.
		return Boolean.valueOf(invokeSuperMethod(395, event)+"");
	}
	
	public boolean onTrackballEvent(MotionEvent event) {
		return Boolean.valueOf(invokeSuperMethod(400, event)+"");
	}
	
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return Boolean.valueOf(invokeSuperMethod(405, Integer.valueOf(featureId), view, menu)+"");
	}
	
	public boolean onPrepareOptionsMenu(Menu menu) {
		return Boolean.valueOf(invokeSuperMethod(410, menu)+"");
	}
	
	public void onProvideAssistData(Bundle data) {
		if (checkVersion(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
			// Below API 18 the data bundle is left untouched.
			invokeSuperMethod(415, data);
		}
	}
	
	public boolean onSearchRequested() {
		return Boolean.valueOf(invokeSuperMethod(420)+"");
	}
	
	protected void onTitleChanged(CharSequence title, int color) {
		invokeSuperMethod(425, title, color);
	}
	
	public boolean onNavigateUpFromChild(Activity child) {
		return Boolean.valueOf(invokeSuperMethod(430, child)+"");
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		invokeSuperMethod(435, savedInstanceState);
	}
	
	protected void onPostResume() {
		invokeSuperMethod(440);
	}
	
	public void onPanelClosed(int featureId, Menu menu) {
		invokeSuperMethod(445, featureId, menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return Boolean.valueOf(invokeSuperMethod(450, item)+"");
	}
	
	public void onOptionsMenuClosed(Menu menu) {
		invokeSuperMethod(455, menu);
	}
	
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
		invokeSuperMethod(460, id, dialog);
	}
	
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		invokeSuperMethod(465, id, dialog, args);
	}
	
	public void onLowMemory() {
		invokeSuperMethod(475);
	}
	
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return Boolean.valueOf(invokeSuperMethod(480, Integer.valueOf(keyCode), event)+"");
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return Boolean.valueOf(invokeSuperMethod(485, Integer.valueOf(keyCode), event)+"");
	}
	
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return Boolean.valueOf(invokeSuperMethod(490, Integer.valueOf(keyCode), Integer.valueOf(repeatCount), event)+"");
	}
	
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		if (checkVersion(Build.VERSION_CODES.HONEYCOMB)) {
			// Below API 11 the shortcut is reported as not handled.
			return Boolean.valueOf(invokeSuperMethod(495, Integer.valueOf(keyCode), event)+"");
		}
		return false;
	}
	
	public boolean onGenericMotionEvent(MotionEvent event) {
		if (checkVersion(Build.VERSION_CODES.HONEYCOMB_MR1)) {
			// Below API 12 every generic motion event is reported as not handled.
			return Boolean.valueOf(invokeSuperMethod(500, event)+"");
		}
		return false;
	}
	
	public void onDetachedFromWindow() {
		invokeSuperMethod(505);
	}
	
	public boolean onMenuOpened(int featureId, Menu menu) {
		return Boolean.valueOf(invokeSuperMethod(510, Integer.valueOf(featureId), menu)+"");
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return Boolean.valueOf(invokeSuperMethod(515, Integer.valueOf(featureId), item)+"");
	}
	
	public boolean onNavigateUp() {
		if (checkVersion(Build.VERSION_CODES.JELLY_BEAN)) {
			// Below API 16 up navigation reports false without forwarding.
			return Boolean.valueOf(invokeSuperMethod(520)+"");
		}
		return false;
	}
	
	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return Boolean.valueOf(invokeSuperMethod(525, outBitmap, canvas)+"");
	}
	
	public CharSequence onCreateDescription() {
		// A result of another type throws ClassCastException here; null passes through as null.
		return (CharSequence)invokeSuperMethod(530);
	}
	
	public View onCreatePanelView(int featureId) {
		return (View)invokeSuperMethod(535, featureId);
	}

	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return Boolean.valueOf(invokeSuperMethod(540, Integer.valueOf(featureId), menu)+"");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return Boolean.valueOf(invokeSuperMethod(545, menu)+"");
	}
	
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Cast to Dialog; a null result means no dialog is created for this id.
		return (Dialog)invokeSuperMethod(550, id);
	}
	
	@Deprecated
	protected Dialog onCreateDialog(int id, Bundle args) {
		return (Dialog)invokeSuperMethod(555, id, args);
	}
	
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return (View)invokeSuperMethod(570, name, context, attrs);
	}
	
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below API 11 this returns null without forwarding, so no view is supplied for the
			// given parent.
			return (View)invokeSuperMethod(565, parent, name, context, attrs);
		}
		return null;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		invokeSuperMethod(575, newConfig);
	}
	
	public void onBackPressed() {
		invokeSuperMethod(585);
	}
	
	public void onContentChanged() {
		invokeSuperMethod(590);
	}

	public void onAttachedToWindow() {
		invokeSuperMethod(595);
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		return Boolean.valueOf(invokeSuperMethod(600, item)+"");
	}
	
	public void onContextMenuClosed(Menu menu) {
		invokeSuperMethod(605, menu);
	}

	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		invokeSuperMethod(610, theme, resid, first);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		invokeSuperMethod(615, requestCode, resultCode, data);
	}
	
	protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
		invokeSuperMethod(620, childActivity, title);
	}
	
	public boolean isChangingConfigurations() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below API 11 the activity is always reported as not changing configurations.
			return Boolean.valueOf(invokeSuperMethod(625)+"");
		}
		return false;
	}
	
	public boolean isDestroyed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Below API 17 this always answers false, so callers on older platforms never see the
			// activity as destroyed.
			return Boolean.valueOf(invokeSuperMethod(630)+"");
		}
		return false;
	}
	
	public boolean isFinishing() {
		return Boolean.valueOf(invokeSuperMethod(635)+"");
	}

	public boolean isTaskRoot() {
		return Boolean.valueOf(invokeSuperMethod(640)+"");
	}

	public boolean moveTaskToBack(boolean nonRoot) {
		// nonRoot is boxed explicitly before being passed, and the boolean result comes back
		// through the same string conversion.
		return Boolean.valueOf(invokeSuperMethod(645, Boolean.valueOf(nonRoot))+"");
	}
	
	public boolean isImmersive() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Below API 18 the activity is always reported as not immersive, matching
			// setImmersive, which sends nothing on those levels.
			return Boolean.valueOf(invokeSuperMethod(650)+"");
		}
		return false;
	}
	
	public boolean navigateUpTo(Intent upIntent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Below API 16 the answer is false and no navigation is attempted.
			return Boolean.valueOf(invokeSuperMethod(655, upIntent)+"");
		}
		return false;
	}
	
	public boolean navigateUpToFromChild(Activity child, Intent upIntent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return Boolean.valueOf(invokeSuperMethod(660, child, upIntent)+"");
		}
		return false;
	}

	public MenuInflater getMenuInflater() {
		// Cast to MenuInflater; a result of any other non-null type throws ClassCastException.
		return (MenuInflater)invokeSuperMethod(675);
	}

	public Intent getParentActivityIntent() {
		return (Intent)invokeSuperMethod(680);
	}

	public WindowManager getWindowManager() {
		return (WindowManager)invokeSuperMethod(685);
	}

	public Window getWindow() {
		return (Window)invokeSuperMethod(690);
	}

	public boolean hasWindowFocus() {
		return Boolean.valueOf(invokeSuperMethod(695)+"");
	}

	public void invalidateOptionsMenu() {
		invokeSuperMethod(700);
	}
	
	public int getRequestedOrientation() {
		// The result is read back through its text: an Integer 1 becomes "1" and then 1, while a
		// null result gives "null", which makes Integer.valueOf throw NumberFormatException before
		// the unboxing.
		return Integer.valueOf(invokeSuperMethod(705)+"");
	}
	
	public int getTaskId() {
		return Integer.valueOf(invokeSuperMethod(710)+"");
	}

	public SharedPreferences getPreferences(int mode) {
		// The int mode is autoboxed; the returned preferences are cast, so null stays null.
		return (SharedPreferences)invokeSuperMethod(715, mode);
	}
	
	public Intent getIntent() {
		return (Intent)invokeSuperMethod(725);
	}

	public View getCurrentFocus() {
		return (View)invokeSuperMethod(735);
	}
	
	@Deprecated
	public Object getLastNonConfigurationInstance() {
		// Handed back uncast, like onRetainNonConfigurationInstance.
		return invokeSuperMethod(740);
	}

	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater)invokeSuperMethod(750);
	}
	
	public String getLocalClassName() {
		// A null result becomes the four-letter string "null" rather than null, unlike
		// getCallingPackage, whose cast keeps null.
		return invokeSuperMethod(755)+"";
	}

	public ComponentName getComponentName() {
		return (ComponentName)invokeSuperMethod(760);
	}
	
	public int getChangingConfigurations() {
		// Parsed from the result's text like getRequestedOrientation, so a null result throws
		// NumberFormatException.
		return Integer.valueOf(invokeSuperMethod(765)+"");
	}
	
	public String getCallingPackage() {
		// The cast keeps a null result as null.
		return (String)invokeSuperMethod(775);
	}
	
	public ComponentName getCallingActivity() {
		return (ComponentName)invokeSuperMethod(780);
	}

	public void finishFromChild(Activity child) {
		invokeSuperMethod(785, child);
	}
	
	public View findViewById(int id) {
		// The id is autoboxed; a missing view comes back as null through the cast.
		return (View)invokeSuperMethod(790, id);
	}

	public void finishActivity(int requestCode) {
		invokeSuperMethod(795, requestCode);
	}
	
	public void finishActivityFromChild(Activity child, int requestCode) {
		invokeSuperMethod(800, child, requestCode);	
	}

	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		invokeSuperMethod(805, prefix, fd, writer, args);
	}

	public void finishAffinity() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Below API 16 nothing is forwarded, so the activity and its affinity stay open.
			invokeSuperMethod(810);
		}
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		return Boolean.valueOf(invokeSuperMethod(815, event)+"");
	}
	
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below API 11 the shortcut event is reported as not dispatched.
			return Boolean.valueOf(invokeSuperMethod(820, event)+"");
		}
		return false;
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return Boolean.valueOf(invokeSuperMethod(825, ev)+"");
	}
	
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return Boolean.valueOf(invokeSuperMethod(830, ev)+"");
	}
	
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return Boolean.valueOf(invokeSuperMethod(835, event)+"");
	}

	public void addContentView(View view, ViewGroup.LayoutParams params) {
		invokeSuperMethod(840, view, params);
	}

	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// Below API 12 generic motion events are reported as not dispatched.
			return Boolean.valueOf(invokeSuperMethod(845, ev)+"");
		}
		return false;
	}
	
	public void closeOptionsMenu() {
		invokeSuperMethod(850);
	}
	
	public void closeContextMenu() {
		invokeSuperMethod(855);
	}

	public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
		// requestCode and flags are autoboxed; the result is cast to PendingIntent, and null
		// passes through.
		return (PendingIntent)invokeSuperMethod(860, requestCode, data, flags);
	}

	public Object getSystemService(String name) {
		// Returned as a plain Object, so the caller casts it to the service type it asked for.
		return invokeSuperMethod(720, name);
	}

	/**
	 * True when the running SDK level is at least ver: with SDK_INT 16, JELLY_BEAN (16) gives true
	 * and JELLY_BEAN_MR1 (17) gives false. It is public, so other callers can gate on the same
	 * test.
	 */
	public boolean checkVersion(int ver) {
		if (Build.VERSION.SDK_INT >= ver) {
			return true;
		}
		return false;
	}
}
