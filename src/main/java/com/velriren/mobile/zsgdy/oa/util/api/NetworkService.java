/*
 * Retrofit declarations for the three request kinds APIUtil sends. Each takes its full address
 * through @Url, which replaces the base URL. post sends form-encoded fields, uploadFile sends
 * multipart parts, and downloadFile streams the raw body.
 */
package com.velriren.mobile.zsgdy.oa.util.api;

import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetworkService {

    /**
     * Each map entry becomes one form-encoded field.
     */
    @FormUrlEncoded
    @POST
    Call<APIResponseModel> post(@Url String url, @FieldMap Map<String, String> body);

    // 文件部分以 uploadFile 为字段名和文件名提交
    @Multipart
    @POST
    Call<APIResponseModel> uploadFile(@Url String url, @PartMap Map<String, RequestBody> body,
                                      @Part("uploadFile\"; filename=\"uploadFile") RequestBody file);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
