/*
 * Gson adapter that trims surrounding whitespace from string values and keeps JSON null as null.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (jsonElement == null) {
            return null;
        }

        if (jsonElement.isJsonNull()) {
            return null;
        }

        // getAsString also accepts numbers and booleans, so 12 becomes "12"; a JSON object or
        // array throws instead.
        return jsonElement.getAsString().trim();
    }
}
