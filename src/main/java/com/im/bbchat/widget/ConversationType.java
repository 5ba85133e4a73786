package com.im.bbchat.widget;

/**
 *
 * <p>
 *  会话的类型<br/>
 *
 */
public enum  ConversationType {
    /**
     * 临时会话
     */
    temp,
    /**
     * 单聊
     */
    user,
    /**
     * 群聊
     */
    group
}
