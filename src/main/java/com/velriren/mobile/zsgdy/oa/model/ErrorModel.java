/*
 * Error handed to APICallback callers; FileUtil, for one, shows its message as a tip.
 */
package com.velriren.mobile.zsgdy.oa.model;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;

public class ErrorModel extends BaseModel {

    public int code;
    public String message;

    public ErrorModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
