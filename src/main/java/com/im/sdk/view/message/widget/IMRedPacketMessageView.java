package com.im.sdk.view.message.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.binding.MessageSendingBinding3;

import com.im.sdk.logic.content.IMRedPacketMessageContent;

import kotlin.text.StringsKt;

import app.drawable2.DrawableFactory;
import app.drawable2.ThemeManager;

import app.chat.res.StringIds;

import app.res2.ResourceExtensionsKt;

public final class IMRedPacketMessageView extends ConstraintLayout {
    private  MessageSendingBinding3 mBinding;


    public IMRedPacketMessageView(@NonNull Context context) {
        this(context,null);
    }

    public IMRedPacketMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MessageSendingBinding3 binding = MessageSendingBinding3.inflate(LayoutInflater.from(context),this);
        mBinding = binding;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void bind(@Nullable IMRedPacketMessageContent redPacket, String info){
        Log.e("TAG", "bind: "+info);
        // Fixed card size of 220 by 95 dp, converted to pixels. This needs layout params, which
        // exist only once a parent has set them, so it is set on bind and not on inflation.
        this.getLayoutParams().width = ResourceExtensionsKt.dpToPx(220.f);
        this.getLayoutParams().height = ResourceExtensionsKt.dpToPx(95.0f);
        ThemeManager.Companion companion = ThemeManager.Companion;
        // The border is rebuilt from the current theme colours on each bind, so theme changes show
        // on the next bind.
        LayerDrawable layerDrawable = DrawableFactory.instance.buildDoubleBorder(companion.getInstance().getTheme().getStartColor(),companion.getInstance().getTheme().getEndColor());
        mBinding.getRoot().setBackground(layerDrawable);
        String bless;
        // When the bless text is blank the subtitle is set to empty; otherwise the bless value,
        // possibly null, is shown.
        mBinding.tv1.setText(redPacket != null && (bless = redPacket.getBless()) != null && StringsKt.isBlank(bless) ? "" : redPacket != null ? redPacket.getBless() : null);
        mBinding.tv2.setText(this.getContext().getString(StringIds.red_packet_view_detail));
    }

}
