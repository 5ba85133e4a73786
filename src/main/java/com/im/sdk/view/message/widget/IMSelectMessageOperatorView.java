/*
 * Bottom bar for selected messages with a delete button and a forward button, each wired to its
 * own throttled listener with a 400 ms window. The listeners read onDel and onForward from this
 * view on each tap, so callbacks can be set or replaced after construction.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.chat.binding.ButtonPairBinding;

public final class IMSelectMessageOperatorView extends LinearLayoutCompat {
    private  ButtonPairBinding mBinding;
    OnDelMessageClick onDel;
    OnForwardMessageClick onForward;

    public IMSelectMessageOperatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        ButtonPairBinding binding = ButtonPairBinding.inflateWithParent(LayoutInflater.from(context), this, true);
        mBinding = binding;
        View delete = mBinding.button;
        // Each listener keeps its own last-tap time, so delete and forward are throttled
        // independently.
        delete.setOnClickListener(new DeleteClickListener(400L, this));
        View forward = mBinding.keyButton;
        forward.setOnClickListener(new ForwardClickListener(400L, this));

    }

    public void setOnDelMessageClick(OnDelMessageClick click) {
        this.onDel = click;
    }

    public void setOnForwardMessageClick(OnForwardMessageClick click) {
        this.onForward = click;
    }

    public interface OnDelMessageClick {
        void onClick();
    }

    public interface OnForwardMessageClick {
        void onClick();
    }

    /**
     * Chains to the two-argument constructor so both buttons are wired for views created in code
     * too.
     */
    public IMSelectMessageOperatorView(@NonNull Context context) {
        this(context, null);
    }
}
