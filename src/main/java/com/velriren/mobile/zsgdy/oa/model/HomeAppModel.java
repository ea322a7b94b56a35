/*
 * Plain holder of an id, an image resource id and a title.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class HomeAppModel extends BaseModel {

    public String id;
    public int imageResId;
    public String title;

}
