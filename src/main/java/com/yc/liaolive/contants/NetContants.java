/*
 * Builds fixed request addresses by joining the API base url from ServerUrlConfig with path
 * strings, and hands error text lookup on to ApiConstants.
 */
package com.yc.liaolive.contants;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.observer2.ServerUrlConfig;

/**
 * Request addresses of the older code: paths under the API address.
 */
public class NetContants {

    /**
     * Read once when the class loads, so the constants keep that base even if the config later
     * returns another one; the paths are joined with plus, so the base must supply its own
     * trailing separator.
     */
    private static final String HOST = ServerUrlConfig.getInstance().getApiUrl();

    public static final String URL_CALL_VIDEOCALL_ONLINE = HOST + "call/online_speed";
    public static final String URL_USER_PERSONAL = HOST + "user/personal";
    public static final String URL_UPLOAD_USER_INFO = HOST + "user/update_info";
    public static final String URL_EDIT_SEX = HOST + "user/edit_sex";
    public static final String URL_COORDINATE_CITY = HOST + "user/coordinate_city";

    public static String getErrorMsg(ResultInfo<?> resultInfo) {
        return ApiConstants.getErrorMsg(resultInfo);
    }
}
