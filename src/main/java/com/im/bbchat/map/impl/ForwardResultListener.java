/*
 * Callback handed to the chat picker: when the picker reports the chosen chat ids, it shows the
 * forward-success toast and asks MapMessageSender to forward the location message, using the chat
 * id captured when the listener was built.
 */
package com.im.bbchat.map.impl;

import app.map.MapMessageSender;
import app.permission.PermissionDeniedListener;

import com.blankj.utilcode.util.ToastUtils;
import com.im.bbc.R;

import java.util.List;

public final class ForwardResultListener implements PermissionDeniedListener {
    final String chatId;

    ForwardResultListener(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void onPermissionsDenied(List<String> ids) {
        ToastUtils.showShort(R.string.forward_succ);
        MapMessageSender.Singleton.getInstance().forwardLocationMessage(ids, this.chatId);
    }
}
