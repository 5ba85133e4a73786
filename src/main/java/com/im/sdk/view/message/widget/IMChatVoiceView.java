package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
}
