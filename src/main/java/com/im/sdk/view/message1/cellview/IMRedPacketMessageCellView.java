/*
 * Shows a red packet message as a fixed 220 by 95 dp card with a themed double border, the
 * blessing and a fixed "received" line. A divider is shown or hidden from the message's status
 * flags. `binding` sizes the card, then calls `bind` and `showButtonStatus`. `onBind` handles
 * partial updates: a `MessageDelStatus` entry stores the new flags on the message and re-runs
 * `showButtonStatus`, so the card is not rebuilt.
 */
package com.im.sdk.view.message1.cellview;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.chat.binding.MessageSendingBinding3;
import app.chat.res.IMSdk.ImContext;
import app.chat.res.IMSdk.ImDelegate;
import app.chat.res.StringIds;
import app.res2.ResourceExtensionsKt;
import app.chat.MessageVo;
import app.chat.model.ImUiSetting;
import app.chat.core.OSS;
import app.drawable2.DrawableFactory;
import app.drawable2.ThemeManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.logic.content.IMRedPacketMessageContent;
import com.im.sdk.view.ChatView.ChatViewCallback;

import im.message.FlagDecoder;
import kotlin.text.StringsKt;

import java.util.List;

public final class IMRedPacketMessageCellView extends BaseIMMessageCellView {

  private MessageSendingBinding3 mBinding;

  public IMRedPacketMessageCellView(@NotNull Context context) {
    this(context, null);
  }

  public IMRedPacketMessageCellView(@NotNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMRedPacketMessageCellView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The two-argument inflate takes this cell as parent for the layout's views.
    MessageSendingBinding3 binding = MessageSendingBinding3.inflate(LayoutInflater.from(context), this);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, this)");
    mBinding = binding;
  }

  public final void bind(@Nullable IMRedPacketMessageContent messageContent) {
    // Both border colours are read from the current theme on every bind, so a theme change shows
    // up on the next bind.
    int normal = ThemeManager.getInstance().getTheme().getPrimaryBorderColor();
    int good = ThemeManager.getInstance().getTheme().getSecondaryBorderColor();
    LayerDrawable doubleBorder = DrawableFactory.instance.buildDoubleBorder(normal, good);
    mBinding.getRoot().setBackground(doubleBorder);
    // A blessing of only whitespace becomes empty text. A null content or null blessing passes
    // null, which a `TextView` shows as empty; otherwise the blessing is shown as is.
    mBinding.tv1.setText(
            null != messageContent && messageContent.getBless() != null && StringsKt.isBlank(messageContent.getBless())
                    ? ""
                    : messageContent != null ? messageContent.getBless() : null);
    mBinding.tv2.setText(getContext().getString(StringIds.you_have_received_red_packet));
  }

  @Override
  public void binding(@NotNull MessageVo messageVo, @NotNull ImUiSetting uiSetting, @Nullable OSS ossExp, @NotNull ImContext context, @NotNull ImDelegate delegate, @Nullable ChatViewCallback callback) {
    super.binding(messageVo, uiSetting, ossExp, context, delegate, callback);
    // Assumes the cell already has layout params, since a null here would throw. The size is
    // written into the existing params in place.
    getLayoutParams().width = ResourceExtensionsKt.dpToPx(220.0F);
    getLayoutParams().height = ResourceExtensionsKt.dpToPx(95.0F);
    bind(messageVo.getRedPacketContent());
    showButtonStatus(messageVo);
  }

  @Override
  public void onBind(int position, @Nullable MessageVo messageVo, @NotNull List<? extends Object> payloads) {
    super.onBind(position, messageVo, payloads);
    // A partial update applies every payload in order, and only when it is a Bundle. The
    // MessageDelStatus key changes the stored flags and then the divider.
    if (payloads.isEmpty()) {
      return;
    }
    if (messageVo == null) {
      return;
    }
    for (Object bundle : payloads) {
    if (!(bundle instanceof Bundle)) {
      continue;
    }
    for (String key : ((Bundle) bundle).keySet()) {
      if ("MessageDelStatus".equals(key)) {
        // `Bundle.getInt` returns 0 when the value under this key is not an int.
        messageVo.setStatusFlags(((Bundle) bundle).getInt("MessageDelStatus", 0));
        showButtonStatus(messageVo);
      }
    }
    }
  }

  public final void showButtonStatus(@NotNull MessageVo imMessage) {
    // The first decoded flag must exist and be a `Boolean`, or the get or the cast throws. True
    // hides the divider with `GONE`, so it takes no space; false shows it.
    List<?> flags = FlagDecoder.decodeFlags(imMessage.getStatusFlags());
    boolean del = (Boolean) flags.get(0);
    if (del) {
      mBinding.line3.setVisibility(View.GONE);
    } else {
      mBinding.line3.setVisibility(View.VISIBLE);
    }
  }

  @NotNull
  public final MessageSendingBinding3 getMBinding() {
    return this.mBinding;
  }

  public final void setMBinding(@NotNull MessageSendingBinding3 messageSendingBinding3) {
    Intrinsics.checkNotNullParameter(messageSendingBinding3, "<set-?>");
    this.mBinding = messageSendingBinding3;
  }
}
