package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for home tab lists: rooms, videos, images, banners (issue: home
 * tab). Starts from resources/data/home.json, whose anchors join the users. The 1v1 list holds
 * every certified anchor (identity_audit 1): those with an open room first ("type_room", room id =
 * anchor id), then online ones, then the rest ("type_user"); the media lists hold one file type,
 * newest first (source 0) or most viewed first (source 1). Page 1 of each starts with the banners.
 */
public class HomeRoutes {

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, String> cities = new LinkedHashMap<>();
    private final Set<String> online = new HashSet<>();
    /** Open rooms by anchor id. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> medias = new ArrayList<>();

    HomeRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.data = backend.loadArea("home");
        reset();
        server.route("index/one_list", this::oneList);
        server.route("index/media_list", this::mediaList);
        server.route("index/live_list", request -> {
            JsonArray list = new JsonArray();
            for (String userId : rooms.keySet()) list.add(anchor(userId));
            return Backend.list(list);
        });
    }

    /** Hook: back to the data file's state. */
    public void reset() {
        cities.clear();
        online.clear();
        rooms.clear();
        banners.clear();
        for (JsonElement e : array("anchors")) {
            JsonObject anchor = e.getAsJsonObject().deepCopy();
            String userId = anchor.get("userid").getAsString();
            cities.put(userId, anchor.remove("city").getAsString());
            for (String field : new String[]{"avatar", "signature", "phone"}) anchor.addProperty(field, "");
            for (String field : new String[]{"diamonds", "points", "vip", "is_white"}) anchor.addProperty(field, 0);
            anchor.addProperty("identity_audit", 1);
            backend.users.put(userId, anchor);
        }
        for (JsonElement e : array("online")) online.add(e.getAsString());
        for (JsonElement e : array("rooms")) rooms.put(e.getAsJsonObject().get("userid").getAsString(), e.getAsJsonObject());
        for (JsonElement e : array("banners")) banners.add(e.getAsJsonObject());
        // The feed's items are items of the media store, so likes, reports and gifts find them.
        backend.media.items.removeAll(medias);
        medias.clear();
        for (JsonElement e : array("medias")) {
            JsonObject media = e.getAsJsonObject().deepCopy();
            long id = media.get("id").getAsLong();
            boolean video = media.get("file_type").getAsInt() == 1;
            media.addProperty("img_path", "https://img.example/home/" + id + ".jpg");
            media.addProperty("file_path", video ? "https://video.example/home/" + id + ".mp4" : "https://img.example/home/" + id + ".jpg");
            media.addProperty("state", 1);
            media.addProperty("is_private", 0);
            media.addProperty("love_number", 0);
            media.addProperty("share_number", 0);
            medias.add(media);
        }
        backend.media.items.addAll(medias);
    }

    /** Hook: removes every media file of a file type (0 image, 1 video); returns how many. */
    public String removeMedia(String fileType) {
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject media : medias) {
            if (media.get("file_type").getAsString().equals(fileType)) removed.add(media);
        }
        medias.removeAll(removed);
        backend.media.items.removeAll(removed);
        return String.valueOf(removed.size());
    }

    /** Hook: how many anchors the 1v1 list holds. */
    public String anchorCount() {
        return String.valueOf(anchorIds().size());
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private List<String> anchorIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject user : backend.users.values()) {
            if (user.has("identity_audit") && user.get("identity_audit").getAsInt() == 1) ids.add(user.get("userid").getAsString());
        }
        ids.sort(Comparator.comparingInt(id -> rooms.containsKey(id) ? 0 : online.contains(id) ? 1 : 2));
        return ids;
    }

    private JsonObject anchor(String userId) {
        JsonObject user = backend.users.get(userId);
        JsonObject room = rooms.get(userId);
        JsonObject item = new JsonObject();
        item.addProperty("userid", userId);
        item.addProperty("nickname", user.get("nickname").getAsString());
        item.addProperty("avatar", user.get("avatar").getAsString());
        item.addProperty("frontcover", user.get("avatar").getAsString());
        item.addProperty("chat_deplete", user.get("chat_deplete").getAsInt());
        item.addProperty("is_online", room != null || online.contains(userId) ? 1 : 0);
        item.addProperty("itemType", 0);
        if (room == null) {
            item.addProperty("city", cities.containsKey(userId) ? cities.get(userId) : "");
            item.addProperty("itemCategory", "type_user");
            return item;
        }
        item.addProperty("itemCategory", "type_room");
        item.addProperty("city", room.get("city").getAsString());
        item.addProperty("roomid", userId);
        item.addProperty("title", room.get("title").getAsString());
        item.addProperty("member_total", room.get("member_total").getAsInt());
        item.addProperty("push_stream", "rtmp://live.example/live/" + userId);
        item.addProperty("push_stream_flv", "http://live.example/live/" + userId + ".flv");
        item.addProperty("playUrl", "http://live.example/live/" + userId + ".flv");
        return item;
    }

    /** Page {page} of {items} with the request's page size; page 1 starts with the banners. */
    private JsonObject page(Request request, List<JsonObject> items) {
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("page_size", 10));
        JsonArray list = new JsonArray();
        if (page == 1 && !banners.isEmpty() && !items.isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("itemCategory", "type_banners");
            item.addProperty("itemType", 2);
            item.add("banners", BackendServer.array(banners));
            list.add(item);
        }
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) list.add(items.get(i));
        return Backend.list(list);
    }

    private JsonElement oneList(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (String userId : anchorIds()) items.add(anchor(userId));
        return page(request, items);
    }

    private JsonElement mediaList(Request request) {
        String fileType = request.param("file_type", "1");
        boolean hot = request.intParam("source", 0) == 1;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject media : medias) {
            if (!media.get("file_type").getAsString().equals(fileType)) continue;
            JsonObject item = media.deepCopy();
            JsonObject user = backend.users.get(media.get("userid").getAsString());
            item.addProperty("nickname", user.get("nickname").getAsString());
            item.addProperty("avatar", user.get("avatar").getAsString());
            item.addProperty("is_online", rooms.containsKey(media.get("userid").getAsString()) || online.contains(media.get("userid").getAsString()) ? 1 : 0);
            items.add(item);
        }
        items.sort(hot ? Comparator.comparingLong((JsonObject m) -> -m.get("browse_number").getAsLong())
                : Comparator.comparingLong((JsonObject m) -> -m.get("id").getAsLong()));
        return page(request, items);
    }
}
