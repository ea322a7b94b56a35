/*
 * Wraps the account endpoints of the shared APIUtil singleton: login, profile lookup, password
 * change and logout. Each method builds a string parameter map with MapUtil.add, posts it to a
 * relative path, and hands the outcome to the caller only through the APICallback. getAccountInfo
 * alone puts its own callback in between, so the parsed teacher or student model has its generic
 * id and type filled in before the caller sees it.
 */
package com.velriren.mobile.zsgdy.oa.datalink;

import com.velriren.mobile.zsgdy.oa.base.BaseModel;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.AccountModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.model.StudentAccountModel;
import com.velriren.mobile.zsgdy.oa.model.TeacherAccountModel;
import com.velriren.mobile.zsgdy.oa.util.MapUtil;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;
import com.velriren.mobile.zsgdy.oa.util.api.APIUtil;

import java.util.HashMap;

public class AccountDataService {

    /**
     * Credentials go out under the keys j_username and j_password, and no data class is passed to
     * post.
     */
    public void login(String username, String password, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "j_username", username);
        MapUtil.add(parameterMap, "j_password", password);
        APIUtil.getInstance().post("m2/login.do", parameterMap, null, apiCallback);
    }

    public void getAccountInfo(AccountModel.AccountType accountType, APICallback apiCallback) {
        String url = null;
        Class<? extends BaseModel> dataClass = null;
        // Only Teacher and Student choose an endpoint and model; for None, url and dataClass stay
        // null and are still handed to post.
        switch (accountType) {
            case Teacher:
                url = "m2/teacherInfo.do";
                dataClass = TeacherAccountModel.class;
                break;
            case Student:
                url = "m2/studentInfo.do";
                dataClass = StudentAccountModel.class;
                break;
            default:break;
        }
        APIUtil.getInstance().post(url, null, dataClass, new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel rawResponse, ErrorModel errorModel) {
                // Copies the type-specific number into the inherited id and sets type, so later
                // code can treat both account kinds through AccountModel; any other data,
                // including null, passes through unchanged.
                if (data instanceof TeacherAccountModel) {
                    TeacherAccountModel teacherAccountModel = (TeacherAccountModel) data;
                    teacherAccountModel.id = teacherAccountModel.staffNumber;
                    teacherAccountModel.type = AccountModel.AccountType.Teacher;
                } else if (data instanceof StudentAccountModel) {
                    StudentAccountModel studentAccountModel = (StudentAccountModel) data;
                    studentAccountModel.id = studentAccountModel.studentNumber;
                    studentAccountModel.type = AccountModel.AccountType.Student;
                }
                // The caller's callback is optional here, and data, raw response and error are
                // forwarded as received.
                if (apiCallback != null) {
                    apiCallback.onAPIResponse(data, rawResponse, errorModel);
                }
            }
        });
    }

    /**
     * The old password goes under j_password_o, and the new one under j_password, the same key
     * login uses.
     */
    public void changePassword(String oldPassword, String newPassword, APICallback apiCallback) {
        HashMap<String, String> parameterMap = new HashMap<>();
        MapUtil.add(parameterMap, "j_password_o", oldPassword);
        MapUtil.add(parameterMap, "j_password", newPassword);
        APIUtil.getInstance().post("m2/resetPW.do", parameterMap, null, apiCallback);
    }

    /**
     * Logout sends no parameters and no data class.
     */
    public void logout(final APICallback apiCallback) {
        APIUtil.getInstance().post("m2/logout.do", null, null, apiCallback);
    }

}
