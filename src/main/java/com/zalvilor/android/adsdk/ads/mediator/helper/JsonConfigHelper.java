package com.zalvilor.android.adsdk.ads.mediator.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the mediator's stored JSON config. Missing or broken input reads as absent, never throws.
 */
public class JsonConfigHelper {

    /**
     * The object in the text, or null when the text is empty or not a JSON object.
     */
    public static JSONObject parseJson(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The JSON text of the entry under key, or null when there is none.
     */
    public static String getJsonObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        Object value = json.opt(key);
        return value != null ? value.toString() : null;
    }

    /**
     * The int under key, or 0 when there is none.
     */
    public static int getInt(JSONObject json, String key) {
        return json != null ? json.optInt(key) : 0;
    }
}
