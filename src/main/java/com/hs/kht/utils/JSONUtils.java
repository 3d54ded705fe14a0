package com.hs.kht.utils;

import org.json.JSONObject;

/**
 * Reads JSON values without throwing: absent keys and JSON null read as "" or the given default.
 */
public class JSONUtils {

    /**
     * Static helpers only; reflective construction also fails.
     */
    private JSONUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Numbers and booleans come back as their text.
     */
    public static String getString(JSONObject aJSONObject, String key) {
        if (aJSONObject == null || aJSONObject.isNull(key))
            return "";
        return aJSONObject.optString(key, "");
    }

    /**
     * A number or a numeric string, else def.
     */
    public static int getInt(JSONObject aJSONObject, String key, int def) {
        try {
            return Integer.parseInt(getString(aJSONObject, key).trim());
        } catch (Exception e) {
            return (int) getDouble(aJSONObject, key, def);
        }
    }

    /**
     * A number or a numeric string, else def.
     */
    public static double getDouble(JSONObject aJSONObject, String key, double def) {
        try {
            return Double.parseDouble(getString(aJSONObject, key).trim());
        } catch (Exception e) {
            return def;
        }
    }
}
