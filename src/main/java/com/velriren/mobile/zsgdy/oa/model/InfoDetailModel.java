/*
 * Gson model for one information article: title, publish time, read count, department, subject,
 * HTML body and attachment list. createGsonParser starts from the default builder of
 * GsonParserFactory and registers a dedicated deserializer for List<AttachmentModel>. The fjs
 * array is therefore parsed by a plain Gson instance rather than by the default builder's
 * configuration.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;
import com.velriren.mobile.zsgdy.oa.util.GsonParserFactory;

import java.lang.reflect.Type;
import java.util.List;

public class InfoDetailModel extends BaseModel {

    @SerializedName("bt")
    public String title;

    /**
     * Both numeric fields are boxed and start at zero.
     */
    @SerializedName("fbrq")
    public Long publishTime = 0l;

    @SerializedName("llcs")
    public Integer readCount = 0;

    @SerializedName("fbdw")
    public String depart;

    @SerializedName("fblm")
    public String subject;

    @SerializedName("html")
    public String html;

    @SerializedName("fjs")
    public List<AttachmentModel> attachmentModelList;

    /**
     * The anonymous TypeToken subclass captures the full generic type List<AttachmentModel>.
     * Registering the adapter for that exact type means it applies to the attachment field only.
     */
    public static Gson createGsonParser() {
        Type attachmentModelListType = new TypeToken<List<AttachmentModel>>() {
        }.getType();
        return GsonParserFactory.createDefaultGsonBuilder()
                .registerTypeAdapter(attachmentModelListType, new AttachmentDeserializer())
                .create();
    }

    private static class AttachmentDeserializer implements JsonDeserializer<List<AttachmentModel>> {
        @Override
        public List<AttachmentModel> deserialize(JsonElement jsonElement, Type typeOfT,
                                                 JsonDeserializationContext context) throws JsonParseException {
            Type attachmentModelListType = new TypeToken<List<AttachmentModel>>() {
            }.getType();
            // A fresh GsonBuilder is used here, so whatever GsonParserFactory registers does not
            // apply inside attachment entries.
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(jsonElement, attachmentModelListType);
        }
    }

}
