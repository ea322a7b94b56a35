/*
 * Gson adapter that reads boolean values leniently and turns anything it cannot interpret into
 * false instead of throwing.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (jsonElement == null) {
            return false;
        }

        if (jsonElement.isJsonNull()) {
            return false;
        }

        if (!jsonElement.isJsonPrimitive()) {
            return false;
        }

        // Matches against the raw JSON text, so true, "TRUE" and "True" all give true; the true
        // check runs before the false check.
        String boolStr = jsonElement.toString().toLowerCase();
        if (boolStr.contains("true")) {
            return true;
        }

        if (boolStr.contains("false")) {
            return false;
        }

        // Any other primitive falls back to a number: 1 gives true, 0 or -3 give false, and text
        // such as "yes" fails getAsLong and gives false.
        try {
            return jsonElement.getAsLong() > 0;
        } catch (Exception e) {
            return false;
        }

    }
}
