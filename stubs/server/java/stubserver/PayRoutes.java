package stubserver;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for recharge goods, orders, diamonds and points records, VIP (issue: recharge). Starts from the "pay" part of backend-data.json.
 */
public class PayRoutes {

    private final Backend backend;

    PayRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
    }
}
