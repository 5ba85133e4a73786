/*
 * Plain View with no drawing, layout or touch logic of its own; the one- and two-argument
 * constructors chain to the three-argument one with null attributes and style 0.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IMChatSelectTransBoxView extends View {
    public IMChatSelectTransBoxView(@NonNull Context context) {
        this(context,null);
    }

    public IMChatSelectTransBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public IMChatSelectTransBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
