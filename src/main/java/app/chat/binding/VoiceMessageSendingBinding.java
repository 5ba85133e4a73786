/*
 * Binds a voice message sending layout whose views are inflated directly into a required parent,
 * so the parent becomes the root and getRoot returns it. inflate rejects a null parent, attaches
 * the new views through the two-argument inflate call and then binds the parent. bind can also be
 * given a root that already contains these views. It resolves nine children by ID in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.im.sdk.view.downview.IMVoiceMessageDownCellView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceMessageSendingBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent or root the caller supplied, with no cast
   * applied.
   */
  private final View rootView;

  public final View divider;

  public final AppCompatTextView durationText;

  public final AppCompatImageView retryIcon;

  public final AppCompatTextView sizeText;

  public final IMMessageSendingView sendingView;

  public final AppCompatImageView statusIcon;

  /**
   * Holds the view found under the nameText ID, not a time-named ID.
   */
  public final AppCompatTextView timeText;

  public final IMVoiceTouchSeekBar voiceSeekBar;

  public final IMVoiceMessageDownCellView voiceDownView;

  private VoiceMessageSendingBinding(View rootView, View divider, AppCompatTextView durationText,
      AppCompatImageView retryIcon, AppCompatTextView sizeText, IMMessageSendingView sendingView,
      AppCompatImageView statusIcon, AppCompatTextView timeText, IMVoiceTouchSeekBar voiceSeekBar,
      IMVoiceMessageDownCellView voiceDownView) {
    this.rootView = rootView;
    this.divider = divider;
    this.durationText = durationText;
    this.retryIcon = retryIcon;
    this.sizeText = sizeText;
    this.sendingView = sendingView;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.voiceSeekBar = voiceSeekBar;
    this.voiceDownView = voiceDownView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VoiceMessageSendingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The views are inflated into parent and parent becomes the root, so without a parent there is
    // nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches to parent; calling it twice adds the views twice, and bind,
    // searching all of parent, may return views from the earlier copy.
    inflater.inflate(LayoutIds.voiceMessageSending, parent);
    return bind(parent);
  }

  public static VoiceMessageSendingBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The sending indicator is looked up first, so its ID is the one reported when it is
      // missing, whatever else is absent.
      id = ResourceIds.sendingView;
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ResourceIds.retryIcon;
      AppCompatImageView retryIcon = ViewBindings.findChildViewById(rootView, id);
      if (retryIcon == null) {
        break missingId;
      }

      id = ResourceIds.sizeText;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = ResourceIds.durationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.voiceSeekBar;
      IMVoiceTouchSeekBar voiceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.voiceDownView;
      IMVoiceMessageDownCellView voiceDownView = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownView == null) {
        break missingId;
      }

      // No cast on the root, so any View type works as long as the nine children are found under
      // it.
      return new VoiceMessageSendingBinding(rootView, divider, durationText, retryIcon, sizeText, sendingView, statusIcon, timeText, voiceSeekBar, voiceDownView);
    }
    // id still holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
