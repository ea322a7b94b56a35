/*
 * Gson deserializer for Long that yields 0 instead of failing on null, objects, arrays or text
 * that does not parse.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LongDeserializer implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (jsonElement == null) {
            return 0L;
        }

        if (jsonElement.isJsonNull()) {
            return 0L;
        }

        // Objects and arrays become 0 here, because getAsLong on them would throw.
        if (!jsonElement.isJsonPrimitive()) {
            return 0L;
        }

        try {
            if (jsonElement.getAsJsonPrimitive().isNumber()) {
                return jsonElement.getAsLong();
            }
            // Numbers sent as strings are trimmed first, so " 42 " gives 42; "4.5" or "abc" throws
            // and falls through to 0.
            return Long.parseLong(jsonElement.getAsString().trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
