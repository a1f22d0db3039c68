/*
 * Singleton adapter that answers the live module's user queries by delegating to
 * com.yc.liaolive.user.manager.UserManager, and turns the delegate's OperationCallback results
 * into UserServerContract listener calls. The bind-phone and task requests build string parameter
 * maps that include the current user id. They share one private request helper, which unwraps
 * ResultList payloads when asked. The position getters return fixed zeros.
 */
package com.yc.liaolive.live.manager;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.bean.FansInfo;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.bean.TaskInfo;
import com.yc.liaolive.ui.contract.UserServerContract;
import com.yc.liaolive.user.contract.CallbackContracts;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;


/**
 * The older code's name of the signed-in user: hands on to {@link com.yc.liaolive.user.manager.UserManager},
 * and makes the older requests (bind phone, tasks) for it.
 */
public class UserManager {

    private static UserManager instance;
    private String phone;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so this adapter always reaches the delegate's
     * current instance.
     */
    private com.yc.liaolive.user.manager.UserManager user() {
        return com.yc.liaolive.user.manager.UserManager.getInstance();
    }

    public String getUserId() {
        return user().getUserId();
    }

    public String getAvatar() {
        return user().getAvatar();
    }

    public String getNickname() {
        return user().getNickname();
    }

    public String getFrontCover() {
        return user().getFrontcover();
    }

    public String getRoomID() {
        return user().getRoomID();
    }

    public void setRoomID(String roomID) {
        user().setRoomID(roomID);
    }

    public int getChat_deplete() {
        return user().getChat_deplete();
    }

    /**
     * These are the headers HttpRequests sends with every room-service call.
     */
    public Map<String, String> getHeaders() {
        return user().getHeaders();
    }

    /** The device's position is not known to the app: 0. */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    /** True when the user is a verified anchor. */
    public boolean isAuthenState() {
        return user().isAuthenticated();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Maps the delegate's OperationCallback to the listener: onSuccess passes the data through,
     * and onError becomes onFailure with the same code and message.
     */
    public void setExcuseMode(String userId, int state, final UserServerContract.OnNetCallBackListener listener) {
        user().setExcuseState(userId, state, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) listener.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onFailure(code, message);
            }
        });
    }

    public void bindPhone(String phone, String code, String zone, UserServerContract.OnNetCallBackListener listener) {
        Map<String, String> params = new HashMap<>();
        // The current user id is read when the request is built and is sent as userid.
        params.put("userid", getUserId());
        params.put("phone", phone);
        params.put("code", code);
        params.put("zone", zone);
        // The last argument, false, means the parsed FansInfo reaches the listener unwrapped.
        request(ApiConstants.USER_BIND_PHONE, new TypeToken<ResultInfo<FansInfo>>() {}.getType(), params, listener, false);
    }

    /** The user's tasks of a type; the listener gets the task list. */
    public void getTasks(String type, UserServerContract.OnNetCallBackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getUserId());
        params.put("type", type);
        // With list true, the listener receives the ResultList's getList() value instead of the
        // wrapper.
        request(ApiConstants.USER_TASKS, new TypeToken<ResultInfo<ResultList<TaskInfo>>>() {}.getType(), params, listener, true);
    }

    /** Claims the reward of a task. */
    public void getTaskDraw(int taskId, UserServerContract.OnNetCallBackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getUserId());
        // The task id travels as decimal text, e.g. 12 becomes "12".
        params.put("task_id", String.valueOf(taskId));
        request(ApiConstants.USER_TASK_DRAW, new TypeToken<ResultInfo<String>>() {}.getType(), params, listener, false);
    }

    private void request(String url, Type type, Map<String, String> params, final UserServerContract.OnNetCallBackListener listener, final boolean list) {
        user().request(url, type, params, new CallbackContracts.OperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null result skips the unwrapping and reaches the listener as null. With list
                // true any other result must be a ResultList, or the cast throws; a null listener
                // drops both outcomes.
                if (listener != null) listener.onSuccess(list && data != null ? ((ResultList<?>) data).getList() : data);
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onFailure(code, message);
            }
        });
    }
}
