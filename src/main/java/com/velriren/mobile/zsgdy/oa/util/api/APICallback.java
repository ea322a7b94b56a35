/*
 * Receives one request's outcome: the parsed data, the response envelope, and an error when the
 * request failed.
 */
package com.velriren.mobile.zsgdy.oa.util.api;

import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;

public interface APICallback {

    void onAPIResponse(Object data, APIResponseModel apiResponseModel, ErrorModel errorModel);

}
