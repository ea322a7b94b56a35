/*
 * Returns a cache named after the signed-in account's id. It falls back to the shared name
 * temp_cache when there is no account or its id is null.
 */
package com.velriren.mobile.zsgdy.oa.util;

public class UserCacheUtils {
    public static CacheUtils getCacheUtils() {
        String cacheName = "temp_cache";
        if (AccountManager.getInstance().getAccount()!=null){
            String account = AccountManager.getInstance().getAccount().id;
            if (account != null) {
                cacheName = account;
            }
        }
        return CacheUtils.getInstance(cacheName);
    }
}
