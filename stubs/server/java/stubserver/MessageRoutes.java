package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's answers for messages: the call-message rows at the head of the messages
 * tab (issue: messages). The kinds of rows come from data/message.json ("call_headers"); each row
 * shows the user's newest call note of its kind and how many of them are unread.
 */
public class MessageRoutes {

    private final Backend backend;
    private final JsonArray headers;
    /** userid -> call notes {header, content, read}, oldest first. */
    private final Map<String, List<JsonObject>> notes = new HashMap<>();

    MessageRoutes(Backend backend, BackendServer server) {
        this.backend = backend;
        JsonObject data = backend.loadArea("message");
        headers = data.has("call_headers") ? data.getAsJsonArray("call_headers") : new JsonArray();
        server.route("call/message_list", request -> {
            String userId = backend.user(request, "userid").get("userid").getAsString();
            List<JsonObject> mine = notes.containsKey(userId) ? notes.get(userId) : new ArrayList<JsonObject>();
            JsonArray rows = new JsonArray();
            for (JsonElement e : headers) {
                JsonObject header = e.getAsJsonObject();
                int id = header.get("id").getAsInt();
                String content = header.get("empty").getAsString();
                int unread = 0;
                for (JsonObject note : mine) {
                    if (note.get("header").getAsInt() != id) continue;
                    content = note.get("content").getAsString();
                    if (!note.get("read").getAsBoolean()) unread++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("title", header.get("title").getAsString());
                row.addProperty("icon", header.get("icon").getAsString());
                row.addProperty("itemType", header.get("type").getAsInt());
                row.addProperty("url", server.apiUrl() + header.get("path").getAsString());
                row.addProperty("content", content);
                row.addProperty("num", unread);
                rows.add(row);
            }
            return Backend.list(rows);
        });
    }

    /** The user has opened the list at path (e.g. "call/notes_list"): its row's notes are read. */
    public void readCallNotes(String userId, String path) {
        if (!notes.containsKey(userId)) return;
        for (JsonElement e : headers) {
            JsonObject header = e.getAsJsonObject();
            if (!header.get("path").getAsString().equals(path)) continue;
            for (JsonObject note : notes.get(userId)) {
                if (note.get("header").getAsInt() == header.get("id").getAsInt()) note.addProperty("read", true);
            }
        }
    }

    /** Adds an unread call note of one row kind (headerId) for a user; hook for tests and the call routes. */
    public void addCallNote(String userId, String headerId, String content) {
        JsonObject note = new JsonObject();
        note.addProperty("header", Integer.parseInt(headerId));
        note.addProperty("content", content);
        note.addProperty("read", false);
        if (!notes.containsKey(userId)) notes.put(userId, new ArrayList<JsonObject>());
        notes.get(userId).add(note);
    }
}
