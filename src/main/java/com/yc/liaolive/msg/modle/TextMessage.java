/*
 * Builds an IM message holding one text element with the given text, ready to send or to save as a
 * draft.
 */
package com.yc.liaolive.msg.modle;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A plain text IM message.
 */
public class TextMessage extends Message {

    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }
}
