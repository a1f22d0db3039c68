package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for one-to-one video calls: call records, billing (issue: video calls). Starts from the "call" part of backend-data.json.
 */
public class CallRoutes {

    private final Backend backend;

    CallRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
