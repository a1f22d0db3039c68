package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for push client binding and app update (issue: push and update). Starts from the "push" part of backend-data.json.
 */
public class PushRoutes {

    private final Backend backend;

    PushRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
