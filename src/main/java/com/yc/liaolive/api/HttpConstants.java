/*
 * Holds the addresses of the blacklist, diamond record, help, profile, feedback, upload and
 * real-name requests, each the API address plus a path. Like ApiConstants, it reads the address
 * once, when the class first loads.
 */
package com.yc.liaolive.api;

import com.yc.liaolive.observer2.ServerUrlConfig;

/**
 * Request addresses of the request/*Request classes: paths under the API address.
 */
public class HttpConstants {

    private static final String HOST = ServerUrlConfig.getInstance().getApiUrl();

    public static final String GET_BLACK_LIST = HOST + "blacklist/list";
    public static final String ADD_BLACK_LIST = HOST + "blacklist/edit";
    public static final String DIAMOND_RECORDS = HOST + "user/diamond_records";
    public static final String GET_HELP_LIST = HOST + "help/list";
    public static final String GET_HELP_INFO = HOST + "help/info";
    public static final String PERSON_CENTER_INFO = HOST + "user/person_center";
    public static final String SUBMIT_FEEDBACK = HOST + "user/feedback";
    public static final String UPLOAD_FILE = HOST + "upload/file";
    public static final String SUBMIT_REAL_NAME_AUTH = HOST + "user/real_name_auth";
}
