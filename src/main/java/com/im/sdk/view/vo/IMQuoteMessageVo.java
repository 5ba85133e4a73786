package com.im.sdk.view.vo;

import java.io.Serializable;
import java.util.List;

import app.chat.MessageVo;

/**
 * The message a chat message quotes: the quoted message ids (from the message's extra), the
 * quoted message once loaded, and its sender's name.
 */
public final class IMQuoteMessageVo implements Serializable {
    private List<String> mids;
    private MessageVo imMessageVo;
    private String name;

    public final List<String> getMids() {
        return mids;
    }

    public final void setMids(List<String> mids) {
        this.mids = mids;
    }

    public final MessageVo getImMessageVo() {
        return imMessageVo;
    }

    public final void setImMessageVo(MessageVo imMessageVo) {
        this.imMessageVo = imMessageVo;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
