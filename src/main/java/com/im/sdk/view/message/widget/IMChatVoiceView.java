package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.FileUtils;

import app.chat.MessageTransformKtKt;
import app.chat.MessageVo;
import app.chat.VoiceMessage;
import app.chat.core.OSS;
import app.chat.res.IMSdk;
import app.media4.AudioPlayer;

/**
 * Holder of a voice message's player view, which its page adds and replaces.
 */
public class IMChatVoiceView extends FrameLayout {
    public IMChatVoiceView(Context context) {
        super(context);
    }

    public IMChatVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the voice row in the one IMMessageVoiceItemView this holder keeps (added on the first
     * bind), which downloads the clip when it is not on the device; a tap plays a downloaded clip.
     */
    public void bindVoiceMessage(VoiceMessage data, IMSdk.ImContext imContext, OSS oss) {
        if (getChildCount() == 0) {
            addView(new IMMessageVoiceItemView(getContext()));
        }
        IMMessageVoiceItemView itemView = (IMMessageVoiceItemView) getChildAt(0);
        MessageVo message = MessageTransformKtKt.toMessageVo(data);
        itemView.bindData$imsdk_android_release(message, oss, imContext);
        itemView.setOnClickListener(v -> {
            String path = message.getAttachment().getFilePath();
            if (FileUtils.isFileExists(path)) {
                AudioPlayer.getInstance(getContext()).playFile(path);
            }
        });
    }
}
