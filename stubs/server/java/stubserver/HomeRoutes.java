package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for home tab lists: rooms, videos, images, banners (issue: home tab). Starts from the "home" part of backend-data.json.
 */
public class HomeRoutes {

    private final Backend backend;

    HomeRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
