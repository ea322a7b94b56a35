/*
 * Gson-mapped envelope of a server reply with an integer code, a message and a data object.
 * ignoreNulls walks that data tree in place and deletes every object member whose value is JSON
 * null, descending into nested objects and arrays. toString prints the three fields on separate
 * labeled lines.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

import java.util.ArrayList;
import java.util.Iterator;

public class APIResponseModel extends BaseModel {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public JsonObject data;

    public void ignoreNulls() {
        ignoreNulls(data);
    }

    /**
     * Null and primitive elements end the recursion. Array elements are visited but never removed,
     * so nulls directly inside arrays stay.
     */
    private void ignoreNulls(JsonElement element) {

        if (element == null || element.isJsonPrimitive()) {
            return;
        }

        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            Iterator<String> iterator = jsonObject.keySet().iterator();

            // iterate all properties , remove if null
            ArrayList<String> willRemoveKeys = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JsonElement subElement = jsonObject.get(key);

                // A null from get and Gson's JsonNull are both treated as null values.
                if (subElement == null || subElement.isJsonNull()) {
                    willRemoveKeys.add(key);
                    continue;
                }

                if (subElement.isJsonObject()) {
                    ignoreNulls(subElement);
                } else if (subElement.isJsonArray()) {
                    ignoreNulls(subElement);
                }

            }

            for (String key : willRemoveKeys) {
                jsonObject.remove(key);
            }

        } else if (element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            int size = jsonArray.size();
            // Example: data {a:null, b:[{c:null}, null]} becomes {b:[{}, null]}.
            for (int i = 0; i < size; i++) {
                JsonElement subElement = jsonArray.get(i);
                if (subElement.isJsonArray() || subElement.isJsonObject()) {
                    ignoreNulls(subElement);
                }
            }
        }

    }

    @Override
    public String toString() {
        // A null message or null data prints as empty text, so the output always has three labeled
        // lines.
        String msg = "code:" + code + "\n";
        msg += "msg:" + (message != null ? message : "") + "\n";
        msg += "data:" + (data != null ? data : "");
        return msg;
    }

}
