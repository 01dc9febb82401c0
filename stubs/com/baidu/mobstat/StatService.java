/*
 * Stand-in for the Baidu Mobile Statistics SDK (no registry serves it). It is not the SDK: it only
 * logs each page's resume and pause, with the time spent on it, and sends nothing anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
	private static final String TAG = "StatService";
	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	public static synchronized void onResume(Context context) {
		String page = context.getClass().getName();
		resumedAt.put(page, SystemClock.elapsedRealtime());
		Log.i(TAG, "page start: " + page);
	}

	public static synchronized void onPause(Context context) {
		String page = context.getClass().getName();
		Long start = resumedAt.remove(page);
		long spent = start == null ? 0 : SystemClock.elapsedRealtime() - start;
		Log.i(TAG, "page end: " + page + ", " + spent + " ms");
	}
}
