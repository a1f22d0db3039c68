package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for private photos and videos, uploads (issue: media). Starts from the "media" part of backend-data.json.
 */
public class MediaRoutes {

    private final Backend backend;

    MediaRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
