/*
 * Keeps one shared copy of the signed-in account, stored as a Gson JSON string in the SpUtil
 * preferences, and sends the app's HTTP requests for that account. getInstance loads the stored
 * account on first use. registerGuestAccount and login both go through accountRequest, which
 * replaces the in-memory account with the server's answer, writes it back and logs the same id and
 * token into the TIM chat service. Every request method here ends in request, which adds the id
 * and token headers from getHeaders and delivers success or failure to an OperationCallback on the
 * Android main thread. Setters of account fields change the in-memory account and rewrite the
 * stored copy.
 */
package com.yc.liaolive.user.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.tencent.TIMManager;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.ActionLogInfo;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.callback.FollowCallbackHolder;
import com.yc.liaolive.user.contract.CallbackContracts;
import com.yc.liaolive.util.SpUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The signed-in user: the account the server made or found (kept in the preferences so that the
 * next start logs in again), its balances and flags, and the requests made on its behalf.
 */
public class UserManager {

    /**
     * Preferences key under which the whole Account is stored as JSON. An empty string stored here
     * reads back as no account.
     */
    private static final String SP_ACCOUNT = "sp_user_account";
    private static UserManager instance;
    private final Gson gson = new Gson();
    /**
     * Null means there is no signed-in user. Each successful account request replaces it whole,
     * and logout clears it.
     */
    private Account account;
    /**
     * Kept only in memory: it is never written to the preferences, and logout clears it.
     */
    private String roomID;

    /** The account fields the server answers with. */
    static class Account {
        String userid;
        String token;
        String nickname;
        String avatar;
        String frontcover;
        String signature;
        String phone;
        int sex;
        long diamonds;
        long points;
        long level_integral;
        int vip;
        int vip_phone;
        int is_white;
        int chat_deplete;
        int identity_audit;
        int excuse_state;
        int home_index;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The stored account is
     * read only here, so if the preferences are not ready yet the account stays null until
     * initLoginData reads again.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            instance.account = instance.readAccount();
        }
        return instance;
    }

    /** The current user, with its id, nickname, avatar and sex. */
    public static UserManager getUserInfo() {
        return getInstance();
    }

    public static UserManager getCurrentUser() {
        return getInstance();
    }

    private Account readAccount() {
        SpUtil sp = SpUtil.getInstance();
        // A missing SpUtil instance is treated the same as no stored account.
        String json = sp == null ? null : sp.getString(SP_ACCOUNT);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, Account.class);
    }

    private void saveAccount() {
        if (SpUtil.getInstance() != null) {
            // With no account an empty string is written, and readAccount turns that back into
            // null.
            SpUtil.getInstance().putString(SP_ACCOUNT, account == null ? "" : gson.toJson(account));
        }
    }

    /** Reads the stored account once the preferences exist; the result is always reported. */
    public void initLoginData(CallbackContracts.OperationCallback callback) {
        // Reloads from the preferences, overwriting whatever account is in memory.
        account = readAccount();
        if (callback == null) return;
        if (account != null) {
            callback.onSuccess(account.userid);
        } else {
            callback.onError(-1, "没有登录记录");
        }
    }

    public boolean isExistUser() {
        // A user counts as present only with both a non-empty id and a non-empty token, the two
        // values that login sends.
        return account != null && !TextUtils.isEmpty(account.userid) && !TextUtils.isEmpty(account.token);
    }

    /** Makes (or finds) the guest account of this device on the server and keeps it. */
    public void registerGuestAccount(final CallbackContracts.OperationCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Every device without a known id sends the same literal "unknown".
        params.put("device_id", TextUtils.isEmpty(VideoApplication.deviceId) ? "unknown" : VideoApplication.deviceId);
        accountRequest(ApiConstants.USER_REGISTER_GUEST, params, callback);
    }

    /** Logs the stored account in; the server answers with its current data. */
    public void login(final CallbackContracts.OperationCallback callback) {
        // Reports -1 without any network call when there is no id and token pair.
        if (!isExistUser()) {
            if (callback != null) callback.onError(-1, "没有登录记录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", account.userid);
        params.put("token", account.token);
        accountRequest(ApiConstants.USER_LOGIN, params, callback);
    }

    private void accountRequest(String url, Map<String, String> params, final CallbackContracts.OperationCallback callback) {
        // Taken before the call because onSuccess replaces account. For a guest registration with
        // no stored account it is null.
        final String token = account == null ? null : account.token;
        Type type = new TypeToken<ResultInfo<Account>>() {}.getType();
        request(url, type, params, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                Account answer = (Account) data;
                // An answer without a token keeps the previous one. For example, logging in with
                // token t stores t again, so isExistUser stays true for the next start.
                if (answer.token == null) answer.token = token;
                account = answer;
                // Saved before the chat login and the caller's callback, so the stored account is
                // already current when callers react.
                saveAccount();
                // The chat service knows the user by the same id.
                TIMManager.getInstance().login(answer.userid, answer.token, null);
                if (callback != null) callback.onSuccess(answer.userid);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onError(code, message);
            }
        });
    }

    /** Forgets the account (after a logout). */
    public void logout() {
        // Chat logout happens first. Both in-memory fields are then cleared and the empty account
        // is written, so a later initLoginData finds no user.
        TIMManager.getInstance().logout(null);
        account = null;
        roomID = null;
        saveAccount();
    }

    /** Posts params (with the user's id) to url; the answer's data or error reaches the callback on the main thread. */
    public void request(String url, Type type, Map<String, String> params, final CallbackContracts.OperationCallback callback) {
        // Headers are read when the call is made, so a request started with no account carries no
        // userid or token headers.
        Observable<ResultInfo<Object>> observable = GenericHttpRequest.create(VideoApplication.getInstance())
                .fetchWithHeaders(url, type, params, getHeaders(), true);
        // Only delivery of the result moves to the main thread. The thread the request itself runs
        // on is up to GenericHttpRequest.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultInfo<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any transport or parsing failure becomes code -1 with a network message, and the
                // Throwable is not passed on.
                if (callback != null) callback.onError(-1, "请求失败,请检查网络连接状态");
            }

            @Override
            public void onNext(ResultInfo<Object> info) {
                if (callback == null) return;
                // Code 1 is the only success code. Any other code, or a null answer, goes to
                // onError, with -1 as the code when there is no answer at all.
                if (info != null && info.getCode() == 1) {
                    callback.onSuccess(info.getData());
                } else {
                    callback.onError(info == null ? -1 : info.getCode(), ApiConstants.getErrorMsg(info));
                }
            }
        });
    }

    /**
     * Base params for requests that act as the signed-in user. With no account, userid is an empty
     * string.
     */
    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getUserId());
        return params;
    }

    public void queryUserInfo(String userId, String toUserId, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("to_userid", toUserId);
        // Unlike the requests built on userParams, userid here comes from the caller. The type
        // asks for a FansInfo as data, which callers cast to.
        request(ApiConstants.USER_INFO, new TypeToken<ResultInfo<com.yc.liaolive.bean.FansInfo>>() {}.getType(), params, callback);
    }

    /** Follows (1) or unfollows (0) a user. */
    public void followUser(String toUserId, int follow, final FollowCallbackHolder.FollowCallback callback) {
        // Adapts a FollowCallback to an OperationCallback: onError becomes onFailure with the same
        // code and message.
        followUser(toUserId, follow, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onFailure(code, message);
            }
        });
    }

    /**
     * follow is not checked; whatever int is given is sent as the type param.
     */
    public void followUser(String toUserId, int follow, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = userParams();
        params.put("to_userid", toUserId);
        params.put("type", String.valueOf(follow));
        request(ApiConstants.USER_FOLLOW, new TypeToken<ResultInfo<String>>() {}.getType(), params, callback);
    }

    public void reportUser(String toUserId, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = userParams();
        params.put("to_userid", toUserId);
        request(ApiConstants.USER_REPORT, new TypeToken<ResultInfo<String>>() {}.getType(), params, callback);
    }

    public void reportMedia(String toUserId, long mediaId, int fileType, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = userParams();
        params.put("to_userid", toUserId);
        params.put("media_id", String.valueOf(mediaId));
        params.put("file_type", String.valueOf(fileType));
        request(ApiConstants.MEDIA_REPORT, new TypeToken<ResultInfo<String>>() {}.getType(), params, callback);
    }

    /** Opens the user's live room on the server; the answer carries the room. */
    public void createRoom(final CallbackContracts.OperationCallback callback) {
        // The room in the answer is not stored here. roomID changes only through setRoomID.
        request(ApiConstants.ROOM_CREATE, new TypeToken<ResultInfo<com.yc.liaolive.bean.CreateRoomInfo>>() {}.getType(), userParams(), callback);
    }

    public void updateCallState(String callerId, String anchorId, int state, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = userParams();
        params.put("caller_id", callerId);
        params.put("anchor_id", anchorId);
        params.put("state", String.valueOf(state));
        request(ApiConstants.CALL_UPDATE_STATE, new TypeToken<ResultInfo<String>>() {}.getType(), params, callback);
    }

    /** Turns do-not-disturb (no calls) on (1) or off (0). */
    public void setExcuseState(String userId, final int state, final CallbackContracts.OperationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("state", String.valueOf(state));
        // Whatever userId was sent, success updates the signed-in account's flag.
        request(ApiConstants.USER_EXCUSE_STATE, new TypeToken<ResultInfo<String>>() {}.getType(), params, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // The local flag is written only after the server accepts the change, so a
                // rejected request leaves isCallDisabled as it was.
                if (account != null) {
                    account.excuse_state = state;
                    saveAccount();
                }
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.onError(code, message);
            }
        });
    }

    public void uploadActionLog(int action, ActionLogInfo log, CallbackContracts.OperationCallback callback) {
        Map<String, String> params = userParams();
        params.put("action", String.valueOf(action));
        // The whole log object is sent as one JSON string parameter.
        params.put("log", gson.toJson(log));
        request(ApiConstants.USER_ACTION_LOG, new TypeToken<ResultInfo<String>>() {}.getType(), params, callback);
    }

    /** Headers of every request: who is asking. */
    public Map<String, String> getHeaders() {
        // With no account the map is empty. With an account both keys are always present, and a
        // null field becomes an empty string.
        Map<String, String> headers = new HashMap<>();
        if (account != null) {
            headers.put("userid", account.userid == null ? "" : account.userid);
            headers.put("token", account.token == null ? "" : account.token);
        }
        return headers;
    }

    public String getUserId() {
        // Returns "" with no account, but can return null when an account exists without an id.
        return account == null ? "" : account.userid;
    }

    public String getNickname() {
        return account == null ? "" : account.nickname;
    }

    public String getAvatar() {
        return account == null ? "" : account.avatar;
    }

    public int getSex() {
        return account == null ? 0 : account.sex;
    }

    public String getFrontcover() {
        return account == null ? "" : account.frontcover;
    }

    public String getFrontCover() {
        return getFrontcover();
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public long getDiamonds() {
        return account == null ? 0 : account.diamonds;
    }

    public void setDiamonds(long diamonds) {
        // With no account there is nothing to update, and the value is dropped.
        if (account == null) return;
        account.diamonds = diamonds;
        saveAccount();
    }

    /** The diamonds the user can spend. */
    public long getCoinBalance() {
        // Coins and diamonds are the same stored field, so setting either one changes both.
        return getDiamonds();
    }

    public void setCoinBalance(long coinBalance) {
        setDiamonds(coinBalance);
    }

    /** 积分: the points the server answers. */
    public long getIntegral() {
        return account == null ? 0 : account.points;
    }

    /**
     * Integral and points are one field; this writes points and saves.
     */
    public void setIntegral(long integral) {
        setPoints(integral);
    }

    public void setPoints(long points) {
        if (account == null) return;
        account.points = points;
        saveAccount();
    }

    public long getLevelIntegral() {
        return account == null ? 0 : account.level_integral;
    }

    public int getVip() {
        return account == null ? 0 : account.vip;
    }

    public int getIs_white() {
        return account == null ? 0 : account.is_white;
    }

    public int getVip_phone() {
        return account == null ? 0 : account.vip_phone;
    }

    public int getChat_deplete() {
        return account == null ? 0 : account.chat_deplete;
    }

    public int getHomeIndex() {
        return account == null ? 0 : account.home_index;
    }

    public void setIdentity_audit(int identityAudit) {
        if (account == null) return;
        account.identity_audit = identityAudit;
        saveAccount();
    }

    /** True when the user's identity is verified (an anchor). */
    public boolean isAuthenticated() {
        // Only an identity_audit of 1 counts. Any other value, including 0 from a field the server
        // left out, is not verified.
        return account != null && account.identity_audit == 1;
    }

    /** True while the user has do-not-disturb on: no calls reach them. */
    public boolean isCallDisabled() {
        // Only an excuse_state of 1 counts as do-not-disturb, the value setExcuseState stores for
        // "on".
        return account != null && account.excuse_state == 1;
    }
}
