/*
 * Vertical card container that inflates the applet message layout into itself and keeps the
 * resulting binding.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.chat.binding.AppletMessageBinding;

public final class IMAppletsCardView extends LinearLayoutCompat {
    private AppletMessageBinding mBinding;
    /**
     * The other constructors chain here with null attributes or style 0 filled in, so in every
     * case orientation is set before the layout is inflated.
     */
    public IMAppletsCardView( Context context, AttributeSet attributeSet,int i) {
        super(context, attributeSet,i);
        this.setOrientation(LinearLayout.VERTICAL);
        AppletMessageBinding binding = AppletMessageBinding.inflate(LayoutInflater.from(context),this);
        mBinding = binding;

    }

    public IMAppletsCardView(@NonNull Context context) {
        this(context,null);
    }

    public IMAppletsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }
}
