/*
 * Describes an available app version as parsed by Gson. The JSON keys scheme and description land
 * in fields named schema and content, and force stays false when forceUpdate is absent.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.google.gson.annotations.SerializedName;
import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class VersionModel extends BaseModel {
    @SerializedName("scheme")
    public String schema;

    @SerializedName("version")
    public String version;

    @SerializedName("url")
    public String url;

    @SerializedName("description")
    public String content;

    @SerializedName("forceUpdate")
    public Boolean force = false;
}
