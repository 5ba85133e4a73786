/*
 * Renders a centred notice by showing the message's prebuilt spanned text in one label of the
 * inflated layout. The label is coloured from the current theme and made link-clickable. `binding`
 * first runs the base binding and then either clears the label or fills it. On the way it fills an
 * empty reply list with five listeners. Each listener forwards an `(amid, tmpId, buttonId)` change
 * to the chat callback's `replaceMessage`.
 */
package com.im.sdk.view.message1.cellview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.chat.binding.FrameTitleBinding;
import app.chat.res.ColorRes;
import app.chat.res.IMSdk.ImContext;
import app.chat.res.IMSdk.ImDelegate;
import app.res2.ResourceExtensionsKt;
import app.chat.MessageVo;
import app.chat.model.ImUiSetting;
import app.chat.core.OSS;
import app.drawable2.ThemeManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.logic.content.IMUidTextMessageContentA.IMUidTextMessageContentListener;
import com.im.sdk.view.ChatView.ChatViewCallback;

public final class IMCenterAMessageCellView extends BaseIMMessageCellView {

  private FrameTitleBinding mBinding;

  public IMCenterAMessageCellView(@NotNull Context context) {
    this(context, null);
  }

  public IMCenterAMessageCellView(@NotNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMCenterAMessageCellView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout is inflated once, as a child of this cell, and held for the cell's lifetime;
    // every later bind reuses these views.
    FrameTitleBinding inflate = FrameTitleBinding.inflateAttached(LayoutInflater.from(getContext()), this, true);
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, this, true)");
    mBinding = inflate;
  }

  @Override
  public void binding(@NotNull MessageVo message, @NotNull ImUiSetting uiSetting, @Nullable OSS oss, @NotNull ImContext imContext, @NotNull ImDelegate imDelegate, @Nullable final ChatViewCallback callback) {
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(uiSetting, "uiSetting");
    super.binding(message, uiSetting, oss, imContext, imDelegate, callback);
    // The label is cleared when the message has no spanned text, so a recycled cell does not keep
    // the text of its previous message.
    SpannableStringBuilder spannableStringBuilder = message.getSpannedText();
    if (null == spannableStringBuilder) {
      mBinding.labelText.setText("");
      return;
    }
    // The list is filled only while empty, so binding the same message again adds nothing. Each
    // listener keeps the callback from the bind that created it, and later binds with a different
    // callback do not replace it. A null callback makes the listener ignore every change.
    if (message.getReplyList().isEmpty()) {
      for (int i = 0; i < 5; i++) {
        message.getReplyList().add(new IMUidTextMessageContentListener() {
          @Override
          public void onChanged(String amid, String tmpId,String buttonId) {
            Intrinsics.checkNotNullParameter(amid, "amid");
            Intrinsics.checkNotNullParameter(tmpId, "tmpId");
            Intrinsics.checkNotNullParameter(buttonId, "buttonId");
            if (null==callback){
              return;
            }
            callback.replaceMessage(amid,tmpId,buttonId);
          }
        });
      }
    }
    int textColor = ThemeManager.getInstance().getTheme().getCenterMessageTextColor();
    mBinding.labelText.setTextColor(textColor);
    // `LinkMovementMethod` lets clickable spans in the text receive taps, and the highlight colour
    // is what the pressed link is tinted with.
    mBinding.labelText.setMovementMethod(LinkMovementMethod.getInstance());
    mBinding.labelText.setHighlightColor(ResourceExtensionsKt.getColor(ColorRes.highlight_color));
    // The text is set last, after colour and movement method, so it is drawn with this bind's
    // styling.
    mBinding.labelText.setText(spannableStringBuilder);
  }

  @NotNull
  public final FrameTitleBinding getMBinding() {
    return this.mBinding;
  }

  /**
   * Only swaps the reference; the new binding's views are not added to this cell.
   */
  public final void setMBinding(@NotNull FrameTitleBinding frameTitleBinding) {
    Intrinsics.checkNotNullParameter(frameTitleBinding, "<set-?>");
    this.mBinding = frameTitleBinding;
  }
}
