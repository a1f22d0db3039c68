package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for gifts: types, lists, sending (issue: gifts). Starts from
 * data/gift.json: the gift types and the gifts (price in diamonds; type is the gift type's id;
 * bigSvga names the big animation, served under files/). Sending takes price x count diamonds from
 * the sender and credits them to the receiver as points; given in a live room, they count towards
 * the room's ranking and its show's points.
 */
public class GiftRoutes {

    /** The code of a send refused for too few diamonds. */
    static final int NOT_ENOUGH_DIAMONDS = 2;
    /** The send mode of gifts given in a live room (source is the room id, its anchor's id). */
    private static final int MODE_ROOM = 2;
    /** The send mode of gifts given on a photo or video (source is the media id). */
    private static final int MODE_MEDIA = 3;

    private final Backend backend;
    private final BackendServer server;
    private final JsonArray types;
    private final JsonArray gifts;

    GiftRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.server = server;
        JsonObject data = backend.loadArea("gift");
        types = data.has("types") ? data.getAsJsonArray("types") : new JsonArray();
        gifts = data.has("gifts") ? data.getAsJsonArray("gifts") : new JsonArray();
        for (JsonElement e : gifts) {
            String svga = e.getAsJsonObject().get("bigSvga").getAsString();
            // The stand-in's SVGA player does not decode the format; any non-empty file plays.
            if (!svga.isEmpty()) backend.files.put(svga, ("SVGA " + svga).getBytes(StandardCharsets.UTF_8));
        }
        server.route("gift/type_list", request -> Backend.list(types.deepCopy()));
        server.route("gift/list", request -> {
            int type = Integer.parseInt(request.param("gift_type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : gifts) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) list.add(view(e.getAsJsonObject()));
            }
            return Backend.list(list);
        });
        server.route("gift/all_list", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : gifts) list.add(view(e.getAsJsonObject()));
            JsonObject answer = new JsonObject();
            answer.add("type", types.deepCopy());
            answer.add("list", list);
            return answer;
        });
        server.route("gift/give", this::give);
    }

    /** userid gives num (at least 1) of gift_id to to_userid; answers the sender's balances after it. */
    private JsonElement give(Request request) throws ApiError {
        JsonObject sender = backend.user(request, "userid");
        JsonObject receiver = backend.user(request, "to_userid");
        JsonObject gift = gift(request.param("gift_id"));
        int count = request.intParam("num", 1);
        if (count < 1) throw new ApiError(0, "礼物数量不正确");
        long cost = gift.get("price").getAsLong() * count;
        long diamonds = sender.get("diamonds").getAsLong();
        if (diamonds < cost) throw new ApiError(NOT_ENOUGH_DIAMONDS, "钻石余额不足");
        if (request.intParam("type", 0) == MODE_MEDIA) {
            // Recorded first: a bad media id refuses the send before anything is spent.
            backend.media.recordGift(request.param("source_id"), sender.get("userid").getAsString(), String.valueOf(cost));
        }
        sender.addProperty("diamonds", diamonds - cost);
        backend.pay.addPoints(receiver, cost, "收到" + gift.get("title").getAsString());
        if (request.intParam("type", 0) == MODE_ROOM) {
            backend.live.addContribution(request.param("source_id"), sender.get("userid").getAsString(), String.valueOf(cost));
        }
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("pintai_coin", sender.get("diamonds").getAsLong());
        userinfo.addProperty("rmb_coin", 0);
        userinfo.add("points", sender.get("points"));
        JsonObject answer = new JsonObject();
        answer.add("userinfo", userinfo);
        return answer;
    }

    private JsonObject gift(String id) throws ApiError {
        for (JsonElement e : gifts) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(0, "礼物不存在");
    }

    /** The gift as the app gets it: its animation as a full address on this server. */
    private JsonObject view(JsonObject gift) {
        JsonObject item = gift.deepCopy();
        String svga = gift.get("bigSvga").getAsString();
        item.addProperty("bigSvga", svga.isEmpty() ? "" : server.baseUrl() + "files/" + svga);
        return item;
    }

    /** Hook: sets a user's diamonds. */
    public void setDiamonds(String userId, String diamonds) {
        backend.users.get(userId).addProperty("diamonds", Long.parseLong(diamonds));
    }

    /** Hook: sets a user's points, keeping no record. */
    public void setPoints(String userId, String points) {
        backend.users.get(userId).addProperty("points", Long.parseLong(points));
    }

    /** Hook: a user's diamonds. */
    public long diamonds(String userId) {
        return backend.users.get(userId).get("diamonds").getAsLong();
    }

    /** Hook: a user's points. */
    public long points(String userId) {
        return backend.users.get(userId).get("points").getAsLong();
    }
}
