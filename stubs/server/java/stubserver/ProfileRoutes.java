package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for the user screens: person centre, follows and fans, settings, blacklist, feedback, bind phone, search, notices, authentication (issue: user screens). Starts from the "profile" part of backend-data.json.
 */
public class ProfileRoutes {

    private final Backend backend;

    ProfileRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
