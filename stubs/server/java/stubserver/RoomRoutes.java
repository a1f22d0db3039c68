package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for private video rooms and voice rooms of the older room code (issue: private and voice rooms). Starts from the "room" part of backend-data.json.
 */
public class RoomRoutes {

    private final Backend backend;

    RoomRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
