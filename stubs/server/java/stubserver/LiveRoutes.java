package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for public live rooms: create, enter, audience, fans, gag, exit, tasks, integral ranking (issue: public live rooms). Starts from the "live" part of backend-data.json.
 */
public class LiveRoutes {

    private final Backend backend;

    LiveRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
