/*
 * Groups the response types for the live room's HTTP calls as nested subclasses of one base. Each
 * subclass adds the fields of one reply, such as a push URL, a created room ID, or a room's
 * creator, mixed play URL and pusher list. CODE_OK marks a success code of 0.
 */
package com.yc.liaolive.live.http;

import com.yc.liaolive.live.bean.PusherInfo;

import java.util.List;

/**
 *  Http  响应数据基类
 */

public class HttpResponse{
    //请求响应正常标志
    public static transient int CODE_OK = 0 ;

    /**
     *合流信息
     */
    public static class MergeStream extends HttpResponse {
        /**
         * Unlike the other types, this one carries its own code and message fields.
         */
        public int code;
        public String message;
    }

    /**
     *推流地址
     */
    public static class PushUrl extends HttpResponse {
        public String pushURL;
    }

    /**
     *创建直播间
     */
    public static class CreateRoom extends HttpResponse {
        public String roomID;
    }

    /**
     * 观众列表
     */
    public static class AudienceList extends HttpResponse {}

    /**
     *推流信息
     */
    public static class PusherList extends HttpResponse {
        public String roomID;
        public String roomCreator;
        public String mixedPlayURL;
        public List<PusherInfo> pushers;
    }

    /**
     *直播间列表
     */
    public static class RoomList extends HttpResponse {}

    /**
     *登录
     */
    public static class LoginResponse extends HttpResponse {}
}
