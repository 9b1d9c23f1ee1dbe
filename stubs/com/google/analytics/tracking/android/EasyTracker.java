// Stand-in for Google Analytics' EasyTracker. It sends nothing anywhere: each hit is written to
// the log under the tag "EasyTracker".
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	static private final String TAG = "EasyTracker";
	private static final EasyTracker instance = new EasyTracker();

	/**
	 * The context is ignored here; the real getInstance reads the app's analytics settings through
	 * it.
	 */
	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}
}
