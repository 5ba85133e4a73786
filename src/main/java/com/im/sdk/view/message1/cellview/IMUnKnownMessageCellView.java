/*
 * Shows a placeholder for a message that cannot otherwise be rendered: a fixed hint followed by a
 * formatted time in the highlight colour. The text is built on the first bind and cached on the
 * message's content meta as a `SpannedMessageExtra`. Later binds reuse that cache and show the
 * same text, even if the time source changes.
 */
package com.im.sdk.view.message1.cellview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.chat.binding.MessageStatusBinding;
import app.chat.res.ColorRes;
import app.chat.res.IMSdk.ImContext;
import app.chat.res.IMSdk.ImDelegate;
import app.chat.res.StringIds;
import app.res2.ResourceExtensionsKt;
import app.chat.MessageVo;
import app.chat.model.ImUiSetting;
import app.chat.core.OSS;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.SpanUtils;
import com.im.sdk.view.ChatView.ChatViewCallback;

import extra.MessageExtraBase;
import extra.SpannedMessageExtra;

import app.time.TimeFormatter;

public final class IMUnKnownMessageCellView extends BaseIMMessageCellView {

  private MessageStatusBinding mBinding;

  public IMUnKnownMessageCellView(@NotNull Context context) {
    this(context, null);
  }

  public IMUnKnownMessageCellView(@NotNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMUnKnownMessageCellView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    MessageStatusBinding inflate = MessageStatusBinding.inflate(LayoutInflater.from(getContext()), this, true);
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, this, true)");
    mBinding = inflate;
  }

  @NotNull
  public final MessageStatusBinding getMBinding() {
    return this.mBinding;
  }

  public final void setMBinding(@NotNull MessageStatusBinding messageStatusBinding) {
    Intrinsics.checkNotNullParameter(messageStatusBinding, "<set-?>");
    this.mBinding = messageStatusBinding;
  }

  private SpannableStringBuilder getMeetingContent(MessageVo message) {
    // Group messages pass their seq to the formatter and others pass their send time; both also
    // pass the display time.
    String timestamp = TimeFormatter.instance.formatTime(message.isGroup() ? message.getSeq() : message.getSendTime(), message.getDisplayTime());
    String time = "";
    // Group times get one leading and two trailing spaces. One-to-one times drop their last
    // character and get one leading space, so a formatted time of n characters keeps its first
    // n-1. An empty formatted time makes that substring throw.
    if (message.isGroup()) {
      time = " " + (timestamp) + "  ";
    } else {
      time = timestamp.substring(0, timestamp.length() - 1);
      Intrinsics.checkNotNullExpressionValue(time, "substring(...)");
      time = " " + time;
    }
    // `SpanUtils` applies a setter to the most recently appended segment, so only the time takes
    // the highlight colour and the hint keeps the default colour.
    return new SpanUtils().append(ResourceExtensionsKt.getString(StringIds.unknown_message_hint)).append(time).setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.highlight_color)).create();
  }


  @Override
  public void binding(@NotNull MessageVo message, @NotNull ImUiSetting uiSetting, @Nullable OSS oss, @NotNull ImContext imContext, @NotNull ImDelegate imDelegate, @Nullable ChatViewCallback callback) {
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(uiSetting, "uiSetting");
    super.binding(message, uiSetting, oss, imContext, imDelegate, callback);
    MessageExtraBase contentMeta = message.getContentMeta();
    // Meta of any other type is treated as absent and is replaced below, so it is lost from the
    // message.
    if (!(contentMeta instanceof SpannedMessageExtra)) {
      contentMeta = null;
    }
    SpannedMessageExtra spanned = (SpannedMessageExtra)contentMeta;
    SpannableStringBuilder spannableStringBuilder = spanned != null ? spanned.getSpanned() : null;
    // The spanned text is built only when no cached text exists, which makes the first bind the
    // only one that formats the time.
    if (null == spanned || null == spannableStringBuilder) {
      spanned = new SpannedMessageExtra(null);
      spanned.setSpanned(getMeetingContent(message));
      message.setContentMeta(spanned);
      spannableStringBuilder = spanned.getSpanned();
    }
    mBinding.timeText.setText(spannableStringBuilder);
  }

}
