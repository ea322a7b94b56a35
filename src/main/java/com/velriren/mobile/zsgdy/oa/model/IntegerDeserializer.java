/*
 * Gson deserializer for Integer that yields 0 instead of failing on null, objects, arrays or text
 * that does not parse.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (jsonElement == null) {
            return 0;
        }

        if (jsonElement.isJsonNull()) {
            return 0;
        }

        // Objects and arrays become 0 here, because getAsInt on them would throw.
        if (!jsonElement.isJsonPrimitive()) {
            return 0;
        }

        try {
            if (jsonElement.getAsJsonPrimitive().isNumber()) {
                return jsonElement.getAsInt();
            }
            // Numbers sent as strings are trimmed first, so " 42 " gives 42; "4.5" or "abc" throws
            // and falls through to 0.
            return Integer.parseInt(jsonElement.getAsString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
