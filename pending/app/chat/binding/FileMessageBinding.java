package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMFileMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Holds the file-message cell views. Every child is required, and a missing one aborts binding.
 */
public final class FileMessageBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final IMFileMessageCellView fileCellView;

  @NonNull
  public final IMImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final AppCompatImageButton playView;

  @NonNull
  public final AppCompatImageView progressView;

  @NonNull
  public final EasyRelativeLayout relativeClient;

  @NonNull
  public final IMChatSelectTransBoxView selectBox;

  @NonNull
  public final AppCompatTextView textSeconds;

  private FileMessageBinding(@NonNull ConstraintLayout rootView,
                             @NonNull LottieAnimationView animation,
                             @NonNull IMFileMessageCellView fileCellView, @NonNull IMImageView image,
                             @NonNull RelativeLayout layout, @NonNull AppCompatImageButton playView,
                             @NonNull AppCompatImageView progressView,
                             @NonNull EasyRelativeLayout relativeClient,
                             @NonNull IMChatSelectTransBoxView selectBox,
                             @NonNull AppCompatTextView textSeconds) {
    this.rootView = rootView;
    this.animation = animation;
    this.fileCellView = fileCellView;
    this.image = image;
    this.layout = layout;
    this.playView = playView;
    this.progressView = progressView;
    this.relativeClient = relativeClient;
    this.selectBox = selectBox;
    this.textSeconds = textSeconds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_chat_file_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing.
      // Reordering them changes the error message but not success.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, ResourceIds.animation);
      if (animation == null) {
        id = ResourceIds.animation;
        break missingId;
      }

      IMFileMessageCellView fileCellView = ViewBindings.findChildViewById(rootView, ResourceIds.fileCellView);
      if (fileCellView == null) {
        id = ResourceIds.fileCellView;
        break missingId;
      }

      // The field is named relativeClient, but it is looked up under the heightLayout id. Renaming
      // the id in the layout must update this lookup, not the field.
      EasyRelativeLayout relativeClient = ViewBindings.findChildViewById(rootView, ResourceIds.heightLayout);
      if (relativeClient == null) {
        id = ResourceIds.heightLayout;
        break missingId;
      }

      // The plain RelativeLayout is a separate child from the EasyRelativeLayout above and has its
      // own id.
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, ResourceIds.layout);
      if (layout == null) {
        id = ResourceIds.layout;
        break missingId;
      }

      AppCompatImageView progressView = ViewBindings.findChildViewById(rootView, ResourceIds.progressView);
      if (progressView == null) {
        id = ResourceIds.progressView;
        break missingId;
      }

      IMImageView image = ViewBindings.findChildViewById(rootView, ResourceIds.image);
      if (image == null) {
        id = ResourceIds.image;
        break missingId;
      }

      AppCompatTextView textSeconds = ViewBindings.findChildViewById(rootView, ResourceIds.textSeconds);
      if (textSeconds == null) {
        id = ResourceIds.textSeconds;
        break missingId;
      }

      AppCompatImageButton playView = ViewBindings.findChildViewById(rootView, ResourceIds.playView);
      if (playView == null) {
        id = ResourceIds.playView;
        break missingId;
      }

      IMChatSelectTransBoxView selectBox = ViewBindings.findChildViewById(rootView, ResourceIds.selectBox);
      if (selectBox == null) {
        id = ResourceIds.selectBox;
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root. Any other root throws ClassCastException
      // after all lookups have succeeded.
      return new FileMessageBinding((ConstraintLayout) rootView, animation, fileCellView, image, layout,
          playView, progressView, relativeClient, selectBox, textSeconds);
    }
    // getResourceName turns the numeric id into a readable name for the message. It throws if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
