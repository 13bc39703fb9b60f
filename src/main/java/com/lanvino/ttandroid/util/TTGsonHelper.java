/*
 * Wraps one shared Gson instance: getResult parses only text that TTJsonHelper.isGoodJson accepts
 * and returns null otherwise, while toJson returns "" for a null object.
 */
package com.lanvino.ttandroid.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class TTGsonHelper {

    private static final Gson gson = new Gson();  

	public static <T> T getResult(String result, Type type) {
		T myResult = null;
		if (TTJsonHelper.isGoodJson(result)) {
			myResult = gson.fromJson(result, type);
		}
		return myResult;
	}

	public static <T> String toJson(T object) {
		return object != null ? gson.toJson(object) : "";
	}
	
	public static <T> String toJson(T object, Type type) {
		return object != null ? gson.toJson(object, type) : "";
	}
	
}
