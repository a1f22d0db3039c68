package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for private video rooms and voice rooms of the older room code
 * (issue: private and voice rooms): the room service under "liveroom/" (push addresses, rooms,
 * pushers, audience, stream mixing, custom counters, heartbeat, mute list) and the older call
 * requests (anchor price, call order, anchor state). Starts from resources/data/room.json. A
 * room's id is "room_" + its creator's user id; it is its IM group id too. A push address is
 * handed out per stream, and only its owner may add it to a room.
 */
public class RoomRoutes {

    /** Answer code for a room that is not open. */
    static final int CODE_ROOM_CLOSED = 1204;
    /** Answer code of a call order the caller's diamonds do not cover. */
    static final int CODE_NOT_ENOUGH_DIAMONDS = 1303;

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** Stream id -> user id it was handed out to. */
    private final Map<String, String> streams = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Integer> anchorStates = new HashMap<>();
    private int nextStream = 1;
    private int nextOrder = 1;

    RoomRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.data = backend.loadArea("room");
        reset();
        server.route("liveroom/get_room_id", request -> new JsonPrimitive(roomOf(backend.user(request, "userid")).get("room_id").getAsString()));
        server.route("liveroom/room_data", request -> {
            backend.user(request, "userid");
            JsonObject room = rooms.get(roomId(request.param("to_userid")));
            if (room == null || !room.get("open").getAsBoolean()) throw new ApiError(CODE_ROOM_CLOSED, "直播间已关闭");
            return roomInfo(room);
        });
        server.route("liveroom/upload_room", request -> {
            JsonObject room = own(request);
            room.addProperty("title", request.param("title", room.get("title").getAsString()));
            room.addProperty("frontcover", request.param("frontcover", room.get("frontcover").getAsString()));
            room.addProperty("state", request.intParam("state", 0));
            return new JsonPrimitive("ok");
        });
        server.route("liveroom/speech_list", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement userId : room(request).getAsJsonArray("muted")) list.add(user(userId.getAsString()));
            return Backend.list(list);
        });
        server.route("liveroom/speech", request -> {
            JsonObject room = own(request);
            String target = backend.user(request, "to_userid").get("userid").getAsString();
            JsonArray muted = room.getAsJsonArray("muted");
            muted.remove(new JsonPrimitive(target));
            if (request.intParam("event", 1) == 1) {
                muted.add(target);
                return new JsonPrimitive("禁言成功");
            }
            return new JsonPrimitive("已解除禁言");
        });
        server.route("liveroom/room_in", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonObject room = openRoom(request);
            room.getAsJsonObject("audience").addProperty(userId, "");
            return roomInfo(room);
        });
        server.route("liveroom/room_out", request -> {
            room(request).getAsJsonObject("audience").remove(backend.user(request, "userid").get("userid").getAsString());
            return new JsonPrimitive("ok");
        });
        server.route("liveroom/get_push_url", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            String stream = userId + "_" + (nextStream++);
            streams.put(stream, userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("pushURL", "rtmp://push.example/live/" + stream);
            return answer;
        });
        server.route("liveroom/create_room", request -> {
            JsonObject room = roomOf(backend.user(request, "userid"));
            String wanted = request.param("roomid", room.get("room_id").getAsString());
            if (!wanted.equals(room.get("room_id").getAsString())) throw new ApiError(0, "不能使用他人的房间");
            open(room, request.param("room_info", ""));
            JsonObject answer = new JsonObject();
            answer.add("roomID", room.get("room_id"));
            return answer;
        });
        server.route("liveroom/add_pusher", request -> {
            JsonObject user = backend.user(request, "userid");
            JsonObject room = openRoom(request);
            String stream = streamId(request.param("push_url"));
            if (!user.get("userid").getAsString().equals(streams.get(stream))) throw new ApiError(0, "推流地址无效");
            addPusher(room, user, request.param("user_name", user.get("nickname").getAsString()),
                    request.param("user_avatar", user.get("avatar").getAsString()), stream);
            return JsonNull.INSTANCE;
        });
        server.route("liveroom/get_pushers", request -> pushers(openRoom(request)));
        server.route("liveroom/add_audience", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            openRoom(request).getAsJsonObject("audience").addProperty(userId, request.param("user_info", ""));
            return JsonNull.INSTANCE;
        });
        server.route("liveroom/del_pusher", request -> {
            room(request).getAsJsonObject("pushers").remove(backend.user(request, "userid").get("userid").getAsString());
            return JsonNull.INSTANCE;
        });
        server.route("liveroom/destroy_room", request -> {
            JsonObject room = own(request);
            room.addProperty("open", false);
            room.add("pushers", new JsonObject());
            room.add("audience", new JsonObject());
            return JsonNull.INSTANCE;
        });
        server.route("liveroom/merge_stream", request -> mergeStream(own(request), request.param("merge_params")));
        server.route("liveroom/set_custom_info", request -> {
            JsonObject custom = openRoom(request).getAsJsonObject("custom");
            String field = request.param("field");
            int value = request.intParam("value", 0);
            int old = custom.has(field) ? custom.get(field).getAsInt() : 0;
            custom.addProperty(field, "dec".equals(request.param("operation")) ? old - value : old + value);
            return custom;
        });
        server.route("liveroom/heartbeat", request -> {
            backend.user(request, "userid");
            openRoom(request).addProperty("heartbeat", System.currentTimeMillis());
            return JsonNull.INSTANCE;
        });
        server.route("liveroom/audience_list", request -> {
            JsonArray list = new JsonArray();
            for (String userId : openRoom(request).getAsJsonObject("audience").keySet()) list.add(user(userId));
            return Backend.list(list);
        });
        server.route("liveroom/room_init", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonObject room = openRoom(request);
            JsonObject info = user(room.get("userid").getAsString());
            info.add("roomid", room.get("room_id"));
            info.addProperty("is_attent", backend.live.isFollowing(userId, room.get("userid").getAsString()) ? 1 : 0);
            info.addProperty("online_number", room.getAsJsonObject("audience").size());
            return info;
        });
        registerCallRoutes(server);
    }

    /** The older call requests: the anchor's price, the call order and the anchor's state. */
    private void registerCallRoutes(BackendServer server) {
        server.route("liveroom/anchor_package", request -> {
            JsonObject anchor = backend.user(request, "to_userid");
            JsonObject answer = new JsonObject();
            answer.add("chat_deplete", anchor.get("chat_deplete"));
            answer.add("chat_minute", data.get("chat_minute"));
            return answer;
        });
        server.route("liveroom/call_settlement", request -> {
            JsonObject caller = backend.user(request, "userid");
            JsonObject anchor = backend.user(request, "to_userid");
            int minutes = Math.max(1, (request.intParam("duration", 0) + 59) / 60);
            int packages = (minutes + data.get("chat_minute").getAsInt() - 1) / data.get("chat_minute").getAsInt();
            long cost = (long) packages * anchor.get("chat_deplete").getAsLong();
            if (caller.get("diamonds").getAsLong() < cost) throw new ApiError(CODE_NOT_ENOUGH_DIAMONDS, "钻石不足");
            caller.addProperty("diamonds", caller.get("diamonds").getAsLong() - cost);
            JsonObject order = new JsonObject();
            order.addProperty("id", "call_" + (nextOrder++));
            order.add("userid", caller.get("userid"));
            order.add("to_userid", anchor.get("userid"));
            order.addProperty("cost", cost);
            order.add("chat_deplete", anchor.get("chat_deplete"));
            order.addProperty("chat_minute", packages * data.get("chat_minute").getAsInt());
            order.addProperty("state", "paid");
            orders.put(order.get("id").getAsString(), order);
            JsonObject answer = order.deepCopy();
            answer.remove("cost");
            answer.remove("state");
            return answer;
        });
        server.route("liveroom/cancel_order", request -> {
            JsonObject caller = backend.user(request, "userid");
            JsonObject order = orders.get(request.param("id"));
            if (order == null || !order.get("userid").equals(caller.get("userid"))) throw new ApiError(0, "订单不存在");
            if (!"paid".equals(order.get("state").getAsString())) throw new ApiError(0, "订单已取消");
            order.addProperty("state", "cancelled");
            caller.addProperty("diamonds", caller.get("diamonds").getAsLong() + order.get("cost").getAsLong());
            return new JsonPrimitive(true);
        });
        server.route("liveroom/anchor_state", request -> {
            anchorStates.put(backend.user(request, "userid").get("userid").getAsString(), request.intParam("state", 0));
            return new JsonPrimitive(true);
        });
    }

    private static String roomId(String userId) {
        return "room_" + userId;
    }

    /** The user's own room, made (closed) on first use. */
    private JsonObject roomOf(JsonObject user) {
        String userId = user.get("userid").getAsString();
        JsonObject room = rooms.get(roomId(userId));
        if (room == null) {
            room = new JsonObject();
            room.addProperty("room_id", roomId(userId));
            room.addProperty("userid", userId);
            room.addProperty("title", user.get("nickname").getAsString() + "的房间");
            room.addProperty("frontcover", user.get("avatar").getAsString());
            room.addProperty("room_info", "");
            room.addProperty("state", 0);
            room.addProperty("open", false);
            room.add("pushers", new JsonObject());
            room.add("audience", new JsonObject());
            room.add("muted", new JsonArray());
            room.add("custom", new JsonObject());
            room.add("mix", new JsonArray());
            rooms.put(roomId(userId), room);
        }
        return room;
    }

    private void open(JsonObject room, String roomInfo) {
        room.addProperty("open", true);
        room.addProperty("room_info", roomInfo);
        room.add("pushers", new JsonObject());
        room.add("audience", new JsonObject());
        room.add("custom", new JsonObject());
        room.add("mix", new JsonArray());
    }

    private JsonObject room(Request request) throws ApiError {
        JsonObject room = rooms.get(request.param("roomid"));
        if (room == null) throw new ApiError(0, "房间不存在");
        return room;
    }

    private JsonObject openRoom(Request request) throws ApiError {
        JsonObject room = room(request);
        if (!room.get("open").getAsBoolean()) throw new ApiError(CODE_ROOM_CLOSED, "直播间已关闭");
        return room;
    }

    /** The room of the request, which the asking user must have created. */
    private JsonObject own(Request request) throws ApiError {
        JsonObject room = room(request);
        if (!room.get("userid").getAsString().equals(backend.user(request, "userid").get("userid").getAsString())) {
            throw new ApiError(0, "不是房间的创建者");
        }
        return room;
    }

    private JsonObject roomInfo(JsonObject room) {
        JsonObject info = user(room.get("userid").getAsString());
        info.add("room_id", room.get("room_id"));
        info.add("title", room.get("title"));
        info.add("frontcover", room.get("frontcover"));
        return info;
    }

    private JsonObject user(String userId) {
        JsonObject user = backend.users.get(userId);
        JsonObject info = new JsonObject();
        info.addProperty("userid", userId);
        if (user != null) {
            for (String key : new String[]{"nickname", "avatar", "sex", "vip"}) info.add(key, user.get(key));
        }
        return info;
    }

    private void addPusher(JsonObject room, JsonObject user, String name, String avatar, String stream) {
        JsonObject pusher = new JsonObject();
        pusher.add("userID", user.get("userid"));
        pusher.addProperty("userName", name);
        pusher.addProperty("userAvatar", avatar);
        pusher.addProperty("stream", stream);
        pusher.addProperty("accelerateURL", "rtmp://play.example/live/" + stream + "?bizid=acc");
        room.getAsJsonObject("pushers").add(user.get("userid").getAsString(), pusher);
    }

    private JsonObject pushers(JsonObject room) {
        JsonObject answer = new JsonObject();
        answer.add("roomID", room.get("room_id"));
        answer.add("roomCreator", room.get("userid"));
        JsonObject creator = room.getAsJsonObject("pushers").getAsJsonObject(room.get("userid").getAsString());
        answer.addProperty("mixedPlayURL", creator == null ? "" : "http://play.example/live/" + creator.get("stream").getAsString() + ".flv");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : room.getAsJsonObject("pushers").entrySet()) {
            JsonObject pusher = e.getValue().getAsJsonObject().deepCopy();
            pusher.remove("stream");
            list.add(pusher);
        }
        answer.add("pushers", list);
        return answer;
    }

    /**
     * Mixes the co-hosts' streams into the creator's: the first input must be the creator's
     * stream, the others streams of the room's pushers. The cloud's answer is {code, message}.
     */
    private JsonObject mergeStream(JsonObject room, String params) {
        JsonObject answer = new JsonObject();
        Set<String> pushing = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> e : room.getAsJsonObject("pushers").entrySet()) {
            pushing.add(e.getValue().getAsJsonObject().get("stream").getAsString());
        }
        List<String> inputs = new ArrayList<>();
        try {
            JsonArray list = new JsonParser().parse(params).getAsJsonObject().getAsJsonObject("interface")
                    .getAsJsonObject("para").getAsJsonArray("input_stream_list");
            for (JsonElement e : list) inputs.add(e.getAsJsonObject().get("input_stream_id").getAsString());
        } catch (RuntimeException e) {
            answer.addProperty("code", -1);
            answer.addProperty("message", "参数错误");
            return answer;
        }
        JsonObject creator = room.getAsJsonObject("pushers").getAsJsonObject(room.get("userid").getAsString());
        if (inputs.isEmpty() || creator == null || !inputs.get(0).equals(creator.get("stream").getAsString()) || !pushing.containsAll(inputs)) {
            answer.addProperty("code", -1);
            answer.addProperty("message", "输入流不在房间中");
            return answer;
        }
        JsonArray mix = new JsonArray();
        for (String input : inputs) mix.add(input);
        room.add("mix", mix);
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        return answer;
    }

    private static String streamId(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Hook: userId pushes a new stream into the room (a co-host taking a seat); its push address. */
    public String addPusher(String roomId, String userId) {
        JsonObject user = backend.users.get(userId);
        String stream = userId + "_" + (nextStream++);
        streams.put(stream, userId);
        addPusher(rooms.get(roomId), user, user.get("nickname").getAsString(), user.get("avatar").getAsString(), stream);
        return "rtmp://push.example/live/" + stream;
    }

    /** Hook: the user ids pushing in the room, comma separated. */
    public String pushersOf(String roomId) {
        return String.join(",", rooms.get(roomId).getAsJsonObject("pushers").keySet());
    }

    /** Hook: the user ids in the room's audience, comma separated. */
    public String audienceOf(String roomId) {
        return String.join(",", rooms.get(roomId).getAsJsonObject("audience").keySet());
    }

    /** Hook: the streams the room's creator stream is mixed from (merge_stream), comma separated. */
    public String mixOf(String roomId) {
        List<String> mix = new ArrayList<>();
        for (JsonElement e : rooms.get(roomId).getAsJsonArray("mix")) mix.add(e.getAsString());
        return String.join(",", mix);
    }

    /** Hook: "true" while the room is open. */
    public String isOpen(String roomId) {
        return String.valueOf(rooms.containsKey(roomId) && rooms.get(roomId).get("open").getAsBoolean());
    }

    /** Hook: a counter of the room (set_custom_info), 0 when never set. */
    public String customInfo(String roomId, String field) {
        JsonObject custom = rooms.get(roomId).getAsJsonObject("custom");
        return custom.has(field) ? custom.get(field).getAsString() : "0";
    }

    /** Hook: the state the anchor last reported (anchor_state), or "" when none. */
    public String anchorState(String userId) {
        return anchorStates.containsKey(userId) ? String.valueOf(anchorStates.get(userId)) : "";
    }

    /** Back to the rooms of room.json: open ones with their creator pushing, no orders. */
    public void reset() {
        rooms.clear();
        streams.clear();
        orders.clear();
        anchorStates.clear();
        for (JsonElement e : data.has("rooms") ? data.getAsJsonArray("rooms") : new JsonArray()) {
            JsonObject def = e.getAsJsonObject();
            JsonObject user = backend.users.get(def.get("userid").getAsString());
            if (user == null) continue;
            JsonObject room = roomOf(user);
            room.add("title", def.get("title"));
            if (def.get("open").getAsBoolean()) {
                open(room, "");
                addPusher(room.get("room_id").getAsString(), user.get("userid").getAsString());
            }
        }
    }
}
