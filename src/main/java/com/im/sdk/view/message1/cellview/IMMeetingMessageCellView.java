/*
 * Turns a call record message into one status line with a leading icon. `binding` runs the base
 * binding, then `showMeetingContent`. That method merges the V2 and legacy contents field by field
 * into a fresh content object. It picks voice or video icons from the type and outgoing or
 * incoming by comparing the current user's uid with the creator uid. It then chooses text and icon
 * from the result code. Every branch writes through `setCallText`, which is the only place the
 * text view is changed.
 */
package com.im.sdk.view.message1.cellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.chat.binding.MessageSendingBinding2;
import app.chat.res.DrawableIds;
import app.chat.res.IMSdk.ImContext;
import app.chat.res.IMSdk.ImDelegate;
import app.chat.res.StringIds;
import app.chat.MessageVo;
import app.conversation.ShareMeModel;
import app.chat.model.ImUiSetting;
import app.chat.core.OSS;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.im.sdk.logic.content.IMMeetingMessageContent;
import com.im.sdk.logic.content.IMMeetingMessageContentV2;
import com.im.sdk.view.ChatView.ChatViewCallback;

import java.util.concurrent.TimeUnit;

import app.time.DurationFormatter;

public final class IMMeetingMessageCellView extends BaseIMMessageCellView {

  private MessageSendingBinding2 mBinding;

  public IMMeetingMessageCellView(@NotNull Context context) {
    this(context, null);
  }

  public IMMeetingMessageCellView(@NotNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMMeetingMessageCellView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflated once, attached to this cell; `statusText` from this binding is the view every bind
    // writes to.
    MessageSendingBinding2 binding2 = MessageSendingBinding2.inflate(LayoutInflater.from(getContext()), this, true);
    Intrinsics.checkNotNullExpressionValue(binding2, "inflate(inflater, this, true)");
    mBinding = binding2;
  }

  /**
   * Sets the text and puts the drawable at the start side (left in left-to-right layouts, right in
   * right-to-left), clearing the end, top and bottom drawables.
   */
  private void setCallText(MessageVo message, TextView textView, String text, @DrawableRes int drawableResId) {
    textView.setText(text);
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
  }

  private void showMeetingContent(TextView textView, MessageVo message) {
    // Starts as an empty holder; each of the six fields below is copied in from whichever source
    // has it.
    IMMeetingMessageContent meetingContent = new IMMeetingMessageContent(null, null, null, null, null, null, 63, null);
    // Each field prefers the V2 content and falls back to the legacy content only when V2 is
    // absent or that field is null. For example, V2 meetingId null and legacy meetingId present
    // gives the legacy value. So one merged record can mix fields from both sources.
    IMMeetingMessageContentV2 meetingContentV2 = message.getMeetingContentV2();
    String meetingId = meetingContentV2 != null ? meetingContentV2.getMeetingId() : null;
    if (meetingId == null) {
      IMMeetingMessageContent meetingContent2 = message.getMeetingContent();
      meetingId = meetingContent2 != null ? meetingContent2.getMeetingId() : null;
    }
    meetingContent.setMeetingId(meetingId);
    IMMeetingMessageContentV2 meetingContentV22 = message.getMeetingContentV2();
    Integer meetingType = meetingContentV22 != null ? meetingContentV22.getMeetingType() : null;
    if (meetingType == null) {
      IMMeetingMessageContent meetingContent3 = message.getMeetingContent();
      meetingType = meetingContent3 != null ? meetingContent3.getMeetingType() : null;
    }
    meetingContent.setMeetingType(meetingType);
    IMMeetingMessageContentV2 meetingContentV23 = message.getMeetingContentV2();
    Integer meetingResult = meetingContentV23 != null ? meetingContentV23.getMeetingResult() : null;
    if (meetingResult == null) {
      IMMeetingMessageContent meetingContent4 = message.getMeetingContent();
      meetingResult = meetingContent4 != null ? meetingContent4.getMeetingResult() : null;
    }
    meetingContent.setMeetingResult(meetingResult);
    IMMeetingMessageContentV2 meetingContentV24 = message.getMeetingContentV2();
    Long startTime = meetingContentV24 != null ? meetingContentV24.getStartTime() : null;
    if (startTime == null) {
      IMMeetingMessageContent meetingContent5 = message.getMeetingContent();
      startTime = meetingContent5 != null ? meetingContent5.getStartTime() : null;
    }
    meetingContent.setStartTime(startTime);
    IMMeetingMessageContentV2 meetingContentV25 = message.getMeetingContentV2();
    Long endTime = meetingContentV25 != null ? meetingContentV25.getEndTime() : null;
    if (endTime == null) {
      IMMeetingMessageContent meetingContent6 = message.getMeetingContent();
      endTime = meetingContent6 != null ? meetingContent6.getEndTime() : null;
    }
    meetingContent.setEndTime(endTime);
    IMMeetingMessageContentV2 meetingContentV26 = message.getMeetingContentV2();
    String createUid = meetingContentV26 != null ? meetingContentV26.getCreateUid() : null;
    if (createUid == null) {
      IMMeetingMessageContent meetingContent7 = message.getMeetingContent();
      createUid = meetingContent7 != null ? meetingContent7.getCreateUid() : null;
    }
    meetingContent.setCreateUid(createUid);
    // The uid is the current user's uid when the context's current user is a `ShareMeModel` with a
    // non-null uid; otherwise it stays empty. Because uid is never null, the
    // `uid.equals(createUid)` checks below cannot throw, and a null creator uid always counts as
    // incoming.
    ImContext imSession = getImContext();
    Object tag = imSession != null ? imSession.getCurrentUser() : null;
    String uid = "";
    if (!(tag instanceof ShareMeModel)) {
      tag = null;
    }
    ShareMeModel meModel = (ShareMeModel)tag;
    if (meModel != null && (uid = meModel.getUid()) == null) {
      uid = "";
    }
    // Types 1 and 3 select voice icons; any other type, including a missing one, selects video
    // icons.
    boolean voiceCall = false;
    Integer meetingType2 = meetingContent.getMeetingType();
    boolean voiceCall2 = meetingType2 != null && meetingType2.intValue() == 1;
    if (!voiceCall2) {
      Integer meetingType3 = meetingContent.getMeetingType();
      voiceCall = meetingType3 != null && meetingType3.intValue() == 3;
    } else {
      voiceCall = voiceCall2;
    }
    Integer meetingResult2 = meetingContent.getMeetingResult();
    // Result 1 shows the formatted duration. Missing times count as 0. For example, start 1000 and
    // end 61000 give 60000 ms, which lies inside the window and is formatted. A duration of 0 or
    // less, or of 36,000,000 ms (10 hours) or more, gives an empty duration.
    if (meetingResult2 != null && meetingResult2.intValue() == 1) {
      Long endTimeValue = meetingContent.getEndTime();
      long endTime2 = endTimeValue != null ? endTimeValue.longValue() : 0L;
      Long startTimeValue = meetingContent.getStartTime();
      long startTime2 = startTimeValue != null ? startTimeValue.longValue() : 0L;
      long duration = endTime2 - startTime2;
      String bytes;
      // durations outside (0, 10h) are shown without a time
      if (duration > 0 && duration < TimeUnit.HOURS.toMillis(10)) {
        bytes = DurationFormatter.formatDurationWithDefaults(DurationFormatter.instance, duration, null, 2, null);
      } else {
        bytes = "";
      }
      // The string resource is used as the format pattern, so it needs one placeholder for the
      // duration text.
      String endRegCallText = String.format(StringUtils.getString(StringIds.video_call_singleremind_end), bytes);
      setCallText(message, textView, endRegCallText, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing : DrawableIds.ic_voice_call_incoming) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing : DrawableIds.ic_video_call_incoming));
          return;
    }
    Integer meetingResult3 = meetingContent.getMeetingResult();
    // Results 2 to 5 choose both text and icon by direction and use the failed icon variants.
    // Result 2 ends through the else chain rather than a return.
    if (meetingResult3 != null && meetingResult3.intValue() == 2) {
      String endRegCallText2 = StringUtils.getString(uid.equals(meetingContent.getCreateUid()) ? StringIds.call_result_2_outgoing : StringIds.call_result_2_incoming);
      setCallText(message, textView, endRegCallText2, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing_failed : DrawableIds.ic_voice_call_incoming_failed) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing_failed : DrawableIds.ic_video_call_incoming_failed));
    } else {
      Integer meetingResult4 = meetingContent.getMeetingResult();
      if (meetingResult4 != null && meetingResult4.intValue() == 3) {
        String endRegCallText3 = StringUtils.getString(uid.equals(meetingContent.getCreateUid()) ? StringIds.call_result_3_outgoing : StringIds.call_result_3_incoming);
        setCallText(message, textView, endRegCallText3, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing_failed : DrawableIds.ic_voice_call_incoming_failed) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing_failed : DrawableIds.ic_video_call_incoming_failed));
        return;
      }
      // Only result 8 below sets this flag; it decides whether a duration is appended.
      boolean durationInRange = false;
      Integer meetingResult5 = meetingContent.getMeetingResult();
      if (meetingResult5 != null && meetingResult5.intValue() == 4) {
        String endRegCallText4 = StringUtils.getString(uid.equals(meetingContent.getCreateUid()) ? StringIds.call_result_4_outgoing : StringIds.call_result_4_incoming);
        setCallText(message, textView, endRegCallText4, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing_failed : DrawableIds.ic_voice_call_incoming_failed) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing_failed : DrawableIds.ic_video_call_incoming_failed));
      } else {
        Integer meetingResult6 = meetingContent.getMeetingResult();
        if (meetingResult6 != null && meetingResult6.intValue() == 5) {
          String endRegCallText5 = StringUtils.getString(uid.equals(meetingContent.getCreateUid()) ? StringIds.call_result_5_outgoing : StringIds.call_result_5_incoming);
          setCallText(message, textView, endRegCallText5, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing_failed : DrawableIds.ic_voice_call_incoming_failed) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing_failed : DrawableIds.ic_video_call_incoming_failed));
          return;
        }
        Integer meetingResult7 = meetingContent.getMeetingResult();
        // Result 6 uses one text for both directions but still picks the icon by direction, from
        // the normal, non-failed set.
        if (meetingResult7 != null && meetingResult7.intValue() == 6) {
          String endRegCallText6 = StringUtils.getString(StringIds.call_result_6);
          setCallText(message, textView, endRegCallText6, voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing : DrawableIds.ic_voice_call_incoming) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing : DrawableIds.ic_video_call_incoming));
        } else {
          Integer meetingResult8 = meetingContent.getMeetingResult();
          boolean end8 = meetingResult8 != null && meetingResult8.intValue() == 7;

          String bytes2;
          int voiceCall3 = 0;
          // Result 7 behaves like result 6, with its own text.
          if (end8) {
            String endRegCallText7 = StringUtils.getString(StringIds.call_result_7);
            voiceCall3 = voiceCall ? (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_voice_call_outgoing : DrawableIds.ic_voice_call_incoming) : (uid.equals(meetingContent.getCreateUid()) ? DrawableIds.ic_video_call_outgoing : DrawableIds.ic_video_call_incoming);
            Intrinsics.checkNotNullExpressionValue(endRegCallText7, "text");
            setCallText(message, textView, endRegCallText7, voiceCall3);
          } else {
                Integer meetingResult9 = meetingContent.getMeetingResult();
                boolean end9 = meetingResult9 != null && meetingResult9.intValue() == 8;

                // Result 8 applies the same 10-hour window as result 1. Here the duration is
                // appended to a prefix string instead of being formatted into a pattern, so an
                // out-of-range duration shows the bare prefix.
                if (end9) {
                  boolean isSelfCall = uid.equals(meetingContent.getCreateUid());;
                  Long endTimeValue = meetingContent.getEndTime();
                  long endTime4 = endTimeValue != null ? endTimeValue.longValue() : 0L;
                  Long startTimeValue = meetingContent.getStartTime();
                  long startTime4 = startTimeValue != null ? startTimeValue.longValue() : 0L;
                  long duration4 = endTime4 - startTime4;
                  if (duration4 > 0 && duration4 < TimeUnit.HOURS.toMillis(10)) {
                    durationInRange = true;
                  }

                  if (durationInRange) {
                    bytes2 = DurationFormatter.formatDurationWithDefaults(DurationFormatter.instance, duration4, null, 2, null);
                  } else {
                    bytes2 = "";
                  }
                  String endRegCallText8 = StringUtils.getString(StringIds.call_result_8_prefix) + (bytes2);
                  setCallText(message, textView, endRegCallText8, voiceCall ? (isSelfCall ? DrawableIds.ic_voice_call_outgoing : DrawableIds.ic_voice_call_incoming) : (isSelfCall ? DrawableIds.ic_video_call_outgoing : DrawableIds.ic_video_call_incoming));
                  return;
                }

          }

          // Any other result code, including a missing one, returns without touching the text
          // view, which keeps whatever it showed before.
          return;
        }
      }
    }
  }

  @Override
  public void binding(@NotNull MessageVo message, @NotNull ImUiSetting uiSetting, @Nullable OSS oss, @NotNull ImContext imContext, @NotNull ImDelegate imDelegate, @Nullable ChatViewCallback callback) {
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(uiSetting, "uiSetting");
    super.binding(message, uiSetting, oss, imContext, imDelegate, callback);
    // The status text view is the single target for the whole call summary.
    AppCompatTextView appCompatTextView = mBinding.statusText;
    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "mBinding.statusText");
    showMeetingContent(appCompatTextView, message);
  }

  @NotNull
  public final MessageSendingBinding2 getMBinding() {
    return this.mBinding;
  }

  public final void setMBinding(@NotNull MessageSendingBinding2 messageSendingBinding2) {
    Intrinsics.checkNotNullParameter(messageSendingBinding2, "<set-?>");
    this.mBinding = messageSendingBinding2;
  }
}
