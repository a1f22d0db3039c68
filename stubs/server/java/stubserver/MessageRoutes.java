package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for messages: call messages, message relay (issue: messages). Starts from the "message" part of backend-data.json.
 */
public class MessageRoutes {

    private final Backend backend;

    MessageRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
