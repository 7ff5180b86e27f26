/*
 * Wraps one JsonObject and reads typed values by key, treating a null object, a missing key and
 * JSON null alike as absent. The numeric readers also fall back to the default when Gson cannot
 * convert the value, so bad data in the JSON returns the default instead of throwing.
 */
package com.dralalia.xldutils.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 从JsonObject安全取值，缺少或为null时返回默认值
 */
public class JsonUtils {

    private JsonObject json;

    public JsonUtils(JsonObject json) {
        this.json = json;
    }

    private JsonElement get(String key) {
        if (json == null) {
            return null;
        }
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element;
    }

    /**
     * 没有时返回""
     */
    public String optString(String key) {
        JsonElement element = get(key);
        if (element == null) {
            return "";
        }
        // A primitive gives its text, so the number 12 becomes the string 12; objects and arrays
        // come back as their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defValue) {
        JsonElement element = get(key);
        // Gson throws unchecked exceptions for values it cannot convert, for example
        // NumberFormatException for the string abc; these are caught here and yield defValue.
        try {
            return element == null ? defValue : element.getAsInt();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public long optLong(String key, long defValue) {
        JsonElement element = get(key);
        try {
            return element == null ? defValue : element.getAsLong();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public double optDouble(String key, double defValue) {
        JsonElement element = get(key);
        try {
            return element == null ? defValue : element.getAsDouble();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    /**
     * 没有或不是对象时返回null
     */
    public JsonObject optJsonObject(String key) {
        JsonElement element = get(key);
        // A key that holds an array or a primitive also gives null.
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
