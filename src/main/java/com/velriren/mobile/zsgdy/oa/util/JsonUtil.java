/*
 * Reads single members from a Gson JsonObject, returning null or 0 when the object, the name or
 * the member is missing.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtil {

    public static String getString(JsonObject object, String memberName) {
        if (object == null
                || !object.isJsonObject()
                || TextUtils.isEmpty(memberName)) {
            return null;
        }

        if (!object.has(memberName)) {
            return null;
        }
        JsonElement element = object.get(memberName);
        // A present member goes straight to Gson's conversion, so a value it cannot convert, such
        // as JSON null, throws instead of giving null.
        return element.getAsString();
    }

    public static int getInt(JsonObject object, String memberName) {
        if (object == null
                || !object.isJsonObject()
                || TextUtils.isEmpty(memberName)) {
            return 0;
        }

        if (!object.has(memberName)) {
            return 0;
        }
        JsonElement element = object.get(memberName);
        // A missing member gives 0, which callers cannot tell apart from a stored 0; the string
        // "12" converts to 12.
        return element.getAsInt();
    }
}
