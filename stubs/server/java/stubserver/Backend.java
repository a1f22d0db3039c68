package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's state and its answers. Users, rooms, media, gifts, goods, help articles
 * and notices start from backend-data.json; every request reads and changes this state.
 */
public class Backend {

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JsonObject> guestsByDevice = new HashMap<>();
    final List<JsonObject> helps = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 100000;
    final JsonObject data;
    public final HomeRoutes home;
    public final MessageRoutes message;
    public final LiveRoutes live;
    public final RoomRoutes room;
    public final GiftRoutes gift;
    public final CallRoutes call;
    public final MediaRoutes media;
    public final ProfileRoutes profile;
    public final PayRoutes pay;
    public final PushRoutes push;

    Backend(BackendServer server) {
        data = BackendServer.loadData();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("userid").getAsString(), user);
        }
        for (JsonElement e : data.getAsJsonArray("helps")) helps.add(e.getAsJsonObject());
        registerUserRoutes(server);
        // Before home: the home feed's items go into the media store.
        media = new MediaRoutes(this, server);
        home = new HomeRoutes(this, server);
        message = new MessageRoutes(this, server);
        live = new LiveRoutes(this, server);
        room = new RoomRoutes(this, server);
        gift = new GiftRoutes(this, server);
        call = new CallRoutes(this, server);
        profile = new ProfileRoutes(this, server);
        pay = new PayRoutes(this, server);
        push = new PushRoutes(this, server);
    }

    byte[] file(String name) {
        synchronized (this) {
            return files.get(name);
        }
    }

    /** The data an area starts from: resources/data/<area>.json, empty when there is none. */
    JsonObject loadArea(String area) {
        java.io.InputStream in = Backend.class.getResourceAsStream("/data/" + area + ".json");
        if (in == null) return new JsonObject();
        return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The array of a part of the data file (empty when the file has none). */
    JsonArray data(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    /** The user a request is made for: its "userid" param, which must be a known user. */
    JsonObject user(Request request, String param) throws ApiError {
        JsonObject user = users.get(request.param(param));
        if (user == null) throw new ApiError(0, "用户不存在");
        return user;
    }

    static JsonObject list(JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("list", items);
        return list;
    }

    private void registerUserRoutes(BackendServer server) {
        // A guest account is made from the device id, once per device.
        server.route("user/register_guest", request -> {
            String deviceId = request.param("device_id");
            JsonObject user = guestsByDevice.get(deviceId);
            if (user == null) {
                String userId = String.valueOf(nextUserId++);
                user = new JsonObject();
                user.addProperty("userid", userId);
                user.addProperty("nickname", "游客" + userId);
                user.addProperty("avatar", "");
                user.addProperty("sex", 0);
                user.addProperty("diamonds", 0);
                user.addProperty("points", 0);
                user.addProperty("vip", 0);
                user.addProperty("is_white", 0);
                user.addProperty("signature", "");
                user.addProperty("chat_deplete", 0);
                user.addProperty("identity_audit", 0);
                user.addProperty("phone", "");
                users.put(userId, user);
                guestsByDevice.put(deviceId, user);
            }
            JsonObject answer = user.deepCopy();
            answer.addProperty("token", token(user.get("userid").getAsString()));
            return answer;
        });
        server.route("user/login", request -> {
            JsonObject user = user(request, "userid");
            String token = tokens.get(user.get("userid").getAsString());
            if (token == null || !token.equals(request.param("token", ""))) throw new ApiError(-1, "登录已失效,请重新登录");
            return user.deepCopy();
        });
        server.route("user/info", request -> user(request, "to_userid").deepCopy());
        // The customer-service accounts.
        server.route("app/server_list", request -> {
            JsonObject answer = new JsonObject();
            JsonArray accounts = data("services");
            answer.add("server_list", accounts);
            if (accounts.size() > 0) {
                answer.add("identify", accounts.get(0).getAsJsonObject().get("identify"));
            }
            return answer;
        });
        server.route("help/list", request -> {
            user(request, "userid");
            JsonArray items = new JsonArray();
            for (JsonObject help : helps) {
                JsonObject item = help.deepCopy();
                item.remove("content");
                items.add(item);
            }
            return list(items);
        });
    }

    String token(String userId) {
        String token = tokens.get(userId);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(userId, token);
        }
        return token;
    }
}
