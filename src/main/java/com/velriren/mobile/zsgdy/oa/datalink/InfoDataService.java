/*
 * Requests paged information lists and single info details, encoding every argument as a string
 * parameter and handing the parsed InfoModel or InfoDetailModel result to the caller's callback.
 */
package com.velriren.mobile.zsgdy.oa.datalink;

import com.velriren.mobile.zsgdy.oa.config.BusinessConfig;
import com.velriren.mobile.zsgdy.oa.model.InfoDetailModel;
import com.velriren.mobile.zsgdy.oa.model.InfoModel;
import com.velriren.mobile.zsgdy.oa.util.MapUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.velriren.mobile.zsgdy.oa.util.api.APIUtil;

import java.util.HashMap;

public class InfoDataService {

    public void infoList(BusinessConfig.InfoType infoType, int pageNo, int pageSize, String searchKeywords,
                         APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        // The index sent is the enum ordinal minus one, so the first InfoType constant maps to -1
        // and the second to 0; reordering BusinessConfig.InfoType changes what the server
        // receives.
        MapUtil.add(parameterMap, "index", "" + (infoType.ordinal() - 1));
        // The page number and page size are sent as decimal strings under s and i, and the
        // keywords under K.
        MapUtil.add(parameterMap, "s", "" + pageNo);
        MapUtil.add(parameterMap, "i", "" + pageSize);
        MapUtil.add(parameterMap, "K", searchKeywords);
        APIUtil.getInstance().post("m2/infoList.do", parameterMap, InfoModel.class, apiCallback);
    }

    public void infoDetail(String id, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "id", id);
        APIUtil.getInstance().post("m2/infoDetail.do", parameterMap, InfoDetailModel.class, apiCallback);
    }

}
