/*
 * Logs a message prefixed with the method name, as "method: msg", at debug or error level.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

public class SdkLog {

	public static void debug(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void error(String tag, String method, String msg, Throwable t) {
		Log.e(tag, method + ": " + msg, t);
	}
}
