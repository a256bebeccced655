package com.zenberel.utils;

import org.json.JSONObject;

/**
 * Reads JSON values (Integer, Long, Double, String, Boolean or JSONObject.NULL) as plain types.
 * null and JSONObject.NULL give "", 0 and false.
 */
public final class ParseUtils {

    private ParseUtils() {}

    public static String objToStr(Object o) {
        if (o == null || o == JSONObject.NULL) return "";
        return o.toString();
    }

    public static int objToInt(Object o) {
        if (o == null || o == JSONObject.NULL) return 0;
        if (o instanceof Number) return ((Number) o).intValue();
        return Integer.parseInt(o.toString().trim());
    }

    /**
     * Numbers are true when not zero; text is true for "1", "true", "y" or "yes" in any case.
     */
    public static boolean objToBoolean(Object o) {
        if (o == null || o == JSONObject.NULL) return false;
        if (o instanceof Boolean) return ((Boolean) o).booleanValue();
        if (o instanceof Number) return ((Number) o).doubleValue() != 0;
        String s = o.toString().trim();
        return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("y") || s.equalsIgnoreCase("yes");
    }
}
