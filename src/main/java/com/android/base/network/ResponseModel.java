package com.android.base.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A server reply {"status":..,"message":..,"result":..}. getMap() holds its top-level keys; a
 * JSON object or array value (such as result) is kept as its JSON text.
 */
public class ResponseModel extends JsonResultObject {
	private final Map<String, Object> map = new HashMap<String, Object>();

	/** Throws JSONException when the body is not JSON or has no status. */
	ResponseModel(String body) throws JSONException {
		JSONObject object = new JSONObject(body);
		json = body;
		// getInt throws when status is missing or not a number, which HttpClientEntity reports as
		// a failure.
		status = object.getInt("status");
		message = object.optString("message");
		total = object.optInt("total");
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.get(key);
			if (value instanceof JSONObject || value instanceof JSONArray) {
				value = value.toString();
			}
			// JSON null is stored as Java null, so get() gives null for both a null value and a
			// missing key.
			map.put(key, value == JSONObject.NULL ? null : value);
		}
	}

	public Map<String, Object> getMap() {
		return map;
	}
}
