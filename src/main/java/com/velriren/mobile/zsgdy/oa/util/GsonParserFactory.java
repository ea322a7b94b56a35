/*
 * Builds Gson parsers with custom deserializers for boxed Boolean, Integer, String and Long. Each
 * call to createDefaultGsonBuilder returns a new builder, so a caller can add settings before
 * create without affecting anyone else.
 */
package com.velriren.mobile.zsgdy.oa.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velriren.mobile.zsgdy.oa.model.BooleanDeserializer;
import com.velriren.mobile.zsgdy.oa.model.IntegerDeserializer;
import com.velriren.mobile.zsgdy.oa.model.LongDeserializer;
import com.velriren.mobile.zsgdy.oa.model.StringDeserializer;

public class GsonParserFactory {



    public static Gson createDefaultGsonParser() {

        return createDefaultGsonBuilder().create();
    }

    public static GsonBuilder createDefaultGsonBuilder() {
        // Gson matches adapters by exact type, so fields declared as primitive int, long or
        // boolean keep Gson's own handling.
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Integer.class, new IntegerDeserializer())
                .registerTypeAdapter(String.class, new StringDeserializer())
                .registerTypeAdapter(Long.class, new LongDeserializer());
    }
}
