/*
 * Keeps the signed-in session in one lazily created instance: the auth token in a private
 * SharedPreferences file and the account model in the default disk cache under "account". Both are
 * loaded once at construction. After that, each setter updates memory and storage together, so the
 * getters read only the in-memory copy.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velriren.mobile.zsgdy.oa.business.Application;
import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;

public class AccountManager {


    private static final String HEER_AUTHTOKEN_PATH = "HEER_AUTHTOKEN_PATH";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile AccountManager instance;

    private String authToken = null;

    private AccountModel account;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private AccountManager() {
        SharedPreferences preferences = Application.getApplication().getSharedPreferences(HEER_AUTHTOKEN_PATH, Context.MODE_PRIVATE);
        authToken = preferences.getString("auth_token", null);
        // The fallback is a new empty AccountModel, so getAccount stays non-null until
        // setAccount(null) is called.
        account = (AccountModel) CacheUtils.getInstance().getSerializable("account", new AccountModel());
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        persistAuthToken(authToken);
    }

    public void setAccount(AccountModel account) {
        this.account = account;
        if (account == null) {
            CacheUtils.getInstance().remove("account");
        } else {
            CacheUtils.getInstance().put("account", account);
        }
    }

    public AccountModel getAccount() {
        return account;
    }

    public void clear() {
        // Logout is requested while the token and account are still set; both are wiped only
        // afterwards.
        DataServiceManager.getInstance().getAccountDataService().logout(null);
        setAccount(null);
        setAuthToken(null);
    }

    private void persistAuthToken(String authToken) {
        SharedPreferences preferences = Application.getApplication().getSharedPreferences(HEER_AUTHTOKEN_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Null and "" both delete the stored key, so the next launch reads null; commit writes
        // synchronously before returning.
        if (TextUtils.isEmpty(authToken)) {
            editor.remove("auth_token");
        } else {
            editor.putString("auth_token", authToken);
        }
        editor.commit();
    }
}
