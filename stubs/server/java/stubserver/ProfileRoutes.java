package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Request;

/**
 * The backend stand-in's answers for the user screens: person centre, follows and fans, settings,
 * blacklist, help, feedback, bind phone, search, notices, authentication, level, report, profile
 * edits and do-not-disturb (issue: user screens). Starts from data/profile.json (the settings menu,
 * the notices and the profile tags); blacklists, reports, feedback and the users' edits are kept from
 * the requests; who follows whom is LiveRoutes' (fans/follow).
 */
public class ProfileRoutes {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final int MAX_NICKNAME = 12;
    private static final int MAX_TAGS = 3;

    private final Backend backend;
    private final JsonObject data;
    /** user -> the users they blacklisted, with the time, oldest first. */
    private final Map<String, LinkedHashMap<String, Long>> blacklists = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Set<String> reports = new HashSet<>();
    private final Map<String, JsonObject> authentications = new HashMap<>();
    /** phone -> the verification code the SMS service would have sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    ProfileRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        this.data = backend.loadArea("profile");
        server.route("user/person_center", this::personCenter);
        // the users the request's user follows / the users who follow them (follows: LiveRoutes' fans/follow)
        server.route("fans/follow_list", request -> {
            String userId = id(backend.user(request, "userid"));
            return page(request, 20, fans(userId, backend.live.following(userId)));
        });
        server.route("fans/fans_list", request -> {
            String userId = id(backend.user(request, "userid"));
            return page(request, 20, fans(userId, backend.live.followers(userId)));
        });
        server.route("setting/menu", request -> {
            backend.user(request, "userid");
            return Backend.list(array("setting_menu"));
        });
        server.route("blacklist/list", request -> {
            String userId = id(backend.user(request, "userid"));
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, Long> e : edges(blacklists, userId).entrySet()) {
                JsonObject item = fan(backend.users.get(e.getKey()), userId);
                item.addProperty("black_userid", e.getKey());
                item.addProperty("addtime", e.getValue());
                items.add(0, item);
            }
            return page(request, 10, items);
        });
        // adds the user to the blacklist, or takes them off it when they are on it already
        server.route("blacklist/edit", request -> {
            String userId = id(backend.user(request, "userid"));
            String blackId = id(backend.user(request, "black_userid"));
            if (userId.equals(blackId)) throw new ApiError(0, "不能拉黑自己");
            LinkedHashMap<String, Long> list = edges(blacklists, userId);
            if (list.remove(blackId) != null) return new JsonPrimitive("已移出黑名单");
            list.put(blackId, now());
            return new JsonPrimitive("已加入黑名单");
        });
        server.route("help/info", request -> {
            String id = request.param("help_id", request.param("id", ""));
            for (JsonObject help : backend.helps) {
                if (help.get("id").getAsString().equals(id)) return help.deepCopy();
            }
            throw new ApiError(0, "内容不存在");
        });
        server.route("user/feedback", this::feedback);
        server.route("user/bind_phone", this::bindPhone);
        server.route("user/search", this::search);
        server.route("notice/list", request -> {
            backend.user(request, "userid");
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : array("notices")) notices.add(e.getAsJsonObject());
            notices.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
            return page(request, 20, notices);
        });
        server.route("notice/detail", request -> {
            String id = request.param("announce_id");
            for (JsonElement e : array("notices")) {
                if (e.getAsJsonObject().get("announce_id").getAsString().equals(id)) return e;
            }
            throw new ApiError(0, "公告不存在");
        });
        server.route("user/real_name_auth", this::realNameAuth);
        server.route("user/level", request -> {
            long points = backend.user(request, "userid").get("points").getAsLong();
            JsonObject level = new JsonObject();
            level.addProperty("level", 1 + points / 100);
            level.addProperty("level_integral", points);
            level.addProperty("next_level_integral", (1 + points / 100) * 100);
            return level;
        });
        server.route("user/report", request -> {
            String userId = id(backend.user(request, "userid"));
            String toUserId = id(backend.user(request, "to_userid"));
            if (userId.equals(toUserId)) throw new ApiError(0, "不能举报自己");
            if (!reports.add(userId + ":" + toUserId)) throw new ApiError(0, "您已经举报过了");
            return new JsonPrimitive("举报成功");
        });
        server.route("user/update_info", this::updateInfo);
        server.route("user/edit_sex", request -> {
            JsonObject user = backend.user(request, "userid");
            int sex = request.intParam("sex", -1);
            if (sex != 0 && sex != 1) throw new ApiError(0, "性别不正确");
            user.addProperty("sex", sex);
            return user.deepCopy();
        });
        // the profile tags, each with whether the user has chosen it
        server.route("user/tag_list", request -> {
            JsonObject user = backend.user(request, "userid");
            JsonArray chosen = user.has("tags") ? user.getAsJsonArray("tags") : new JsonArray();
            JsonArray tags = new JsonArray();
            for (JsonElement name : array("tags")) {
                JsonObject tag = new JsonObject();
                tag.add("name", name);
                tag.addProperty("selected", chosen.contains(name) ? 1 : 0);
                tags.add(tag);
            }
            return Backend.list(tags);
        });
        server.route("user/save_tags", request -> {
            JsonObject user = backend.user(request, "userid");
            JsonArray tags = new JsonArray();
            for (String name : request.param("tags", "").split(",")) {
                if (name.trim().isEmpty()) continue;
                if (!array("tags").contains(new JsonPrimitive(name.trim()))) throw new ApiError(0, "标签不存在:" + name);
                tags.add(name.trim());
            }
            if (tags.size() == 0) throw new ApiError(0, "请至少选择一个标签");
            if (tags.size() > MAX_TAGS) throw new ApiError(0, "最多选择" + MAX_TAGS + "个标签");
            user.add("tags", tags);
            return user.deepCopy();
        });
    }

    private JsonElement personCenter(Request request) throws ApiError {
        String viewerId = id(backend.user(request, "userid"));
        JsonObject owner = backend.user(request, "to_userid");
        JsonObject answer = new JsonObject();
        answer.add("userinfo", fan(owner, viewerId));
        JsonArray media = new JsonArray();
        if (request.intParam("data_more", 0) == 1) {
            for (JsonObject item : backend.media.items) {
                if (item.get("userid").getAsString().equals(id(owner)) && item.get("state").getAsInt() == 1) {
                    media.add(item.deepCopy());
                }
            }
        }
        answer.add("list", media);
        return answer;
    }

    private JsonElement feedback(Request request) throws ApiError {
        String userId = id(backend.user(request, "userid"));
        String content = request.param("content", "").trim();
        if (content.isEmpty()) throw new ApiError(0, "反馈内容不能为空");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("userid", userId);
        feedback.addProperty("content", content);
        feedback.addProperty("contact", request.param("contact", ""));
        Map<String, byte[]> files = Multipart.FILES.get();
        if (request.contentType != null && request.contentType.startsWith("multipart/") && files != null && files.containsKey("image")) {
            String stored = "feedback_" + (feedbacks.size() + 1) + "_" + request.param("image", "image");
            backend.files.put(stored, files.get("image"));
            feedback.addProperty("image", stored);
        }
        feedbacks.add(feedback);
        return new JsonPrimitive("感谢您的反馈");
    }

    private JsonElement bindPhone(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        String phone = request.param("phone");
        if (!PHONE.matcher(phone).matches()) throw new ApiError(0, "手机号码格式不正确");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(request.param("code"))) throw new ApiError(0, "验证码错误");
        for (JsonObject other : backend.users.values()) {
            if (other != user && phone.equals(other.get("phone").getAsString())) throw new ApiError(0, "该手机号码已被绑定");
        }
        smsCodes.remove(phone);
        user.addProperty("phone", phone);
        return user.deepCopy();
    }

    private JsonElement search(Request request) throws ApiError {
        String userId = id(backend.user(request, "userid"));
        String keyword = request.param("keyword", "").trim();
        if (keyword.isEmpty()) throw new ApiError(0, "请输入搜索内容");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : backend.users.values()) {
            if (id(user).equals(userId)) continue;
            if (id(user).equals(keyword) || user.get("nickname").getAsString().contains(keyword)) {
                found.add(user.deepCopy());
            }
        }
        return page(request, 10, found);
    }

    private JsonElement realNameAuth(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        if (user.get("identity_audit").getAsInt() == 1) throw new ApiError(0, "您已通过认证");
        if (request.param("name", "").trim().isEmpty()) throw new ApiError(0, "请填写真实姓名");
        if (!ID_NUMBER.matcher(request.param("id_number", "")).matches()) throw new ApiError(0, "身份证号码格式不正确");
        if (request.param("expiration_date", "").isEmpty()) throw new ApiError(0, "请选择证件有效期");
        if (request.param("card_front", "").isEmpty() || request.param("card_back", "").isEmpty()) {
            throw new ApiError(0, "请上传身份证正反面照片");
        }
        JsonObject auth = new JsonObject();
        for (String name : new String[]{"name", "id_number", "expiration_date", "card_front", "card_back"}) {
            auth.addProperty(name, request.param(name));
        }
        authentications.put(id(user), auth);
        user.addProperty("identity_audit", 2);
        return new JsonPrimitive("提交成功,请等待审核");
    }

    private JsonElement updateInfo(Request request) throws ApiError {
        JsonObject user = backend.user(request, "userid");
        String nickname = request.params.get("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) throw new ApiError(0, "昵称不能为空");
            if (nickname.length() > MAX_NICKNAME) throw new ApiError(0, "昵称不能超过" + MAX_NICKNAME + "个字");
            user.addProperty("nickname", nickname);
        }
        if (request.params.containsKey("signature")) user.addProperty("signature", request.params.get("signature").trim());
        if (request.params.containsKey("position")) user.addProperty("position", request.params.get("position").trim());
        return user.deepCopy();
    }

    private static LinkedHashMap<String, Long> edges(Map<String, LinkedHashMap<String, Long>> map, String userId) {
        return map.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /** The users (oldest first) as the viewer sees them, newest first. */
    private List<JsonObject> fans(String viewerId, List<String> userIds) {
        List<JsonObject> items = new ArrayList<>();
        for (String userId : userIds) items.add(0, fan(backend.users.get(userId), viewerId));
        return items;
    }

    /** A user's public profile, with attent = 1 when the viewer follows them. */
    private JsonObject fan(JsonObject user, String viewerId) {
        JsonObject fan = user.deepCopy();
        fan.remove("phone");
        fan.addProperty("attent", backend.live.isFollowing(viewerId, id(user)) ? 1 : 0);
        fan.addProperty("total_points", user.get("points").getAsLong());
        return fan;
    }

    private static JsonObject page(Request request, int defSize, List<JsonObject> items) {
        int size = Math.max(1, request.intParam("page_size", defSize));
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) answer.add(items.get(i));
        return Backend.list(answer);
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static String id(JsonObject user) {
        return user.get("userid").getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Hook: the code the SMS service would send to the phone; bind_phone accepts it once. */
    public String smsCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Hook: the stored user as JSON (null when there is none). */
    public String user(String userId) {
        JsonObject user = backend.users.get(userId);
        return user == null ? null : user.toString();
    }

    /** Hook: the feedback a user sent, as a JSON array. */
    public String feedbacks(String userId) {
        JsonArray answer = new JsonArray();
        for (JsonObject feedback : feedbacks) {
            if (feedback.get("userid").getAsString().equals(userId)) answer.add(feedback);
        }
        return answer.toString();
    }

    /** Hook: the ids a user has blacklisted, newest first, comma separated. */
    public String blacklist(String userId) {
        List<String> ids = new ArrayList<>(edges(blacklists, userId).keySet());
        java.util.Collections.reverse(ids);
        return String.join(",", ids);
    }

    /** Hook: the real-name authentication a user submitted, as JSON (null when none). */
    public String authentication(String userId) {
        JsonObject auth = authentications.get(userId);
        return auth == null ? null : auth.toString();
    }
}
