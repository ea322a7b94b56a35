/*
 * Base for model classes, giving subclasses a shared way to obtain the project's default Gson
 * parser from GsonParserFactory.
 */
package com.velriren.mobile.zsgdy.oa.base;

import com.google.gson.Gson;
import com.velriren.mobile.zsgdy.oa.util.GsonParserFactory;

/**
 * @brief Model基类
 */
public class BaseModel implements IModel {

    public static Gson createGsonParser() {
        return GsonParserFactory.createDefaultGsonParser();
    }
}
