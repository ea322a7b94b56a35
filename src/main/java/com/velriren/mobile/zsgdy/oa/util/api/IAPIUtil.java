/*
 * Request operations a network client offers: a form post and a file upload that yield parsed
 * models, and a file download.
 */
package com.velriren.mobile.zsgdy.oa.util.api;

import java.util.Map;

public interface IAPIUtil {

    void post(String url, Map<String, String> params, Class objectClass, APICallback callback);

    void uploadFile(String url, String filePath, Map params, Class objectClass, APICallback callback);

    void downloadFile(String url, Map params, final String saveFilePath, final APICallback callback);

}
