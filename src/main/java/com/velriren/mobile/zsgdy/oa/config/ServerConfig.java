/*
 * Holds compile-time constants: two server base addresses that currently hold the same value, a
 * download page address, and an integer response code named for the no-network case.
 */
package com.velriren.mobile.zsgdy.oa.config;

public class ServerConfig {

    public static final String SERVER_BASE_URL = "https://portal.campus.example:8000/mobile/";
    public static final String SERVER_API_BASE_URL = "https://portal.campus.example:8000/mobile/";
    public static final String MOBILE_OA_DOWNLOAD_URL = "http://moa.campus.example/oa/m2/app.jsp";

    public static final int API_RESPONSE_CODE_NO_NETWORK = 10000;

}
