/*
 * Groups app-wide requests: file download, version check, ad picture list and a password-expiry
 * check. Each is a single call on the APIUtil singleton, and the result comes back through the
 * caller's callback.
 */
package com.velriren.mobile.zsgdy.oa.datalink;

import com.velriren.mobile.zsgdy.oa.model.AdModel;
import com.velriren.mobile.zsgdy.oa.model.VersionModel;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.velriren.mobile.zsgdy.oa.util.api.APIUtil;

public class CommonDataService {

    /**
     * The URL and full target path are passed through unchanged, with no parameters.
     */
    public void downloadFile(String url, String fullFilePath, APICallback apiCallback) {
        APIUtil.getInstance().downloadFile(url, null, fullFilePath, apiCallback);
    }

    public void checkVersion(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/version.do", null, VersionModel.class, apiCallback);
    }

    public void getAdList(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/getPictures.do", null, AdModel.class, apiCallback);
    }

    /**
     * Unlike the version and ad calls, no data class is given.
     */
    public void checkPasswordExpired(APICallback apiCallback) {
        APIUtil.getInstance().post("m2/checkNeedModifyPassword.do", null, null, apiCallback);
    }

}
