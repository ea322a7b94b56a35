/*
 * Plain holder that pairs an id and a title with the option currently selected for it.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class CommonOptionContainerModel extends BaseModel {

    public String id;

    public String title;

    public CommonOptionModel selectOption;

}
