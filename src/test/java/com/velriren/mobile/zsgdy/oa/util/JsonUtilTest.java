/*
 * Checks JsonUtil's member readers and the lenient parsing of the Gson parser from
 * GsonParserFactory, using Row, whose four boxed fields cover the Integer, Long, Boolean and
 * String deserializers.
 */
package com.velriren.mobile.zsgdy.oa.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** JsonUtil, and the models' parser from GsonParserFactory with its Integer, Long, Boolean and String deserializers. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    static class Row {
        Integer i;
        Long l;
        Boolean b;
        String s;
    }

    private static Row row(String json) {
        return GsonParserFactory.createDefaultGsonParser().fromJson(json, Row.class);
    }

    @Test
    public void membersAreReadOrGiveNullAndZero() {
        JsonObject object = JsonParser.parseString("{\"name\":\"张伟\",\"n\":7,\"text\":\"12\"}").getAsJsonObject();
        assertEquals("张伟", JsonUtil.getString(object, "name"));
        // getString gives a number's text and getInt parses a numeric string; a missing member or
        // a null object gives null from getString and 0 from getInt.
        assertEquals("7", JsonUtil.getString(object, "n"));
        assertNull(JsonUtil.getString(object, "none"));
        assertNull(JsonUtil.getString(null, "name"));
        assertEquals(7, JsonUtil.getInt(object, "n"));
        assertEquals(12, JsonUtil.getInt(object, "text"));
        assertEquals(0, JsonUtil.getInt(object, "none"));
        assertEquals(0, JsonUtil.getInt(null, "n"));
    }

    @Test
    public void numbersAreRead() {
        // A boolean reads 1 as true and 0 as false, and strings are trimmed: " 88 " becomes "88".
        Row row = row("{\"i\":5,\"l\":1719795600000,\"b\":1,\"s\":\" 88 \"}");
        assertEquals(5, (int) row.i);
        assertEquals(1719795600000L, (long) row.l);
        assertTrue(row.b);
        assertEquals("88", row.s);
        assertFalse(row("{\"b\":0}").b);
    }

    @Test
    public void numericStringsAreNumbers() {
        // Quoted numbers are trimmed and parsed, "2" reads as true, "TRUE" and "false" read as
        // their values, and a bare 90 becomes the string "90".
        Row row = row("{\"i\":\" 42 \",\"l\":\"7\",\"b\":\"2\",\"s\":90}");
        assertEquals(42, (int) row.i);
        assertEquals(7L, (long) row.l);
        assertTrue(row.b);
        assertEquals("90", row.s);
        assertTrue(row("{\"b\":\"TRUE\"}").b);
        assertFalse(row("{\"b\":\"false\"}").b);
    }

    @Test
    public void junkGivesZeroAndFalse() {
        // Non-numeric text, an array, an object and a decimal string give 0 for the numbers, and
        // "yes" or an object gives false, with no exception.
        Row row = row("{\"i\":\"abc\",\"l\":[1],\"b\":\"yes\"}");
        assertEquals(0, (int) row.i);
        assertEquals(0L, (long) row.l);
        assertFalse(row.b);
        row = row("{\"i\":{},\"l\":\"1.5\",\"b\":{}}");
        assertEquals(0, (int) row.i);
        assertEquals(0L, (long) row.l);
        assertFalse(row.b);
    }
}
