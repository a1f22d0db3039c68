package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for one-to-one video calls (issue: video calls): the anchor's
 * price, the call records, billing, the call-record and call-asset lists, do-not-disturb.
 * Starts from data/call.json (the minutes a price is for).
 * A caller's call is one record: made when the caller confirms the price ("calling"), cancelled
 * when the call is turned down, times out or is given up, "talking" from the first charge on, and
 * "ended" when either side hangs up. The app asks for a charge at the start of every minute of
 * the call: each charge takes the anchor's price from the caller's diamonds and credits it to the
 * anchor's points, so a call costs the price per started minute, and hanging up closes the record
 * with its duration and that cost. Each closed call leaves a note in the messages tab's rows
 * (the message routes): a call note for both sides, and a missed-call note for an anchor who did
 * not answer.
 */
public class CallRoutes {

    /** The code of a request refused for too few diamonds (the app offers to recharge). */
    static final int NOT_ENOUGH_DIAMONDS = 1303;
    private static final String CALLING = "calling";
    private static final String TALKING = "talking";
    private static final String ENDED = "ended";
    private static final String CANCELLED = "cancelled";

    private final Backend backend;
    private final List<JsonObject> records = new ArrayList<>();
    private final int chatMinute;
    private int nextId = 1;

    CallRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        JsonObject data = backend.loadArea("call");
        chatMinute = data.has("chat_minute") ? data.get("chat_minute").getAsInt() : 1;
        server.route("call/anchor_price", request -> {
            JsonObject anchor = anchor(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("chat_deplete", price(anchor));
            answer.addProperty("chat_minute", chatMinute);
            return answer;
        });
        server.route("call/create", request -> create(backend.user(request, "userid"), anchor(request)));
        server.route("call/cancel", request -> {
            JsonObject record = record(request.param("id"));
            if (!record.get("userid").getAsString().equals(request.param("userid"))) throw new ApiError(0, "通话记录不存在");
            if (CALLING.equals(state(record))) close(record);
            return new JsonPrimitive(state(record));
        });
        server.route("call/duration", this::charge);
        server.route("call/end", request -> close(open(request.param("caller_id"), request.param("anchor_id"))));
        server.route("call/update_state", request -> {
            JsonObject record = open(request.param("caller_id"), request.param("anchor_id"));
            // State 0 ends the call; 1 and 2 (caller, anchor) report it is still going on.
            if (request.intParam("state", 0) == 0) return close(record);
            if (record != null) record.addProperty("heartbeat", System.currentTimeMillis());
            return new JsonPrimitive("");
        });
        server.route("user/excuse_state", request -> {
            JsonObject user = backend.user(request, "userid");
            user.addProperty("excuse_state", request.intParam("state", 0) == 1 ? 1 : 0);
            return new JsonPrimitive("");
        });
        server.route("call/notes_list", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonArray items = new JsonArray();
            for (JsonObject record : page(request, userId, record -> true)) items.add(item(record, userId, false));
            backend.message.readCallNotes(userId, "call/notes_list");
            return Backend.list(items);
        });
        server.route("call/missed_list", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonArray items = new JsonArray();
            for (JsonObject record : page(request, userId, record -> CANCELLED.equals(state(record)) && userId.equals(record.get("anchorid").getAsString()))) {
                items.add(item(record, userId, false));
            }
            backend.message.readCallNotes(userId, "call/missed_list");
            return Backend.list(items);
        });
        server.route("call/asset_list", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            boolean points = request.intParam("type", 2) == 3;
            String peerId = request.param("to_userid", null);
            JsonArray items = new JsonArray();
            for (JsonObject record : page(request, userId, record -> (peerId == null || involves(record, peerId))
                    && (points ? record.get("integral").getAsLong() > 0 && userId.equals(record.get("anchorid").getAsString())
                    : record.get("cost").getAsLong() > 0 && userId.equals(record.get("userid").getAsString())))) {
                items.add(item(record, userId, true));
            }
            return Backend.list(items);
        });
        server.route("call/online_speed", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject user : backend.users.values()) {
                if (user.get("identity_audit").getAsInt() != 1 || excused(user) || userId.equals(user.get("userid").getAsString())) continue;
                JsonObject room = new JsonObject();
                room.addProperty("userid", user.get("userid").getAsString());
                room.addProperty("nickname", user.get("nickname").getAsString());
                room.addProperty("avatar", user.get("avatar").getAsString());
                list.add(room);
            }
            JsonObject answer = Backend.list(list);
            answer.addProperty("roomid", userId);
            return answer;
        });
    }

    /** The caller confirms the anchor's price: a new record, if the caller can pay one minute. */
    private JsonObject create(JsonObject caller, JsonObject anchor) throws ApiError {
        if (excused(anchor)) throw new ApiError(0, "对方已开启免打扰,暂时无法接听");
        int price = price(anchor);
        if (price <= 0) throw new ApiError(0, "对方未开启视频通话");
        if (caller.get("diamonds").getAsLong() < price) throw new ApiError(NOT_ENOUGH_DIAMONDS, "钻石不足");
        // An earlier attempt between the two that is still open is given up.
        JsonObject earlier = open(caller.get("userid").getAsString(), anchor.get("userid").getAsString());
        if (earlier != null) close(earlier);
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId++));
        record.addProperty("userid", caller.get("userid").getAsString());
        record.addProperty("anchorid", anchor.get("userid").getAsString());
        record.addProperty("chat_deplete", price);
        record.addProperty("chat_minute", chatMinute);
        record.addProperty("state", CALLING);
        record.addProperty("paid_minutes", 0);
        record.addProperty("cost", 0);
        record.addProperty("integral", 0);
        record.addProperty("integral_reported", 0);
        record.addProperty("duration", 0);
        record.addProperty("addtime", System.currentTimeMillis() / 1000);
        records.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", record.get("id").getAsString());
        answer.addProperty("chat_deplete", price);
        answer.addProperty("chat_minute", chatMinute);
        return answer;
    }

    /**
     * is_select 0: the caller pays the minute that starts now (the anchor earns it as points);
     * is_select 1: the anchor asks how long the caller can still talk and what it earned since it
     * last asked.
     */
    private JsonElement charge(Request request) throws ApiError {
        JsonObject record = open(request.param("caller_id"), request.param("anchor_id"));
        if (record == null) throw new ApiError(0, "通话已结束");
        JsonObject caller = backend.users.get(record.get("userid").getAsString());
        JsonObject anchor = backend.users.get(record.get("anchorid").getAsString());
        int price = record.get("chat_deplete").getAsInt();
        long now = System.currentTimeMillis();
        JsonObject answer = new JsonObject();
        if (request.intParam("is_select", 0) == 0) {
            if (caller.get("diamonds").getAsLong() < price) throw new ApiError(NOT_ENOUGH_DIAMONDS, "钻石不足");
            caller.addProperty("diamonds", caller.get("diamonds").getAsLong() - price);
            backend.pay.addPoints(anchor, price, "视频通话");
            if (!TALKING.equals(state(record))) {
                record.addProperty("state", TALKING);
                record.addProperty("start", now);
            }
            record.addProperty("paid_minutes", record.get("paid_minutes").getAsInt() + 1);
            record.addProperty("cost", record.get("cost").getAsLong() + price);
            record.addProperty("integral", record.get("integral").getAsLong() + price);
            answer.addProperty("is_paid", 1);
            answer.addProperty("chat_deplete", price);
            answer.addProperty("chat_integral", 0);
        } else {
            long earned = record.get("integral").getAsLong() - record.get("integral_reported").getAsLong();
            record.addProperty("integral_reported", record.get("integral").getAsLong());
            answer.addProperty("is_paid", record.get("paid_minutes").getAsInt() > 0 ? 1 : 0);
            answer.addProperty("chat_deplete", 0);
            answer.addProperty("chat_integral", earned);
        }
        long paidUntil = record.has("start") ? record.get("start").getAsLong() + record.get("paid_minutes").getAsLong() * 60000 : now;
        answer.addProperty("limit_time", Math.max(0, (paidUntil - now) / 1000) + caller.get("diamonds").getAsLong() / price * 60);
        return answer;
    }

    /** Closes an open record: a call that talked ends with its duration, any other is cancelled. */
    private JsonElement close(JsonObject record) {
        if (record == null) return new JsonPrimitive("");
        String callerId = record.get("userid").getAsString();
        String anchorId = record.get("anchorid").getAsString();
        if (TALKING.equals(state(record))) {
            record.addProperty("state", ENDED);
            record.addProperty("duration", (System.currentTimeMillis() - record.get("start").getAsLong()) / 1000);
        } else {
            record.addProperty("state", CANCELLED);
            backend.message.addCallNote(anchorId, "2", backend.users.get(callerId).get("nickname").getAsString() + "的未接来电");
        }
        for (String userId : new String[]{callerId, anchorId}) {
            JsonObject item = item(record, userId, false);
            backend.message.addCallNote(userId, "1", item.get("title").getAsString() + " " + item.get("content").getAsString());
        }
        return record.deepCopy();
    }

    /** The user's records that pass the filter, newest first, older than last_id (when above 0), pageSize of them. */
    private List<JsonObject> page(Request request, String userId, Predicate<JsonObject> filter) {
        int lastId = request.intParam("last_id", 0);
        int size = request.intParam("pageSize", 20);
        List<JsonObject> page = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && page.size() < size; i--) {
            JsonObject record = records.get(i);
            if (!involves(record, userId) || (lastId > 0 && record.get("id").getAsInt() >= lastId)) continue;
            if (!filter.test(record)) continue;
            page.add(record);
        }
        return page;
    }

    /** One row of the lists: the other side's name and avatar, and what the call was for this user. */
    private JsonObject item(JsonObject record, String userId, boolean asset) {
        boolean caller = userId.equals(record.get("userid").getAsString());
        JsonObject peer = backend.users.get(record.get(caller ? "anchorid" : "userid").getAsString());
        String text;
        if (ENDED.equals(state(record))) {
            long duration = record.get("duration").getAsLong();
            String time = String.format("%02d:%02d", duration / 60, duration % 60);
            text = "通话 " + time + (caller ? " 消费" + record.get("cost").getAsLong() + "钻石" : " 收入" + record.get("integral").getAsLong() + "积分");
        } else if (TALKING.equals(state(record))) {
            text = "通话中";
        } else {
            text = caller ? "未接通" : "未接来电";
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", record.get("id").getAsInt());
        item.addProperty("title", asset ? "与" + peer.get("nickname").getAsString() + "视频通话" : peer.get("nickname").getAsString());
        item.addProperty("content", asset ? (caller ? "-" + record.get("cost").getAsLong() + "钻石" : "+" + record.get("integral").getAsLong() + "积分") : text);
        item.addProperty("icon", peer.get("avatar").getAsString());
        item.addProperty("num", 0);
        return item;
    }

    /** The open (calling or talking) record between a caller and an anchor, or null. */
    private JsonObject open(String callerId, String anchorId) {
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (record.get("userid").getAsString().equals(callerId) && record.get("anchorid").getAsString().equals(anchorId)
                    && (CALLING.equals(state(record)) || TALKING.equals(state(record)))) return record;
        }
        return null;
    }

    private JsonObject record(String id) throws ApiError {
        for (JsonObject record : records) {
            if (record.get("id").getAsString().equals(id)) return record;
        }
        throw new ApiError(0, "通话记录不存在");
    }

    private JsonObject anchor(Request request) throws ApiError {
        JsonObject anchor = backend.user(request, "to_userid");
        if (anchor.get("userid").getAsString().equals(request.param("userid"))) throw new ApiError(0, "不能和自己视频通话");
        return anchor;
    }

    private static int price(JsonObject anchor) {
        return anchor.get("chat_deplete").getAsInt();
    }

    private static boolean excused(JsonObject user) {
        return user.has("excuse_state") && user.get("excuse_state").getAsInt() == 1;
    }

    private static boolean involves(JsonObject record, String userId) {
        return userId.equals(record.get("userid").getAsString()) || userId.equals(record.get("anchorid").getAsString());
    }

    private static String state(JsonObject record) {
        return record.get("state").getAsString();
    }

    /** Test hook: sets a user's diamonds. */
    public void setDiamonds(String userId, String diamonds) {
        backend.users.get(userId).addProperty("diamonds", Long.parseLong(diamonds));
    }

    /** Test hook: sets the price (diamonds a minute) of calling a user. */
    public void setPrice(String userId, String price) {
        backend.users.get(userId).addProperty("chat_deplete", Integer.parseInt(price));
    }

    /** Test hook: what the caller's app asks when calling the anchor; the record id, or why it is refused. */
    public String placeCall(String callerId, String anchorId) {
        try {
            return create(backend.users.get(callerId), backend.users.get(anchorId)).get("id").getAsString();
        } catch (ApiError e) {
            return e.getMessage();
        }
    }

    /** Test hook: a user's diamonds. */
    public long diamonds(String userId) {
        return backend.users.get(userId).get("diamonds").getAsLong();
    }

    /** Test hook: the newest record the caller made, as JSON, or null. */
    public String lastRecord(String callerId) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("userid").getAsString().equals(callerId)) return records.get(i).toString();
        }
        return null;
    }
}
