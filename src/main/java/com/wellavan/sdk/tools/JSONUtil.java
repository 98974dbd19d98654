/*
 * Puts one value into a JSONObject, logging instead of throwing when put rejects it, for example a
 * NaN double.
 */
package com.wellavan.sdk.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具
 */
public class JSONUtil {

	public static void add(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			Logger.Log("JSON add failed key is " + key + " " + e.getMessage());
		}
	}
}
