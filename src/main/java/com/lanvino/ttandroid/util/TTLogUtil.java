/*
 * Wraps android.util.Log so that every message goes out under the single tag TAG, and only while
 * DEBUG_MODE is true. Each level has a String form and an Exception form. The Exception form logs
 * the exception's message, or a fixed placeholder text when the exception is null, by passing it
 * to the String form of the same level.
 */
package com.lanvino.ttandroid.util;

import android.util.Log;

public class TTLogUtil {
	public static final String TAG = "TT";
	
	/**
	 * This is a compile-time constant, so setting it false makes every level skip its Log call.
	 */
	public static final boolean DEBUG_MODE = true;
	
	public static void e(String mess){if (DEBUG_MODE){Log.e(TAG, mess);};};
	public static void e(Exception e){String err_mess = e == null ? "异常为null" : e.getMessage();e(err_mess);};
	
	public static void w(String mess){if (DEBUG_MODE){Log.w(TAG, mess);};};
	public static void w(Exception e){String err_mess = e == null ? "异常为null" : e.getMessage();w(err_mess);};
	
	public static void i(String mess){if (DEBUG_MODE){Log.i(TAG, mess);};};
	public static void i(Exception e){String err_mess = e == null ? "异常为null" : e.getMessage();i(err_mess);};
	
	public static void v(String mess){if (DEBUG_MODE){Log.v(TAG, mess);};};
	public static void v(Exception e){String err_mess = e == null ? "异常为null" : e.getMessage();v(err_mess);};
	
	public static void d(String mess){if (DEBUG_MODE){Log.d(TAG, mess);};};
	public static void d(Exception e){String err_mess = e == null ? "异常为null" : e.getMessage();d(err_mess);};
}
