/*
 * Singleton client that sends the app's API requests through one shared Retrofit instance and
 * hands results back on the main thread. post and uploadFile resolve the address with getFullUrl,
 * add device fields and a signature with getFullParams, and enqueue the call. They then route
 * success, transport failure or (for post) a missing network through analyseResponse, which turns
 * the response envelope into an ErrorModel or a parsed model object or list. downloadFile streams
 * a body to disk on a worker thread and reports only a status.
 */
package com.velriren.mobile.zsgdy.oa.util.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velriren.mobile.zsgdy.oa.business.Application;
import com.velriren.mobile.zsgdy.oa.config.ServerConfig;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.DeviceUtil;
import com.velriren.mobile.zsgdy.oa.util.GsonParserFactory;
import com.velriren.mobile.zsgdy.oa.util.MapUtil;
import com.velriren.mobile.zsgdy.oa.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIUtil implements IAPIUtil {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static APIUtil instance;

    /**
     * Built once in the constructor and shared by every request.
     */
    private Retrofit apiRetrofit = null;

    private APIUtil() {
        apiRetrofit = createAPIRetrofit();
    }

    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * each building an instance.
     */
    public static APIUtil getInstance() {
        if (null == instance) {
            synchronized (APIUtil.class) {
                if (null == instance) {
                    instance = new APIUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves a request address. Empty input gives the base API address, and anything starting
     * with "http" (so https too) is used unchanged. Other paths are joined to the base with one
     * slash, so "user/login" and "/user/login" both become the base plus "user/login".
     */
    private String getFullUrl(String url) {
        String fullUrl;
        if (TextUtils.isEmpty(url)) {
            fullUrl = "https://oa-server.example:8000/api/";
        } else if (url.startsWith("http")) {
            fullUrl = url;
        } else {
            if ("https://oa-server.example:8000/api/".endsWith("/")) {
                if (url.startsWith("/")) {
                    fullUrl = "https://oa-server.example:8000/api/" + url.substring(1);
                } else {
                    fullUrl = "https://oa-server.example:8000/api/" + url;
                }
            } else {
                if (url.startsWith("/")) {
                    fullUrl = "https://oa-server.example:8000/api/" + url;
                } else {
                    fullUrl = "https://oa-server.example:8000/api/" + "/" + url;
                }
            }
        }
        return fullUrl;
    }

    /**
     * Copies the caller's params into a new map, so the caller's map is not changed. It then adds
     * the device, version, time and auth fields, and adds the signature over all of them last.
     */
    private Map<String, String> getFullParams(Map<String, String> params) {
        Map<String, String> fullParams = new HashMap<>();
        if (null != params) {
            fullParams.putAll(params);
        }
        MapUtil.add(fullParams, "channel", DeviceUtil.getChannel());
        MapUtil.add(fullParams, "terminal", DeviceUtil.getBrand());
        MapUtil.add(fullParams, "model", DeviceUtil.getModel());
        MapUtil.add(fullParams, "os", DeviceUtil.getSystemVersion());
        MapUtil.add(fullParams, "platform", DeviceUtil.getPlatform());
        MapUtil.add(fullParams, "scheme", DeviceUtil.getSchema());
        // Seconds since the epoch, not milliseconds, as a decimal string.
        MapUtil.add(fullParams, "timestamp", "" + System.currentTimeMillis() / 1000);
        MapUtil.add(fullParams, "uuid", DeviceUtil.getUUID());
        MapUtil.add(fullParams, "version", DeviceUtil.getAppVersion());
        MapUtil.add(fullParams, "auth_token", AccountManager.getInstance().getAuthToken());

        //这一句要放到最后
        MapUtil.add(fullParams, "signature", getSignature(fullParams));
        return fullParams;
    }

    /**
     * Signs a parameter map. The keys are sorted and joined as key=value pairs separated by "&",
     * the app key is appended, and the result is hashed as noted below. For example, {b=2, a=1}
     * gives "a=1&b=2" followed by the app key. getFullParams calls this only after adding every
     * other field, so auth_token and timestamp are signed while the signature itself is not.
     */
    private String getSignature(Map<String, String> params) {
        if (null == params) {
            return null;
        }
        String[] paramKeys = new String[params.size()];
        params.keySet().toArray(paramKeys);
        // Sorting makes the string independent of HashMap iteration order, so the same params
        // always give the same signature.
        Arrays.sort(paramKeys);

        StringBuffer sourceStr = new StringBuffer();
        for (String paramKey : paramKeys) {
            sourceStr.append(paramKey + "=" + params.get(paramKey) + "&");
        }
        // Drops the trailing "&" left by the loop; an empty map leaves an empty string here.
        if (sourceStr.toString().endsWith("&")) {
            sourceStr.deleteCharAt(sourceStr.length() - 1);
        }
        sourceStr.append(DeviceUtil.getAppKey());
        //先MD5，再SHA1，最后Base64
        return StringUtil.base64(StringUtil.sha1(StringUtil.md5(sourceStr.toString())));
    }

    /**
     * 返回true表示可用
     */
    private static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Application.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service can't be obtained, the network is reported as available so
        // requests still go out.
        if (null == manager) {
            return true;
        }

        // No active network counts as unavailable, which makes post fail at once with the
        // no-network code.
        if (null == manager.getActiveNetworkInfo()) {
            return false;
        }

        return manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Sets 60-second connect, read and write timeouts. OkHttp reports these as
     * SocketTimeoutException, which post's onFailure maps to the timeout message.
     */
    private Retrofit createAPIRetrofit() {
        Gson gson = new GsonBuilder().create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // The Gson converter turns each response body into an APIResponseModel. The base URL is
        // required by the builder, but each call replaces it through @Url.
        return new Retrofit.Builder()
                .baseUrl("https://oa-server.example:8000/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    /**
     * Turns a response envelope into one callback call, checking in this order. A null envelope
     * becomes code -1 with a format-error message. A nonzero code is passed on with an ErrorModel
     * built from it. Null data or no target class succeeds with a null object. Otherwise the data
     * is parsed. The ErrorModel argument is null exactly when the code is 0, and a null callback
     * makes the method do nothing at all.
     */
    private void analyseResponse(APIResponseModel apiResponseModel, Class objectClass, APICallback callback) {
        if (null == callback) {
            return;
        }
        if (null == apiResponseModel) {
            APIResponseModel errorResponseModel = new APIResponseModel();
            errorResponseModel.code = -1;
            errorResponseModel.message = "数据格式错误";

            callback.onAPIResponse(null, errorResponseModel,
                    new ErrorModel(errorResponseModel.code, errorResponseModel.message));
            return;
        }

        if (apiResponseModel.code != 0) {
            //服务端错误
            callback.onAPIResponse(null, apiResponseModel,
                    new ErrorModel(apiResponseModel.code, apiResponseModel.message));
            return;
        }

        if (null == apiResponseModel.data) {
            callback.onAPIResponse(null, apiResponseModel, null);
            return;
        }

        if (null == objectClass) {
            callback.onAPIResponse(null, apiResponseModel, null);
            return;
        }

        JsonObject dataObject = apiResponseModel.data;
        Object object;
        if (dataObject.isJsonArray()) {
            object = parseArray(dataObject.getAsJsonArray(), objectClass);
        } else if (dataObject.isJsonObject()) {
            // A single-key object is treated as a wrapper: if its value is an object or an array,
            // that inner value is parsed. For example, {"list":[{...},{...}]} gives a List of two
            // objectClass instances. A primitive value such as {"id":5} means the whole data
            // object is parsed instead.
            if (dataObject.size() == 1) {
                //如果只有一个key
                String[] jsonKeys = new String[dataObject.keySet().size()];
                dataObject.keySet().toArray(jsonKeys);
                JsonElement jsonElement = dataObject.get(jsonKeys[0]);
                if (null == jsonElement) {
                    object = null;
                } else if (jsonElement.isJsonObject()) {
                    object = parseObject(jsonElement.getAsJsonObject(), objectClass);
                } else if (jsonElement.isJsonArray()) {
                    object = parseArray(jsonElement.getAsJsonArray(), objectClass);
                } else {
                    object = parseObject(dataObject, objectClass);
                }
            } else {
                object = parseObject(dataObject, objectClass);
            }
        } else {
            object = null;
        }
        callback.onAPIResponse(object, apiResponseModel, null);
    }

    /**
     * Uses the model class's own parser when the class declares a public createGsonParser method,
     * called reflectively with no arguments. Any exception in that attempt, including a missing
     * method or a parse error, makes it parse again with the default parser. Exceptions from the
     * fallback's fromJson are not caught and reach the caller.
     */
    private Object parseObject(JsonObject jsonObject, Class objectClass) {
        if (null == objectClass) {
            return null;
        }
        Object object;
        try {
            // 优先使用模型类自带的 createGsonParser()，否则使用默认解析器
            Gson gson = (Gson) objectClass.getMethod("createGsonParser").invoke(objectClass);
            object = gson.fromJson(jsonObject, objectClass);
        } catch (Exception e) {
            e.printStackTrace();
            Gson gson = GsonParserFactory.createDefaultGsonParser();
            object = gson.fromJson(jsonObject, objectClass);
        }
        return object;
    }

    /**
     * Parses each JSON object element and skips non-object elements and null results, so the list
     * can be shorter than the array: [{...}, 3, {...}] gives two items. A null array gives an
     * empty list.
     */
    private List parseArray(JsonArray jsonArray, Class objectClass) {
        int length = null == jsonArray ? 0 : jsonArray.size();
        List objectList = new ArrayList();
        for (int i = 0; i < length; i++) {
            if (!jsonArray.get(i).isJsonObject()) {
                continue;
            }
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
            Object object = parseObject(jsonObject, objectClass);
            if (null == object) {
                continue;
            }
            objectList.add(object);
        }
        return objectList;
    }

    @Override
    public void post(String url, Map<String, String> params, final Class objectClass, final APICallback callback) {
        // Without a network, the error is still delivered through analyseResponse on the main
        // thread, like every other result, rather than being returned from here.
        if (!isNetworkAvailable()) {
            new MainThreadAsyncTask(new Runnable() {
                @Override
                public void run() {
                    APIResponseModel errorResponseModel = new APIResponseModel();
                    errorResponseModel.message = "无网络连接";
                    errorResponseModel.code = ServerConfig.API_RESPONSE_CODE_NO_NETWORK;
                    analyseResponse(errorResponseModel, objectClass, callback);
                }
            }).execute();
            return;
        }

        String fullUrl = getFullUrl(url);
        final Map<String, String> fullParams = getFullParams(params);
        NetworkService networkService = apiRetrofit.create(NetworkService.class);
        networkService.post(fullUrl, fullParams).enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, final Response<APIResponseModel> response) {
                Logger.d("success response:" + response + "\nparams:" + fullParams + "\n" + response.body());
                // body() is null for a non-2xx response, and analyseResponse turns that into code
                // -1 with the format-error message.
                if (null != response.body()) {
                    response.body().ignoreNulls();
                }

                new MainThreadAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        analyseResponse(response.body(), objectClass, callback);
                    }
                }).execute();
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Logger.d("failed response:" + call.request().url() + "\nparams:" + fullParams + "\n" + t);
                final APIResponseModel responseModel = new APIResponseModel();
                responseModel.code = -1;
                // Timeouts get their own message and every other transport failure gets a general
                // connection message; both use code -1.
                if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                    responseModel.message = "连接超时，请稍后再试";
                } else {
                    responseModel.message = "网络连接中断，请稍后再试";
                }
                new MainThreadAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        analyseResponse(responseModel, objectClass, callback);
                    }
                }).execute();
            }
        });
    }

    @Override
    public void downloadFile(String url, Map params, final String saveFilePath, final APICallback callback) {
        NetworkService networkService = apiRetrofit.create(NetworkService.class);
        Call<ResponseBody> call = networkService.downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The body is streamed (@Streaming), so reading it is network I/O, and the write
                // runs on a new thread to keep that off the callback thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final APIResponseModel apiResponseModel = new APIResponseModel();
                        final ErrorModel errorModel;
                        // Checks in order that the target file can be created or already exists,
                        // then that the body is present and fully written, overwriting any old
                        // content. The first failure sets code -1 and an ErrorModel.
                        if (!FileUtils.createOrExistsFile(saveFilePath)) {
                            apiResponseModel.code = -1;
                            apiResponseModel.message = "文件不存在";

                            errorModel = new ErrorModel(apiResponseModel.code, apiResponseModel.message);
                        } else if (null == response.body()
                                || !FileIOUtils.writeFileFromIS(saveFilePath, response.body().byteStream(), false)) {
                            apiResponseModel.code = -1;
                            apiResponseModel.message = "写入文件" + saveFilePath + "失败";

                            errorModel = new ErrorModel(apiResponseModel.code, apiResponseModel.message);
                        } else {
                            if (null != call) {
                                apiResponseModel.code = 0;
                            }
                            errorModel = null;
                        }
                        // Both bodies are closed after writing on every path, which releases the
                        // streamed connection.
                        CloseUtils.closeIOQuietly(response.body(), response.errorBody());

                        new MainThreadAsyncTask(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callback) {
                                    callback.onAPIResponse(null, apiResponseModel, errorModel);
                                }
                            }
                        }).execute();
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                APIResponseModel apiResponseModel = new APIResponseModel();
                apiResponseModel.code = -1;
                apiResponseModel.message = "文件下载失败，请稍后再试";

                ErrorModel errorModel = new ErrorModel(apiResponseModel.code, apiResponseModel.message);

                if (null != callback) {
                    callback.onAPIResponse(null, apiResponseModel, errorModel);
                }
            }
        });
    }

    @Override
    public void uploadFile(String url, String filePath, Map params, final Class objectClass, final APICallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl;
        if (url.startsWith("/")) {
            fullUrl = getFullUrl(url.substring(1));
        } else {
            fullUrl = getFullUrl(url);
        }
        NetworkService networkService = apiRetrofit.create(NetworkService.class);

        final Map<String, String> fullParams = getFullParams(params);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Each signed field becomes its own text/plain multipart part under the same key, so the
        // server gets the same names and values as in a form post.
        for (String key : fullParams.keySet()) {
            String value = fullParams.get(key);
            requestBodyMap.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        }

        File file = new File(filePath);
        // The file part is sent under the name declared in NetworkService, and OkHttp reads the
        // file only when the request body is written.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        Call<APIResponseModel> call = networkService.uploadFile(fullUrl, requestBodyMap, fileRequestBody);
        call.enqueue(new Callback<APIResponseModel>() {
            @Override
            public void onResponse(Call<APIResponseModel> call, final Response<APIResponseModel> response) {
                Logger.d("success response:" + response + "\nparams:" + fullParams + "\n" + response.body());
                if (null != response.body()) {
                    response.body().ignoreNulls();
                }

                new MainThreadAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        analyseResponse(response.body(), objectClass, callback);
                    }
                }).execute();
            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable t) {
                Logger.d("failed response:" + call.request().url() + "\nparams:" + fullParams + "\n" + t);
                final APIResponseModel responseModel = new APIResponseModel();
                responseModel.code = -1;
                // Every upload transport failure, timeouts included, gets one upload-failed
                // message with code -1.
                responseModel.message = "文件上传失败，请稍后再试";
                new MainThreadAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        analyseResponse(responseModel, objectClass, callback);
                    }
                }).execute();
            }
        });
    }

    /**
     * Moves a Runnable onto the main thread. doInBackground does nothing, and onPostExecute, which
     * AsyncTask runs on the UI thread, calls the runnable; a null runnable is ignored.
     */
    private class MainThreadAsyncTask extends AsyncTask<Void, Void, Void> {

        private Runnable runnable;

        public MainThreadAsyncTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (null != runnable) {
                runnable.run();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
}
