/*
 * Offers a typed disk cache for bytes, strings, JSON, bitmaps, drawables, Parcelables and
 * Serializables. Each put/get pair hands off to a blankj CacheDiskUtils bound to a folder under
 * the app's private "cache" directory. Before that delegate is built, each construction moves any
 * files left in the system cache directory into the private root. Overloads without saveTime pass
 * -1, and getters without a default pass null, so a missing entry reads as null.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.FileUtils;
import com.velriren.mobile.zsgdy.oa.business.Application;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the blankj cache with one instance per directory name. Each directory is a subdirectory of
 * rootDir(), and an empty name selects "cacheUtils".
 */
public class CacheUtils {

    /**
     * The delegate carries out every read and write, so the directory it was built with fixes
     * where this instance stores data.
     */
    private CacheDiskUtils utils;

    private static final String DEFAULT_DIR_NAME = "cacheUtils";
    /**
     * Static and never emptied, so an instance created through getInstance is reused for the rest
     * of the process.
     */
    private static HashMap<String, CacheUtils> cacheMap = new HashMap<>();

    /**
     * 获取默认的cacheUtils
     */
    public static CacheUtils getInstance() {
        return getInstance(null);
    }

    /**
     * 根据指定路径创建CacheUtils
     * @param cacheDir 缓存目录名
     */
    public static CacheUtils getInstance(@Nullable String cacheDir) {

        // Null, "" and "cacheUtils" therefore resolve to the same map key and return the same
        // instance.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = DEFAULT_DIR_NAME;
        }

        CacheUtils cacheUtils = cacheMap.get(cacheDir);
        if (cacheUtils == null) {
            cacheUtils = new CacheUtils(cacheDir);
            cacheMap.put(cacheDir, cacheUtils);
        }

        return cacheUtils;
    }

    /**
     * 构造函数
     *
     * @param cacheDir 缓存目录名
     */
    public CacheUtils(String cacheDir) {

        // Runs before the delegate is built and on every construction, but returns at once when
        // the system cache directory is empty.
        this.migrateIfNeed();

        // The constructor is public, so building with new instead of getInstance skips the reuse
        // that cacheMap gives.
        utils = CacheDiskUtils.getInstance(new File(CacheUtils.rootDir(), cacheDir));
    }

    /**
     * 缓存数据 (不失效)
     *
     * @param key   缓存键
     * @param bytes 缓存值
     */
    public void put(@NonNull final String key, @NonNull final byte[] bytes) {
        put(key, bytes, -1);
    }

    /**
     * 缓存数据
     * @param key       缓存键
     * @param bytes     缓存值
     * @param saveTime  有效时间(秒)
     */
    public void put(@NonNull final String key, @NonNull final byte[] bytes, int saveTime) {
        utils.put(key, bytes, saveTime);
    }

    /**
     * 读取缓存
     * @param key   缓存键
     * @return      没有的话，返回<code>null</code>
     */
    public byte[] getBytes(@NonNull final String key) {
        return getBytes(key, null);
    }

    /**
     * 读取缓存
     * @param key         缓存键
     * @param defaultValue 没有的话，返回此默认值
     */
    public byte[] getBytes(@NonNull final String key, final byte[] defaultValue) {
        // The default is returned both for a key never stored and for one whose save time has run
        // out.
        return utils.getBytes(key, defaultValue);
    }

    /**
     * 缓存字符串
     * @param key    缓存键
     * @param value  缓存值
     */
    public void put(@NonNull final String key, @NonNull final String value) {
        put(key, value, -1);
    }

    /**
     * 缓存字符串
     *
     * @param key      缓存键
     * @param value    缓存值
     * @param saveTime 保存时间（秒）
     */
    public void put(@NonNull final String key, @NonNull final String value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    /**
     * 读取缓存
     * @param key 缓存键
     */
    public String getString(@NonNull final String key) {
        return getString(key, null);
    }

    /**
     * 读取缓存
     * @param key   缓存键
     * @param defaultValue  默认值
     */
    public String getString(@NonNull final String key, final String defaultValue) {
        return utils.getString(key, defaultValue);
    }

    /**
     * 缓存JSONObject
     * @param key     JSONObject key
     * @param value   JSONObject value
     */
    public void put(@NonNull final String key, @NonNull final JSONObject value) {
        put(key, value, -1);
    }

    /**
     * 缓存JSONObject
     * @param key     JSONObject key
     * @param value   JSONObject value
     * @param saveTime 保存时间（秒）
     */
    public void put(@NonNull final String key, @NonNull final JSONObject value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    public JSONObject getJSONObject(@NonNull final String key) {
        return getJSONObject(key, null);
    }

    public JSONObject getJSONObject(@NonNull final String key, final JSONObject defaultValue) {
        return utils.getJSONObject(key, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final JSONArray value) {
        put(key, value, -1);
    }

    public void put(@NonNull final String key, @NonNull final JSONArray value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    public JSONArray getJSONArray(@NonNull final String key) {
        return getJSONArray(key, null);
    }

    public JSONArray getJSONArray(@NonNull final String key, final JSONArray defaultValue) {
        return utils.getJSONArray(key, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final Bitmap value) {
        put(key, value, -1);
    }

    public void put(@NonNull final String key, @NonNull final Bitmap value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    public Bitmap getBitmap(@NonNull final String key) {
        return getBitmap(key, null);
    }

    public Bitmap getBitmap(@NonNull final String key, final Bitmap defaultValue) {
        return utils.getBitmap(key, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final Drawable value) {
        put(key, value, -1);
    }

    public void put(@NonNull final String key, @NonNull final Drawable value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    public Drawable getDrawable(@NonNull final String key) {
        return getDrawable(key, null);
    }

    public Drawable getDrawable(@NonNull final String key, final Drawable defaultValue) {
        return utils.getDrawable(key, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final Parcelable value) {
        put(key, value, -1);
    }

    public void put(@NonNull final String key, @NonNull final Parcelable value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    /**
     * The creator rebuilds the object from stored bytes, so it has to belong to the class that was
     * put under this key.
     */
    public <T> T getParcelable(@NonNull final String key, @NonNull final Parcelable.Creator<T> creator) {
        return getParcelable(key, creator, null);
    }

    public <T> T getParcelable(@NonNull final String key, @NonNull final Parcelable.Creator<T> creator, final T defaultValue) {
        return utils.getParcelable(key, creator, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final Serializable value) {
        put(key, value, -1);
    }

    public void put(@NonNull final String key, @NonNull final Serializable value, final int saveTime) {
        utils.put(key, value, saveTime);
    }

    public Object getSerializable(@NonNull final String key) {
        return getSerializable(key, null);
    }

    /**
     * Returns Object, so callers cast the result, as AccountManager does for the account; a stored
     * object of another class makes that cast fail.
     */
    public Object getSerializable(@NonNull final String key, final Object defaultValue) {
        return utils.getSerializable(key, defaultValue);
    }

    /**
     * Counts only this instance's own folder, not other named caches or files migrated into the
     * root.
     */
    public long getCacheSize() {
        return utils.getCacheSize();
    }

    public int getCacheCount() {
        return utils.getCacheCount();
    }

    public boolean remove(@NonNull final String key) {
        // A null key reports true without touching disk.
        if (key == null) {
            return true;
        }

        return utils.remove(key);
    }

    /**
     * Affects only this instance's folder; other named caches and migrated files in the root stay.
     */
    public boolean clear() {
        return utils.clear();
    }


    // 将系统缓存目录中的文件迁移到私有缓存目录
    private void migrateIfNeed() {

        // Copies the whole system cache directory into rootDir() itself, not into a named
        // subdirectory. The originals are deleted only if the copy succeeds, so a failed copy
        // leaves them in place for the next construction.
        File cacheFiles = Application.getApplication().getCacheDir();

        // list() gives null when the directory is missing or unreadable, and that case is treated
        // like an empty directory.
        if (cacheFiles.list() == null
                || cacheFiles.list().length == 0) {
            return;
        }

        if (FileUtils.copy(Application.getApplication().getCacheDir(), rootDir())) {
            FileUtils.deleteFilesInDir(Application.getApplication().getCacheDir());
        }
    }

    private static File rootDir() {

        // getDir creates the "private" app directory when absent, so only the nested cache folder
        // needs creating here.
        File privateDir = Application.getApplication().getDir("private", Context.MODE_PRIVATE);

        File cache = new File(privateDir, "cache");

        // Runs at each construction and migration, so a cache folder deleted at runtime is
        // recreated before use.
        if (!cache.exists()) {
            cache.mkdir();
        } else if (!cache.isDirectory()) {
            cache.mkdir();
        }

        FileUtils.createOrExistsDir(cache);

        return cache;
    }
}
