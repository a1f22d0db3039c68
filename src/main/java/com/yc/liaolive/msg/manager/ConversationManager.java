package com.yc.liaolive.msg.manager;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

/**
 * 会话管理器
 */

public class ConversationManager {
    public static ConversationManager instance;

    /**
     * Creates the single instance lazily on first call.
     */
    public static synchronized ConversationManager getInstance() {
        synchronized (ConversationManager.class) {
            if (instance == null) {
                instance = new ConversationManager();
            }
        }
        return instance;
    }

    /**
     * 删除会话
     */
    public boolean deleteC2CConversation(String identify){
        // Deletes the one-to-one conversation and its local messages for identify and returns the
        // SDK's result.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, identify);
    }
}
