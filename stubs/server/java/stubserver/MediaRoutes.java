package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for private photos and videos, uploads (issue: media). Starts
 * from data/media.json: the users' media (file_type 0 photo, 1 video; state 0 under review,
 * 1 approved) and the gifts sent on them; HomeRoutes adds the home feed's items. Owners see all
 * their media, others only approved ones; an upload becomes a new media item of its owner, under
 * review.
 */
public class MediaRoutes {

    private static final int PAGE_SIZE = 10;
    private static final int TOP_PAGE_SIZE = 20;

    private final Backend backend;
    /** Newest first. */
    final List<JsonObject> items = new ArrayList<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final Map<Long, Set<String>> likes = new LinkedHashMap<>();
    private final Set<String> reports = new HashSet<>();
    private long nextId = 1000;

    MediaRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        JsonObject data = backend.loadArea("media");
        if (data.has("media")) {
            for (JsonElement e : data.getAsJsonArray("media")) items.add(e.getAsJsonObject());
        }
        if (data.has("gifts")) {
            for (JsonElement e : data.getAsJsonArray("gifts")) gifts.add(e.getAsJsonObject());
        }
        server.route("media/list", this::list);
        server.route("media/user_list", this::list);
        server.route("media/delete", request -> {
            JsonObject media = own(request, request.param("id"));
            items.remove(media);
            likes.remove(media.get("id").getAsLong());
            return new JsonPrimitive("删除成功");
        });
        // ids: one id or several, comma separated; is_private: the state to set.
        server.route("media/toggle_private", request -> {
            int isPrivate = request.intParam("is_private", 0) != 0 ? 1 : 0;
            for (String id : request.param("ids").split(",")) {
                own(request, id.trim()).addProperty("is_private", isPrivate);
            }
            return new JsonPrimitive(isPrivate == 1 ? "已设为私密" : "已设为公开");
        });
        // type 0 like (once per user), 1 share.
        server.route("media/action", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonObject media = find(request.param("file_id"));
            if (request.intParam("type", 0) == 0) {
                Set<String> likers = likers(media);
                if (!likers.add(userId)) throw new ApiError(0, "您已经赞过了");
                increment(media, "love_number");
            } else {
                increment(media, "share_number");
            }
            return new JsonPrimitive("操作成功");
        });
        server.route("media/report", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            JsonObject media = find(request.param("media_id"));
            if (!reports.add(userId + ":" + media.get("id").getAsLong())) throw new ApiError(0, "您已经举报过了");
            return new JsonPrimitive("举报成功");
        });
        // the video-chat card of a user: profile, price, whether the viewer follows them
        server.route("media/chat_info", request -> {
            String viewerId = backend.user(request, "userid").get("userid").getAsString();
            JsonObject owner = backend.user(request, "to_userid");
            String ownerId = owner.get("userid").getAsString();
            JsonObject info = new JsonObject();
            info.add("signature", owner.get("signature"));
            info.addProperty("user_state", backend.live.isLive(ownerId) ? "1" : "0");
            info.addProperty("is_attention", backend.live.isFollowing(viewerId, ownerId) ? 1 : 0);
            info.add("chat_deplete", owner.get("chat_deplete"));
            info.add("label", owner.has("tags") ? owner.get("tags") : new JsonArray());
            return info;
        });
        server.route("upload/file", this::upload);
        server.route("media/gift_top", this::giftTop);
    }

    private JsonElement list(Request request) throws ApiError {
        String viewerId = backend.user(request, "userid").get("userid").getAsString();
        String ownerId = request.param("to_userid");
        if (!backend.users.containsKey(ownerId)) throw new ApiError(0, "用户不存在");
        int fileType = request.intParam("file_type", 0);
        int page = Math.max(1, request.intParam("page", 1));
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject media : items) {
            if (!media.get("userid").getAsString().equals(ownerId)) continue;
            if (media.get("file_type").getAsInt() != fileType) continue;
            if (!ownerId.equals(viewerId) && media.get("state").getAsInt() != 1) continue;
            visible.add(media);
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(visible.size(), page * PAGE_SIZE); i++) {
            answer.add(view(visible.get(i), viewerId));
        }
        return Backend.list(answer);
    }

    /** A multipart upload: the file is kept and becomes a new media item of the user, under review. */
    private JsonElement upload(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        Map<String, byte[]> files = Multipart.FILES.get();
        if (files == null || files.isEmpty()) throw new ApiError(0, "缺少上传文件");
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        if (file.getValue().length == 0) throw new ApiError(0, "上传文件为空");
        String fileName = request.param(file.getKey(), file.getKey());
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        boolean video = extension.equals(".mp4") || extension.equals(".mov") || extension.equals(".3gp");
        long id = nextId++;
        String stored = "media_" + id + extension;
        backend.files.put(stored, file.getValue());
        String url = "http://" + request.headers.get("host") + "/files/" + stored;
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.addProperty("userid", user.get("userid").getAsString());
        media.addProperty("file_type", video ? 1 : 0);
        media.addProperty("file_path", url);
        media.addProperty("img_path", video ? "" : url);
        media.addProperty("state", 0);
        media.addProperty("is_private", 0);
        media.addProperty("browse_number", 0);
        media.addProperty("love_number", 0);
        media.addProperty("share_number", 0);
        items.add(0, media);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url);
        answer.addProperty("file_path", stored);
        return answer;
    }

    /** The senders of gifts on one media file, by the points they gave, most first. */
    private JsonElement giftTop(Request request) throws ApiError {
        backend.user(request, "userid");
        long fileId = find(request.param("file_id")).get("id").getAsLong();
        int page = Math.max(1, request.intParam("page", 1));
        Map<String, Long> points = new LinkedHashMap<>();
        for (JsonObject gift : gifts) {
            if (gift.get("file_id").getAsLong() != fileId) continue;
            String sender = gift.get("userid").getAsString();
            points.put(sender, points.getOrDefault(sender, 0L) + gift.get("points").getAsLong());
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(points.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * TOP_PAGE_SIZE; i < Math.min(ranked.size(), page * TOP_PAGE_SIZE); i++) {
            JsonObject sender = backend.users.get(ranked.get(i).getKey());
            JsonObject fan = new JsonObject();
            fan.addProperty("userid", ranked.get(i).getKey());
            if (sender != null) {
                fan.add("nickname", sender.get("nickname"));
                fan.add("avatar", sender.get("avatar"));
                fan.add("sex", sender.get("sex"));
                fan.add("vip", sender.get("vip"));
            }
            fan.addProperty("total_points", ranked.get(i).getValue());
            answer.add(fan);
        }
        return Backend.list(answer);
    }

    /** The media item as the viewer gets it: with its owner's profile and whether the viewer liked it. */
    private JsonObject view(JsonObject media, String viewerId) {
        JsonObject item = media.deepCopy();
        JsonObject owner = backend.users.get(media.get("userid").getAsString());
        if (owner != null) {
            item.add("nickname", owner.get("nickname"));
            item.add("avatar", owner.get("avatar"));
            item.add("signature", owner.get("signature"));
            item.add("identity_audit", owner.get("identity_audit"));
        }
        item.addProperty("is_love", likers(media).contains(viewerId) ? 1 : 0);
        String ownerId = media.get("userid").getAsString();
        item.addProperty("attent", backend.live.isFollowing(viewerId, ownerId) ? 1 : 0);
        item.addProperty("user_state", backend.live.isLive(ownerId) ? "1" : "0");
        for (JsonElement e : backend.live.openRooms()) {
            JsonObject room = e.getAsJsonObject();
            if (!room.get("userid").getAsString().equals(ownerId)) continue;
            JsonObject roomInfo = new JsonObject();
            roomInfo.add("roomid", room.get("roomid"));
            roomInfo.add("play_url_flv", room.get("playUrl"));
            item.add("roomInfo", roomInfo);
            item.addProperty("is_online", 1);
        }
        return item;
    }

    private JsonObject find(String id) throws ApiError {
        for (JsonObject media : items) {
            if (media.get("id").getAsString().equals(id)) return media;
        }
        throw new ApiError(0, "文件不存在");
    }

    /** The media item of the request's user: others' media can't be changed. */
    private JsonObject own(Request request, String id) throws ApiError {
        String userId = backend.user(request, "userid").get("userid").getAsString();
        JsonObject media = find(id);
        if (!media.get("userid").getAsString().equals(userId)) throw new ApiError(0, "无权操作他人的文件");
        return media;
    }

    private Set<String> likers(JsonObject media) {
        return likes.computeIfAbsent(media.get("id").getAsLong(), id -> new HashSet<>());
    }

    private static void increment(JsonObject media, String field) {
        media.addProperty(field, media.get(field).getAsLong() + 1);
    }

    /** Hook: gives the user an approved, public media item (file_type 0 photo, 1 video); returns its id. */
    public String addMedia(String userId, String fileType) {
        long id = nextId++;
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.addProperty("userid", userId);
        media.addProperty("file_type", Integer.parseInt(fileType));
        media.addProperty("file_path", "https://img.example/media/" + id + (fileType.equals("1") ? ".mp4" : ".jpg"));
        media.addProperty("img_path", "https://img.example/media/" + id + ".jpg");
        media.addProperty("state", 1);
        media.addProperty("is_private", 0);
        media.addProperty("browse_number", 0);
        media.addProperty("love_number", 0);
        media.addProperty("share_number", 0);
        items.add(0, media);
        return String.valueOf(id);
    }

    /** Hook: the stored media item as JSON, or null when there is none. */
    public String media(String id) {
        try {
            return find(id).toString();
        } catch (ApiError e) {
            return null;
        }
    }

    /** Records a gift of the given points sent by the user on a media file (for the gift ranking). */
    public void recordGift(String fileId, String userId, String points) throws ApiError {
        JsonObject gift = new JsonObject();
        gift.addProperty("file_id", find(fileId).get("id").getAsLong());
        gift.addProperty("userid", userId);
        gift.addProperty("points", Long.parseLong(points));
        gifts.add(gift);
    }
}
