/*
 * Keeps one random id per install. buildID(context).check() reads it from the "uuid" preferences
 * file, or creates and stores it there, and getUUID then returns it from a static field.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One id per install, kept in plain SharedPreferences because it is built before Utils.init.
 */
public class UUIDUtil {

    private static final String PREFERENCES_NAME = "uuid";
    private static final String KEY_UUID = "uuid";

    /**
     * Static so that getUUID works without an instance; it stays null until check has run.
     */
    private static String uuid;

    private Context context;

    private UUIDUtil(Context context) {
        this.context = context;
    }

    public static UUIDUtil buildID(Context context) {
        return new UUIDUtil(context);
    }

    /**
     * 读取已保存的id, 没有则生成并保存
     */
    public void check() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the static field is already set, so getUUID
            // answers at once.
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
    }

    public static String getUUID() {
        return uuid;
    }
}
