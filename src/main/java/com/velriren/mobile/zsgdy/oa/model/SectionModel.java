/*
 * Plain grouping of a titled list with header and footer layout ids; itemList is a raw List that
 * can hold any element type.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

import java.util.List;

public class SectionModel extends BaseModel {

    public String id;
    public String title;
    public List itemList;

    public int headerLayoutId;
    public int footerLayoutId;

}
