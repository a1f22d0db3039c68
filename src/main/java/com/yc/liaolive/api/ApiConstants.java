/*
 * Collects request addresses as string constants, each built by prefixing a path with one API
 * address. It also holds two local directory paths and a helper that turns a failed ResultInfo
 * into a message for the user. Every value is computed in the static initializer. The address and
 * the external storage root are therefore each read once, the first time any member of the class
 * is touched. Changing the address at run time does not change these constants.
 */
package com.yc.liaolive.api;

import android.os.Environment;
import android.text.TextUtils;

import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.observer2.ServerUrlConfig;

import java.io.File;

/**
 * Request addresses of the newer code: paths under the API address of {@link ServerUrlConfig},
 * read once when this class is first used (after the application has set the address).
 */
public class ApiConstants {

    /**
     * Joined by plain concatenation with no separator added, so the address must already end with
     * a slash: "…/api/" + "user/login" gives "…/api/user/login".
     */
    private static final String HOST = ServerUrlConfig.getInstance().getApiUrl();

    public static final String INDEX_ONE_LIST = HOST + "index/one_list";
    public static final String URL_USER_ROOM = HOST + "room/user_room";
    public static final String URL_ROOM_FANS = HOST + "room/fans";
    public static final String URL_USER_GAG = HOST + "room/gag";
    public static final String URL_ROOM_EXIT = HOST + "room/exit";
    public static final String ROOM_ACTION = HOST + "room/action";
    public static final String SEARCH_USER_URL = HOST + "user/search";
    public static final String USER_CALL_MESSAGE_LIST = HOST + "call/message_list";
    public static final String URL_DIAMOND_LIST = HOST + "user/diamond_list";
    public static final String URL_FANS_BASE = HOST + "fans/";
    /**
     * URL_FANS_BASE ends with a slash, while this and URL_FANS_LIST carry no HOST, so they are
     * bare path segments rather than full addresses.
     */
    public static final String URL_FOLLOW_LIST = "follow_list";
    public static final String URL_FANS_LIST = "fans_list";
    public static final String GIFT_TYPE_LIST = HOST + "gift/type_list";
    public static final String GIFT_LIST = HOST + "gift/list";
    public static final String ALL_GIFT_LIST = HOST + "gift/all_list";
    public static final String HOME_NOTICE_LIST = HOST + "notice/list";
    public static final String HOME_NOTICE_DETAIL = HOST + "notice/detail";
    public static final String URL_INTEGRAL_TOP = HOST + "room/integral_top";
    public static final String URL_PRIVATE_MEDIA_ACTION = HOST + "media/action";
    public static final String URL_PRIVATE_MEDIA_LIST = HOST + "media/user_list";
    public static final String PRIVATE_MEDIA_LIST = HOST + "media/list";
    public static final String DELETE_MEDIA = HOST + "media/delete";
    public static final String TOGGLE_PRIVATE = HOST + "media/toggle_private";
    public static final String URL_RECHARGE_INFO = HOST + "recharge/goods";
    public static final String ROOM_TASK_LIST = HOST + "task/list";
    public static final String SUBMIT_TASK = HOST + "task/submit";
    public static final String ORDER_QUERY = HOST + "order/query";
    public static final String ORDER_CONFIRM = HOST + "order/confirm";
    public static final String URL_SETTING_MENU = HOST + "setting/menu";
    // the current user's requests (user.manager.UserManager)
    public static final String USER_REGISTER_GUEST = HOST + "user/register_guest";
    public static final String USER_LOGIN = HOST + "user/login";
    public static final String USER_INFO = HOST + "user/info";
    public static final String USER_FOLLOW = HOST + "fans/follow";
    public static final String USER_REPORT = HOST + "user/report";
    public static final String MEDIA_REPORT = HOST + "media/report";
    public static final String ROOM_CREATE = HOST + "room/create";
    public static final String CALL_UPDATE_STATE = HOST + "call/update_state";
    public static final String USER_EXCUSE_STATE = HOST + "user/excuse_state";
    public static final String USER_ACTION_LOG = HOST + "user/action_log";
    public static final String APP_SERVER_LIST = HOST + "app/server_list";
    public static final String USER_BIND_PHONE = HOST + "user/bind_phone";
    public static final String USER_TASKS = HOST + "task/user_tasks";
    public static final String USER_TASK_DRAW = HOST + "task/draw";

    /** Key under which the media list handed to the viewers is kept. */
    public static final String PRIVATE_MEDIA_KEY = "private_media_key";
    /**
     * Built from the external storage root at class load and ending with a separator, so a file
     * name can be appended directly to form a full path.
     */
    public static final String tempImageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "liaolive" + File.separator + "temp" + File.separator;
    /**
     * Also ends with a separator and is read from external storage at the same moment as the temp
     * directory.
     */
    public static final String WEIXIN_VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "tencent" + File.separator + "MicroMsg" + File.separator + "WeiXin" + File.separator;

    /**
     * @return the server's message of a failed answer, or a plain one when it has none
     */
    public static String getErrorMsg(ResultInfo<?> resultInfo) {
        // A null result is treated as a network failure and gets the fixed connection message.
        if (resultInfo == null) return "请求失败,请检查网络连接状态";
        // Otherwise the server's own message wins. When it is null or empty the code is appended
        // instead; for example, code 0 with no message gives "请求失败,错误码:0".
        return TextUtils.isEmpty(resultInfo.getMsg()) ? "请求失败,错误码:" + resultInfo.getCode() : resultInfo.getMsg();
    }

    public static String getErrorMessage(ResultInfo<?> resultInfo) {
        // Gives the same result as getErrorMsg, for callers that use this name.
        return getErrorMsg(resultInfo);
    }
}
