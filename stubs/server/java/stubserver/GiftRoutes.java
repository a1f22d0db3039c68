package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for gifts: types, lists, sending (issue: gifts). Starts from the "gift" part of backend-data.json.
 */
public class GiftRoutes {

    private final Backend backend;

    GiftRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
