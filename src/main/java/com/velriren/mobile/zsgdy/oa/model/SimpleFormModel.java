/*
 * Plain title and content pair with no JSON key mapping.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class SimpleFormModel extends BaseModel {

    public String title;
    public String content;

}
