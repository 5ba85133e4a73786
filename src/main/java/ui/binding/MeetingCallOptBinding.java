/*
 * Binds the meeting-call options dialog layout, whose root is a LinearLayoutCompat holding audio
 * and video option rows and a cancel text view. Each inflate overload builds the layout and calls
 * bind, which looks up the three children in order and either constructs the binding or throws
 * NullPointerException naming the first missing one. getRoot is declared to return
 * LinearLayoutCompat, so callers get the concrete root type without casting.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class MeetingCallOptBinding implements ViewBinding {
  /**
   * A LinearLayoutCompat root, unlike the ConstraintLayout roots of most sibling bindings; bind
   * casts to this type and throws ClassCastException if the layout root differs.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutMeetingAudio;

  @NonNull
  public final LinearLayoutCompat layoutMeetingVideo;

  /**
   * Typed as AppCompatTextView from AppCompat, not the BB text view some other bindings use.
   */
  @NonNull
  public final AppCompatTextView tvMeetingOptItemCancel;

  private MeetingCallOptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutMeetingAudio,
      @NonNull LinearLayoutCompat layoutMeetingVideo,
      @NonNull AppCompatTextView tvMeetingOptItemCancel) {
    this.rootView = rootView;
    this.layoutMeetingAudio = layoutMeetingAudio;
    this.layoutMeetingVideo = layoutMeetingVideo;
    this.tvMeetingOptItemCancel = tvMeetingOptItemCancel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCallOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCallOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment happens below, and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meeting_call_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run audio, video, cancel; the first null skips the rest and the construction.
   */
  @NonNull
  public static MeetingCallOptBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutMeetingAudio;
      LinearLayoutCompat layoutMeetingAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingAudio == null) {
        break missingId;
      }

      id = R.id.layoutMeetingVideo;
      LinearLayoutCompat layoutMeetingVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingVideo == null) {
        break missingId;
      }

      id = R.id.tvMeetingOptItemCancel;
      AppCompatTextView tvMeetingOptItemCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingOptItemCancel == null) {
        break missingId;
      }

      return new MeetingCallOptBinding((LinearLayoutCompat) rootView, layoutMeetingAudio,
          layoutMeetingVideo, tvMeetingOptItemCancel);
    }
    // Example: if layoutMeetingAudio exists but layoutMeetingVideo does not, id is
    // R.id.layoutMeetingVideo, and the cancel view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
