/*
 * Binds the item_feedback_file layout, a ConstraintLayout root with seven required children held
 * in frameFile, fileIcon, imageView, imageDeleteIcon, fileNameText, fileSizeText and videoIcon.
 * inflate creates the tree from the layout and hands its root to bind. bind resolves each child by
 * id in a fixed order and builds the binding only when all seven are present. If the layout lacks
 * any of them, bind throws at the first gap, and later ids are never checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class FeedbackFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameFile;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final BBImageView imageView;

  @NonNull
  public final AppCompatImageView imageDeleteIcon;

  @NonNull
  public final BBAppCompatTextView fileNameText;

  @NonNull
  public final BBAppCompatTextView fileSizeText;

  @NonNull
  public final AppCompatImageView videoIcon;

  private FeedbackFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameFile, @NonNull AppCompatImageView fileIcon,
      @NonNull BBImageView imageView, @NonNull AppCompatImageView imageDeleteIcon,
      @NonNull BBAppCompatTextView fileNameText, @NonNull BBAppCompatTextView fileSizeText,
      @NonNull AppCompatImageView videoIcon) {
    this.rootView = rootView;
    this.frameFile = frameFile;
    this.fileIcon = fileIcon;
    this.imageView = imageView;
    this.imageDeleteIcon = imageDeleteIcon;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from the parent;
    // passing null, as the one-argument inflate does, leaves them unset.
    View root = inflater.inflate(R.layout.item_feedback_file, parent, false);
    // With attachToParent true and a null parent, addView fails, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFileItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup, so after any break it still holds the id that failed. For
    // example, a missing tvFileSize leaves id at R.id.tvFileSize and the message names it, while
    // the four earlier ids have already passed.
    missingId: {
      id = R.id.frameFile;
      FrameLayout frameFile = ViewBindings.findChildViewById(rootView, id);
      if (frameFile == null) {
        break missingId;
      }

      id = R.id.ivFile;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      BBImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivImageDelete;
      AppCompatImageView imageDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteIcon == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      BBAppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      BBAppCompatTextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      AppCompatImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a wrong root type surfaces as
      // ClassCastException only once all seven children were found.
      return new FeedbackFileItemBinding((ConstraintLayout) rootView, frameFile, fileIcon,
          imageView, imageDeleteIcon, fileNameText, fileSizeText, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
