package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for push client binding and app update (issue: push and update). Starts from the "push" part of backend-data.json.
 */
public class PushRoutes {

    private final Backend backend;
    /** userid -> the push client id bound to it. */
    private final Map<String, String> clientIds = new HashMap<>();
    /** The newest published release (version_code, version_name, down_url, update_log, size, min_version_code). */
    private JsonObject release;

    PushRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        release = backend.loadArea("push").getAsJsonObject("release");
        if (release == null) release = new JsonObject();
        server.route("push/bind_client_id", this::bindClientId);
        server.route("app/check_update", this::checkUpdate);
    }

    private JsonElement bindClientId(Request request) throws ApiError {
        String userId = backend.user(request, "userid").get("userid").getAsString();
        String cid = request.param("client_id");
        synchronized (this) {
            clientIds.put(userId, cid);
        }
        return null;
    }

    /** The newest release; an update is forced when the asking version is below the lowest one still supported. */
    private synchronized JsonElement checkUpdate(Request request) throws ApiError {
        int version = Integer.parseInt(request.param("version_code"));
        JsonObject answer = release.deepCopy();
        int minVersion = answer.has("min_version_code") ? answer.remove("min_version_code").getAsInt() : 0;
        answer.addProperty("compel_update", version < minVersion ? 1 : 0);
        return answer;
    }

    /** Test hook: the client id bound to a user, or null. */
    public synchronized String clientIdOf(String userId) {
        return clientIds.get(userId);
    }

    /** Test hook: publishes a new release. */
    public synchronized void publish(String versionCode, String versionName, String downUrl) {
        release.addProperty("version_code", Integer.parseInt(versionCode));
        release.addProperty("version_name", versionName);
        release.addProperty("down_url", downUrl);
    }
}
