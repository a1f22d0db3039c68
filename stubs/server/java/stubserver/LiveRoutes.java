package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for public live rooms: create, enter, audience, fans, gag, exit,
 * share, tasks, integral ranking, and follows (issue: public live rooms). Starts from
 * resources/data/live.json. A room's id and IM group id are its anchor's user id; the viewers who
 * asked for a room (room/user_room) are its audience until they leave it (room/exit).
 */
public class LiveRoutes {

    /** Answer code of room/create when the user may not go live (not a certified anchor). */
    static final int CODE_CREATE_REFUSED = 1202;

    private final Backend backend;
    private final JsonObject data;
    /** Open rooms by anchor id. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, Set<String>> audience = new HashMap<>();
    /** Users muted in a room, by anchor id. */
    private final Map<String, Set<String>> gagged = new HashMap<>();
    /** Who follows whom: user id -> followed user ids. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Contributions to a room: anchor id -> list of {userid, points, time}. */
    private final Map<String, List<JsonObject>> contributions = new HashMap<>();
    private final Set<String> watched = new HashSet<>();
    private final Set<String> shared = new HashSet<>();
    private final Set<String> wentLive = new HashSet<>();
    /** Task rewards taken: "userid/app_id". */
    private final Set<String> claimed = new HashSet<>();

    LiveRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.data = backend.loadArea("live");
        reset();
        server.route("room/create", this::createRoom);
        server.route("room/user_room", this::enterRoom);
        server.route("room/exit", this::exitRoom);
        server.route("room/fans", request -> {
            JsonArray list = new JsonArray();
            for (String userId : members(gagged, backend.user(request, "userid").get("userid").getAsString())) {
                list.add(fans(userId));
            }
            return Backend.list(list);
        });
        server.route("room/gag", request -> {
            String anchor = backend.user(request, "userid").get("userid").getAsString();
            String target = backend.user(request, "gag_userid").get("userid").getAsString();
            if (!rooms.containsKey(anchor)) throw new ApiError(0, "直播间未开启");
            if (request.intParam("type", 1) == 1) {
                members(gagged, anchor).add(target);
                return new JsonPrimitive("禁言成功");
            }
            members(gagged, anchor).remove(target);
            return new JsonPrimitive("已解除禁言");
        });
        server.route("room/action", request -> {
            String roomId = request.param("room_id");
            JsonObject room = rooms.get(roomId);
            // The rooms of the older room code (voice and private rooms) are shared too.
            if (room == null && !Boolean.parseBoolean(backend.room.isOpen(roomId))) throw new ApiError(0, "直播间不存在");
            if (room != null) room.addProperty("share_count", room.get("share_count").getAsInt() + 1);
            String userId = request.headers.get("userid");
            if (userId != null) shared.add(userId);
            return new JsonPrimitive("分享成功");
        });
        server.route("room/integral_top", this::integralTop);
        server.route("task/list", request -> {
            JsonObject user = backend.user(request, "userid");
            JsonArray tasks = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) tasks.add(task(user, e.getAsJsonObject()));
            JsonObject group = new JsonObject();
            group.addProperty("title", "房间任务");
            group.add("list", tasks);
            JsonArray groups = new JsonArray();
            groups.add(group);
            return Backend.list(groups);
        });
        server.route("task/submit", this::submitTask);
        server.route("fans/follow", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            String toUserId = backend.user(request, "to_userid").get("userid").getAsString();
            int type = request.intParam("type", 2);
            if (type == 1) {
                if (userId.equals(toUserId)) throw new ApiError(0, "不能关注自己");
                members(follows, userId).add(toUserId);
                JsonObject room = rooms.get(toUserId);
                if (room != null) room.addProperty("fans_number", room.get("fans_number").getAsLong() + 1);
            } else if (type == 0) {
                members(follows, userId).remove(toUserId);
            }
            return new JsonPrimitive(isFollowing(userId, toUserId) ? "1" : "0");
        });
    }

    private JsonElement createRoom(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        String userId = user.get("userid").getAsString();
        if (user.get("identity_audit").getAsInt() != 1) {
            throw new ApiError(CODE_CREATE_REFUSED, "您还未通过主播认证,暂时无法开播");
        }
        JsonObject room = rooms.get(userId);
        if (room == null) {
            room = newRoom(user);
            rooms.put(userId, room);
            audience.put(userId, new LinkedHashSet<String>());
        }
        wentLive.add(userId);
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"roomid", "userid", "title", "frontcover", "push_stream", "play_url_flv", "group_id"}) {
            answer.add(key, room.get(key));
        }
        return answer;
    }

    private JsonObject newRoom(JsonObject user) {
        String userId = user.get("userid").getAsString();
        JsonObject room = new JsonObject();
        room.addProperty("roomid", userId);
        room.addProperty("group_id", userId);
        room.addProperty("userid", userId);
        room.addProperty("nickname", user.get("nickname").getAsString());
        room.addProperty("avatar", user.get("avatar").getAsString());
        room.addProperty("frontcover", user.get("avatar").getAsString());
        room.addProperty("title", user.get("nickname").getAsString() + "的直播间");
        room.addProperty("push_stream", "rtmp://live.example/live/" + userId);
        room.addProperty("play_url_flv", "http://live.example/live/" + userId + ".flv");
        room.addProperty("starttime", System.currentTimeMillis() / 1000);
        room.addProperty("peak", 0);
        room.addProperty("fans_number", 0);
        room.addProperty("share_count", 0);
        room.addProperty("points", 0);
        return room;
    }

    /** The target's room as a room-list entry; the asking user joins its audience. */
    private JsonElement enterRoom(Request request) throws ApiError {
        String userId = backend.user(request, "userid").get("userid").getAsString();
        JsonObject room = rooms.get(request.param("to_user"));
        if (room == null) throw new ApiError(0, "主播已经下播了");
        if (!userId.equals(room.get("userid").getAsString())) join(userId, room);
        return roomEntry(room);
    }

    private void join(String viewerId, JsonObject room) {
        Set<String> viewers = members(audience, room.get("userid").getAsString());
        viewers.add(viewerId);
        watched.add(viewerId);
        room.addProperty("peak", Math.max(room.get("peak").getAsInt(), viewers.size()));
    }

    private JsonObject roomEntry(JsonObject room) {
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"userid", "nickname", "avatar", "frontcover", "title", "roomid", "push_stream"}) {
            entry.add(key, room.get(key));
        }
        entry.add("playUrl", room.get("play_url_flv"));
        entry.add("push_stream_flv", room.get("play_url_flv"));
        int online = members(audience, room.get("userid").getAsString()).size();
        entry.addProperty("online", online);
        entry.addProperty("member_total", online);
        entry.addProperty("is_online", 1);
        entry.addProperty("itemCategory", "type_room");
        return entry;
    }

    /** The anchor leaving closes the room; a viewer leaving leaves its audience. Both get the summary. */
    private JsonElement exitRoom(Request request) throws ApiError {
        String userId = backend.user(request, "userid").get("userid").getAsString();
        JsonObject room = rooms.get(request.param("room_id"));
        if (room == null) throw new ApiError(0, "直播间不存在");
        String anchor = room.get("userid").getAsString();
        if (userId.equals(anchor)) {
            rooms.remove(anchor);
            audience.remove(anchor);
        } else {
            members(audience, anchor).remove(userId);
        }
        JsonObject out = new JsonObject();
        out.add("online_number", room.get("peak"));
        out.add("points", room.get("points"));
        out.addProperty("duration", System.currentTimeMillis() / 1000 - room.get("starttime").getAsLong());
        out.add("fans_number", room.get("fans_number"));
        return out;
    }

    private JsonElement integralTop(Request request) throws ApiError {
        backend.user(request, "userid");
        String anchor = request.param("home_userid");
        boolean today = "0".equals(request.param("type", "1"));
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject c : contributions.containsKey(anchor) ? contributions.get(anchor) : new ArrayList<JsonObject>()) {
            if (today && !isToday(c.get("time").getAsLong())) continue;
            String from = c.get("userid").getAsString();
            sums.put(from, (sums.containsKey(from) ? sums.get(from) : 0L) + c.get("points").getAsLong());
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : ranked) {
            JsonObject fan = fans(e.getKey());
            fan.addProperty("total_points", e.getValue());
            list.add(fan);
        }
        JsonObject info = new JsonObject();
        info.addProperty("day_points", total(anchor, true));
        info.addProperty("index", ranked.size());
        info.addProperty("total_points", total(anchor, false));
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        answer.add("list", list);
        return answer;
    }

    /**
     * A task with the user's state: complete 1 once its reward is taken; is_get 0 while the reward
     * waits to be taken (the task is done), 1 while the task is still to do.
     */
    private JsonObject task(JsonObject user, JsonObject def) {
        JsonObject task = def.deepCopy();
        String key = user.get("userid").getAsString() + "/" + def.get("app_id").getAsInt();
        boolean taken = claimed.contains(key);
        task.addProperty("complete", taken ? 1 : 0);
        task.addProperty("is_get", !taken && isDone(user, def.get("app_id").getAsInt()) ? 0 : 1);
        return task;
    }

    private boolean isDone(JsonObject user, int appId) {
        String userId = user.get("userid").getAsString();
        switch (appId) {
            case 3: return watched.contains(userId);
            case 5: return shared.contains(userId);
            case 7: return wentLive.contains(userId);
            case 8: return !user.get("nickname").getAsString().startsWith("游客");
            case 9: return !user.get("phone").getAsString().isEmpty();
            default: return false;
        }
    }

    /** Takes a done task's reward: its coins are added to the user's diamonds. */
    private JsonElement submitTask(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        int appId = request.intParam("task_id", -1);
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject def = e.getAsJsonObject();
            if (def.get("app_id").getAsInt() != appId) continue;
            String key = user.get("userid").getAsString() + "/" + appId;
            if (claimed.contains(key)) throw new ApiError(0, "不可重复领取");
            if (!isDone(user, appId)) throw new ApiError(0, "任务还未完成");
            claimed.add(key);
            user.addProperty("diamonds", user.get("diamonds").getAsLong() + def.get("coin").getAsLong());
            return new JsonPrimitive("领取成功");
        }
        throw new ApiError(0, "任务不存在");
    }

    private JsonObject fans(String userId) {
        JsonObject user = backend.users.get(userId);
        JsonObject fan = new JsonObject();
        fan.addProperty("userid", userId);
        if (user != null) {
            for (String key : new String[]{"nickname", "avatar", "sex", "vip", "signature"}) fan.add(key, user.get(key));
        }
        return fan;
    }

    private long total(String anchor, boolean today) {
        long sum = 0;
        if (contributions.containsKey(anchor)) {
            for (JsonObject c : contributions.get(anchor)) {
                if (!today || isToday(c.get("time").getAsLong())) sum += c.get("points").getAsLong();
            }
        }
        return sum;
    }

    private static boolean isToday(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private static Set<String> members(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(key, set);
        }
        return set;
    }

    /** True while userId follows toUserId (fans/follow). */
    public boolean isFollowing(String userId, String toUserId) {
        return follows.containsKey(userId) && follows.get(userId).contains(toUserId);
    }

    /** The users userId follows, in the order followed. */
    public List<String> following(String userId) {
        return new ArrayList<>(members(follows, userId));
    }

    /** The users who follow userId. */
    public List<String> followers(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) fans.add(e.getKey());
        }
        return fans;
    }

    /** The open rooms as room-list entries (for the home lists). */
    public JsonArray openRooms() {
        JsonArray list = new JsonArray();
        for (JsonObject room : rooms.values()) list.add(roomEntry(room));
        return list;
    }

    /** Counts points given in anchor's room (a gift sent there) towards its ranking and, while it is open, its show. */
    public void addContribution(String anchorId, String fromUserId, String points) {
        JsonObject room = rooms.get(anchorId);
        if (room != null) room.addProperty("points", room.get("points").getAsLong() + Long.parseLong(points));
        JsonObject c = new JsonObject();
        c.addProperty("userid", fromUserId);
        c.addProperty("points", Long.parseLong(points));
        c.addProperty("time", System.currentTimeMillis() / 1000);
        if (!contributions.containsKey(anchorId)) contributions.put(anchorId, new ArrayList<JsonObject>());
        contributions.get(anchorId).add(c);
    }

    /** Sets whether the user is a certified anchor (identity_audit 1), who may go live. */
    public void setIdentityAudit(String userId, String state) {
        backend.users.get(userId).addProperty("identity_audit", Integer.parseInt(state));
    }

    /** A viewer on another device asks for anchor's open room (room/user_room) and so joins its audience. */
    public void enterAs(String viewerId, String anchorId) {
        join(viewerId, rooms.get(anchorId));
    }

    /** The ids of the viewers in anchor's room. */
    public List<String> audienceOf(String anchorId) {
        return new ArrayList<>(members(audience, anchorId));
    }

    /** True while anchor's room is open. */
    public boolean isLive(String anchorId) {
        return rooms.containsKey(anchorId);
    }

    /** How often anchor's room was shared (room/action). */
    public int shareCount(String anchorId) {
        return rooms.containsKey(anchorId) ? rooms.get(anchorId).get("share_count").getAsInt() : 0;
    }

    /** Back to the rooms of live.json, with no follows, audience, tasks or ranking. */
    public void reset() {
        rooms.clear();
        audience.clear();
        gagged.clear();
        follows.clear();
        contributions.clear();
        watched.clear();
        shared.clear();
        wentLive.clear();
        claimed.clear();
        if (!data.has("rooms")) return;
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject user = backend.users.get(e.getAsString());
            if (user != null) {
                rooms.put(e.getAsString(), newRoom(user));
                audience.put(e.getAsString(), new LinkedHashSet<String>());
            }
        }
    }
}
