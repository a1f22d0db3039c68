/*
 * Lets room tests act as the other party over the IM SDK. receive builds a custom message and
 * hands it to TIMManager as if another user had sent it. sent reads back a conversation's custom
 * messages as one string, which tests search with contains.
 */
package com.yc.liaolive.room;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

/** What another member of a room sends: IM messages of the room code arriving from someone else. */
class RoomTestSupport {

    /**
     * The body is {"cmd": cmd, "data": data} encoded as UTF-8; a null data leaves the data key
     * out, as the notifyPusherChange calls rely on.
     */
    static void receive(TIMConversationType type, String peer, String sender, String cmd, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("cmd", cmd);
        if (data != null) body.add("data", data);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(body).getBytes(Charset.forName("UTF-8")));
        msg.addElement(elem);
        TIMManager.getInstance().receiveMessage(type, peer, sender, msg);
    }

    /** The text of the custom messages sent in a conversation, newest first, joined. */
    static String sent(TIMConversationType type, String peer) {
        final StringBuilder text = new StringBuilder();
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, peer);
        // Reads up to 100 messages; an error leaves the returned text empty.
        conversation.getMessage(100, null, new com.tencent.TIMValueCallBack<java.util.List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(java.util.List<TIMMessage> msgs) {
                for (TIMMessage m : msgs) {
                    // Only the first element of each message is read, and only when it is a custom
                    // element.
                    if (m.getElement(0) instanceof TIMCustomElem) {
                        text.append(new String(((TIMCustomElem) m.getElement(0)).getData(), Charset.forName("UTF-8")));
                    }
                }
            }
        });
        // Idling the main looper runs whatever is queued there, so a callback delivered through it
        // has appended its text before the string is returned.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return text.toString();
    }
}
