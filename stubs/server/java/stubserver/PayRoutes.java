package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for recharge goods, orders, diamonds and points records, VIP and
 * the user reward tasks (issue: recharge). Starts from resources/data/pay.json. An order is made
 * unpaid (status 0) and only markOrderPaid, a test's hook standing for the payment provider's
 * notice, makes it paid (1): then its diamonds or VIP days go to the user. A cancelled order is 2.
 */
public class PayRoutes {

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Diamond and points records by user id, newest last. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** VIP end time (seconds) by user id. */
    private final Map<String, Long> vipEnds = new HashMap<>();
    /** Rewards taken: "userid/app_id", with the day for the daily ones. */
    private final Set<String> drawn = new HashSet<>();
    private int nextOrder = 1;
    private int nextRecord = 1;

    PayRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.data = backend.loadArea("pay");
        server.route("goods/list", request -> {
            backend.user(request, "userid");
            int type = request.intParam("type", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : array("goods")) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) list.add(e);
            }
            return Backend.list(list);
        });
        server.route("goods/vip_list", request -> {
            backend.user(request, "userid");
            return Backend.list(array("vip_goods"));
        });
        server.route("order/create", this::createOrder);
        server.route("order/query", request -> {
            JsonObject order = order(request);
            JsonObject answer = new JsonObject();
            answer.add("order_sn", order.get("order_sn"));
            answer.add("status", order.get("status"));
            answer.addProperty("message", statusText(order.get("status").getAsInt()));
            return answer;
        });
        server.route("order/confirm", request -> {
            JsonObject order = order(request);
            if (order.get("status").getAsInt() != 1) throw new ApiError(0, statusText(order.get("status").getAsInt()));
            return new JsonPrimitive("支付成功");
        });
        server.route("order/cancel", request -> {
            JsonObject order = order(request);
            if (order.get("status").getAsInt() != 0) throw new ApiError(0, statusText(order.get("status").getAsInt()));
            order.addProperty("status", 2);
            return new JsonPrimitive("订单已取消");
        });
        server.route("recharge/goods", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            long charged = 0;
            long accepted = 0;
            for (JsonObject order : orders.values()) {
                if (!order.get("userid").getAsString().equals(userId) || order.get("status").getAsInt() != 1) continue;
                charged += order.get("amount").getAsLong();
                accepted += order.get("coin").getAsLong();
            }
            long given = 0;
            for (JsonObject record : userRecords(userId)) {
                if (record.get("kind").getAsString().equals("award")) given += record.get("coin").getAsLong();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("accept_total", accepted);
            answer.addProperty("charge_total", charged);
            answer.addProperty("giving_total", given);
            return answer;
        });
        server.route("user/diamond_records", this::diamondRecords);
        server.route("user/vip_info", request -> {
            backend.user(request, "userid");
            JsonObject user = backend.user(request, "to_userid");
            Long end = vipEnds.get(user.get("userid").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("vip", user.get("vip"));
            answer.addProperty("vip_end_time", end == null ? 0 : end);
            answer.addProperty("vip_desp", end == null ? "未开通VIP"
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end * 1000)) + "到期");
            return answer;
        });
        server.route("task/user_tasks", request -> {
            JsonObject user = backend.user(request, "userid");
            String type = request.param("type", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : array("user_tasks")) {
                JsonObject def = e.getAsJsonObject();
                if (!def.get("type").getAsString().equals(type)) continue;
                JsonObject task = def.deepCopy();
                boolean taken = drawn.contains(drawKey(user, def));
                task.addProperty("complete", taken ? 1 : 0);
                task.addProperty("is_get", !taken && isDone(user, def) ? 0 : 1);
                list.add(task);
            }
            return Backend.list(list);
        });
        server.route("task/draw", request -> {
            JsonObject user = backend.user(request, "userid");
            int taskId = request.intParam("task_id", -1);
            for (JsonElement e : array("user_tasks")) {
                JsonObject def = e.getAsJsonObject();
                if (def.get("app_id").getAsInt() != taskId) continue;
                if (drawn.contains(drawKey(user, def))) throw new ApiError(0, "不可重复领取");
                if (!isDone(user, def)) throw new ApiError(0, "任务还未完成");
                drawn.add(drawKey(user, def));
                addDiamonds(user, def.get("coin").getAsLong(), def.get("title").getAsString(), "award");
                return new JsonPrimitive("领取成功");
            }
            throw new ApiError(0, "任务不存在");
        });
    }

    /** Test hook: every task reward may be claimed again. */
    public void resetDraws() {
        drawn.clear();
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    /** An unpaid order for the goods and pay way; param is the order string handed to the payment SDK. */
    private JsonElement createOrder(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        int payWay = request.intParam("pay_way", -1);
        if (payWay != 0 && payWay != 1) throw new ApiError(0, "不支持的支付方式");
        JsonObject goods = goods(request.param("goods_id"));
        String sn = "RC" + System.currentTimeMillis() + (nextOrder++);
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", sn);
        order.add("userid", user.get("userid"));
        order.add("goods_id", goods.get("id"));
        order.add("name", goods.get("name"));
        order.addProperty("amount", goods.get("price").getAsLong());
        order.addProperty("coin", goods.has("coin") ? goods.get("coin").getAsLong() : 0);
        order.addProperty("vip", goods.has("vip") ? goods.get("vip").getAsInt() : 0);
        order.addProperty("days", goods.has("days") ? goods.get("days").getAsInt() : 0);
        order.addProperty("pay_way", payWay);
        order.addProperty("status", 0);
        orders.put(sn, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("charge_order_sn", sn);
        answer.add("amount", goods.get("price"));
        answer.addProperty("param", "out_trade_no=" + sn + "&total_amount=" + goods.get("price").getAsString()
                + "&subject=" + goods.get("name").getAsString());
        return answer;
    }

    private JsonObject goods(String id) throws ApiError {
        for (String part : new String[]{"goods", "vip_goods"}) {
            for (JsonElement e : array(part)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        throw new ApiError(0, "商品不存在");
    }

    /** The asking user's order named by order_sn. */
    private JsonObject order(Request request) throws ApiError {
        String userId = backend.user(request, "userid").get("userid").getAsString();
        JsonObject order = orders.get(request.param("order_sn"));
        if (order == null || !order.get("userid").getAsString().equals(userId)) throw new ApiError(0, "订单不存在");
        return order;
    }

    private static String statusText(int status) {
        return status == 1 ? "已支付" : status == 2 ? "订单已取消" : "订单未支付";
    }

    /**
     * Records pages of the user's diamond ("4") or points ("3") records: assets_type 1 spending,
     * 2 income, else all; info carries the balances.
     */
    private JsonElement diamondRecords(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        boolean points = "3".equals(request.param("type", "4"));
        int assets = request.intParam("assets_type", 0);
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("page_size", 20));
        List<JsonObject> matching = new ArrayList<>();
        List<JsonObject> all = userRecords(user.get("userid").getAsString());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i);
            long amount = record.get(points ? "points" : "coin").getAsLong();
            if (amount == 0 || (assets == 1 && amount > 0) || (assets == 2 && amount < 0)) continue;
            matching.add(record);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) list.add(matching.get(i));
        JsonObject info = new JsonObject();
        info.add("points", user.get("points"));
        info.addProperty("pintai_coin", 0);
        info.add("rmb_coin", user.get("diamonds"));
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        answer.add("list", list);
        return answer;
    }

    private List<JsonObject> userRecords(String userId) {
        List<JsonObject> list = records.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            records.put(userId, list);
        }
        return list;
    }

    private void addDiamonds(JsonObject user, long coin, String title, String kind) {
        user.addProperty("diamonds", user.get("diamonds").getAsLong() + coin);
        addRecord(user, coin, 0, title, kind);
    }

    /** Credits the user points (a gift or a call received) and keeps the points record. */
    void addPoints(JsonObject user, long points, String title) {
        user.addProperty("points", user.get("points").getAsLong() + points);
        addRecord(user, 0, points, title, "points");
    }

    private void addRecord(JsonObject user, long coin, long points, String title, String kind) {
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextRecord++));
        record.addProperty("title", title);
        record.addProperty("coin", coin);
        record.addProperty("cash", coin > 0 ? 1 : 0);
        record.addProperty("points", points);
        record.addProperty("addtime", System.currentTimeMillis() / 1000);
        record.addProperty("kind", kind);
        userRecords(user.get("userid").getAsString()).add(record);
    }

    private static boolean isDone(JsonObject user, JsonObject task) {
        // type 1: the daily login reward; type 2: the reward for binding a phone
        return !"2".equals(task.get("type").getAsString()) || !user.get("phone").getAsString().isEmpty();
    }

    private static String drawKey(JsonObject user, JsonObject task) {
        String key = user.get("userid").getAsString() + "/" + task.get("app_id").getAsInt();
        if ("1".equals(task.get("type").getAsString())) {
            key += "/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        }
        return key;
    }

    /**
     * Test hook standing for the payment provider's notice: marks an unpaid order paid and gives
     * the user its diamonds or VIP days. Returns false when the order is unknown or not unpaid.
     */
    public boolean markOrderPaid(String orderSn) {
        JsonObject order = orders.get(orderSn);
        if (order == null || order.get("status").getAsInt() != 0) return false;
        order.addProperty("status", 1);
        JsonObject user = backend.users.get(order.get("userid").getAsString());
        if (order.get("coin").getAsLong() > 0) {
            addDiamonds(user, order.get("coin").getAsLong(), "充值" + order.get("name").getAsString(), "recharge");
        }
        int days = order.get("days").getAsInt();
        if (days > 0) {
            String userId = user.get("userid").getAsString();
            long now = System.currentTimeMillis() / 1000;
            Long end = vipEnds.get(userId);
            vipEnds.put(userId, Math.max(now, end == null ? 0 : end) + days * 86400L);
            user.addProperty("vip", Math.max(user.get("vip").getAsInt(), order.get("vip").getAsInt()));
        }
        return true;
    }

    /** Test hook: the order_sn of the user's newest order, or null. */
    public String lastOrder(String userId) {
        String last = null;
        for (JsonObject order : orders.values()) {
            if (order.get("userid").getAsString().equals(userId)) last = order.get("order_sn").getAsString();
        }
        return last;
    }

    /** Test hook: the status of an order (0 unpaid, 1 paid, 2 cancelled), -1 when unknown. */
    public int orderStatus(String orderSn) {
        JsonObject order = orders.get(orderSn);
        return order == null ? -1 : order.get("status").getAsInt();
    }
}
