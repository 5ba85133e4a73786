/*
 * Renders a chat cell for a virtual-currency transfer message through one inflated
 * ChatMessageBinding. Every construction path ends in the three-argument constructor, which
 * inflates the layout into this view once. Each call to binding reuses that binding. It shows the
 * name line and draws a two-color border from the current theme behind the content area. When the
 * message carries transfer content, it also writes the formatted amount with the coin name and a
 * fixed transfer description.
 */
package com.im.sdk.view.message1.cellview;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.MessageVo;

import app.chat.binding.ChatMessageBinding;

import app.chat.core.OSS;

import app.chat.model.ImUiSetting;

import app.chat.res.IMSdk;

import app.media4.PackedId;

import app.common.ViewUtils;

import app.drawable2.DrawableFactory;

import app.drawable2.ThemeManager;

import app.chat.res.StringIds;

import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent;
import com.im.sdk.view.ChatView;

public final class IMVirtualCurrencyTransferMessageCellView extends BaseIMMessageCellView {

    private ChatMessageBinding mBinding;

    public IMVirtualCurrencyTransferMessageCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes this view's child and mBinding
        // points at views inside it.
        ChatMessageBinding inflate = ChatMessageBinding.inflate(LayoutInflater.from(getContext()),this,true);
        mBinding = inflate;
    }

    @Override
    public void binding(MessageVo message, ImUiSetting uiSetting, OSS oss, IMSdk.ImContext imContext, IMSdk.ImDelegate imDelegate, ChatView.ChatViewCallback callback) {
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback);
        AppCompatTextView appCompatTextView = this.mBinding.nameText;
        ViewUtils.show(appCompatTextView);

        // Colors are read from the theme on every bind, so a theme change appears the next time
        // the cell is bound.
        int startColor = ThemeManager.getInstance().getTheme().getStartColor();
        int endColor = ThemeManager.getInstance().getTheme().getEndColor();
        LayerDrawable buildDoubleBorder = DrawableFactory.instance.buildDoubleBorder(startColor, endColor);
        this.mBinding.contentLayout.setBackground(buildDoubleBorder);
        // Without transfer content, neither the status text nor the name text is set here, so both
        // keep whatever they held before.
        if(message.getVirtualCurrencyContent() != null) {
            TextView statusText = this.mBinding.statusText;
            IMVirtualCurrencyTransferMessageContent amountContent = message.getVirtualCurrencyContent();
            Long amount = amountContent != null ? amountContent.getAmount() : null;
            IMVirtualCurrencyTransferMessageContent decimalContent = message.getVirtualCurrencyContent();
            Integer coinDecimal = decimalContent != null ? decimalContent.getCoinDecimal() : null;
            IMVirtualCurrencyTransferMessageContent nameContent = message.getVirtualCurrencyContent();
            // A null amount or decimal count is passed to PackedId.of as 0. The coin name is
            // joined by plain string concatenation, so a null name shows as the text "null". For
            // example, amount 1500, decimal 2 and name X give PackedId.of(1500L, 2)'s payload
            // string, a space, then X.
            statusText.setText(PackedId.of(amount != null ? amount : 0L, coinDecimal != null ? coinDecimal : 0).toPayloadString() + " " + (nameContent != null ? nameContent.getCoinName() : null));
            this.mBinding.nameText.setText(getContext().getString(StringIds.transfer_desc));
        }
    }

    /**
     * Both shorter constructors pass 0 as defStyleAttr and delegate, so they inflate the same
     * layout.
     */
    public IMVirtualCurrencyTransferMessageCellView(Context context) {
        this(context, null, 0);
    }

    public IMVirtualCurrencyTransferMessageCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final ChatMessageBinding getMBinding() {
        return mBinding;
    }

    /**
     * Replacing the binding does not re-inflate anything; binding() writes to whatever views the
     * new binding holds.
     */
    public final void setMBinding(ChatMessageBinding mBinding) {
        this.mBinding = mBinding;
    }
}
