/*
 * Exposes typed references to a voice message layout with an icon, a SeekBar, duration,
 * elapsed-time and title texts, and a down cell view. inflate loads LayoutIds.voiceMessageDown,
 * attaches it to parent only on request, and passes the root to bind. bind can also be called
 * directly on an existing root. It looks up six children by ID and throws a NullPointerException
 * with the resource name of the first one missing.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.im.sdk.view.downview.IMVoiceMessageDownCellView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceMessageDownBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView iconImage;

  /**
   * A plain SeekBar found under the progressBar ID; the binding only holds it and sets no
   * listener.
   */
  public final SeekBar progressBar;

  public final AppCompatTextView durationText;

  public final AppCompatTextView elapsedText;

  public final AppCompatTextView titleText;

  public final IMVoiceMessageDownCellView voiceDownView;

  private VoiceMessageDownBinding(ConstraintLayout rootView, AppCompatImageView iconImage,
      SeekBar progressBar, AppCompatTextView durationText, AppCompatTextView elapsedText,
      AppCompatTextView titleText, IMVoiceMessageDownCellView voiceDownView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.titleText = titleText;
    this.voiceDownView = voiceDownView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VoiceMessageDownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VoiceMessageDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, possibly null, only informs the root's layout params here; attaching is left to
    // addView below.
    View root = inflater.inflate(LayoutIds.voiceMessageDown, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceMessageDownBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Lookups go icon, seek bar, duration, elapsed, title, cell view; when several are missing,
    // the earliest in this order is named.
    missingId: {
      id = ResourceIds.voiceIconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.voiceDurationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.elapsedText;
      AppCompatTextView elapsedText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = ResourceIds.voiceTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.voiceDownView;
      IMVoiceMessageDownCellView voiceDownView = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownView == null) {
        break missingId;
      }

      // Because the root is cast only here, a root that is not a ConstraintLayout passes all six
      // lookups and then fails with ClassCastException.
      return new VoiceMessageDownBinding((ConstraintLayout) rootView, iconImage, progressBar,
          durationText, elapsedText, titleText, voiceDownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
