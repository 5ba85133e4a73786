/*
 * Binds the view_toolbar_layout_chat layout, a ConstraintLayout holding image icons, an avatar
 * view, text labels, layout groups and a Barrier. inflate creates the tree, and bind looks up
 * sixteen child ids in order, throwing with the name of the first one missing. The root is also
 * exposed as the public field container. muteIcon is declared among the image fields but is the
 * last constructor parameter and the last lookup, so changes must keep the constructor call
 * aligned with the parameter list rather than the field list.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBAvatarImageView;

public final class ViewToolbarLayoutChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, a helper view that draws nothing, but it is still required: if the
   * layout lacks it, bind throws on the first lookup.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Same object as rootView, exposed publicly; it is not looked up as a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat chatMenu;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView ivOfficialThumb;

  /**
   * Declared here but passed last to the constructor and looked up last in bind.
   */
  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final BBAppCompatTextView messageCountView;

  @NonNull
  public final BBAppCompatTextView messageCountView1;

  @NonNull
  public final RelativeLayout messageCountViewBox;

  /**
   * Typed as View, so any view class carrying the rlCancelBox id satisfies the lookup.
   */
  @NonNull
  public final View rlCancelBox;

  @NonNull
  public final BBAvatarImageView titleImg;

  @NonNull
  public final LinearLayout titleInfo;

  @NonNull
  public final BBAppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView toolbarRightBtnCall;

  @NonNull
  public final AppCompatImageView toolbarRightBtnVideo;

  @NonNull
  public final BBAppCompatTextView tvCancel;

  @NonNull
  public final BBAppCompatTextView tvNumber;

  /**
   * The parameter order differs from the field order, with muteIcon last. Ten parameters are
   * AppCompatImageView or BBAppCompatTextView, so a misordered call still compiles and binds the
   * wrong views.
   */
  private ViewToolbarLayoutChatBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat chatMenu,
      @NonNull AppCompatImageView iconBack, @NonNull AppCompatImageView ivOfficialThumb,
      @NonNull BBAppCompatTextView messageCountView, @NonNull BBAppCompatTextView messageCountView1,
      @NonNull RelativeLayout messageCountViewBox, @NonNull View rlCancelBox,
      @NonNull BBAvatarImageView titleImg, @NonNull LinearLayout titleInfo,
      @NonNull BBAppCompatTextView titleView, @NonNull AppCompatImageView toolbarRightBtnCall,
      @NonNull AppCompatImageView toolbarRightBtnVideo, @NonNull BBAppCompatTextView tvCancel,
      @NonNull BBAppCompatTextView tvNumber, @NonNull AppCompatImageView muteIcon) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.container = container;
    this.chatMenu = chatMenu;
    this.iconBack = iconBack;
    this.ivOfficialThumb = ivOfficialThumb;
    this.messageCountView = messageCountView;
    this.messageCountView1 = messageCountView1;
    this.messageCountViewBox = messageCountViewBox;
    this.rlCancelBox = rlCancelBox;
    this.titleImg = titleImg;
    this.titleInfo = titleInfo;
    this.titleView = titleView;
    this.toolbarRightBtnCall = toolbarRightBtnCall;
    this.toolbarRightBtnVideo = toolbarRightBtnVideo;
    this.tvCancel = tvCancel;
    this.tvNumber = tvNumber;
    this.muteIcon = muteIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarLayoutChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarLayoutChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the toolbar's own root as the result; any attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.view_toolbar_layout_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarLayoutChatBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // If titleImg is absent, the eight lookups before it pass, id is left as R.id.titleImg, and
    // the remaining seven lookups and the container cast never run.
    missingId: {
      id = R.id.barrier;
      // findChildViewById casts to the declared type, so a view with this id but another class
      // throws ClassCastException on assignment instead of breaking out.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.chatMenu;
      LinearLayoutCompat chatMenu = ViewBindings.findChildViewById(rootView, id);
      if (chatMenu == null) {
        break missingId;
      }

      id = R.id.iconBack;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.ivOfficialThumb;
      AppCompatImageView ivOfficialThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficialThumb == null) {
        break missingId;
      }

      id = R.id.messageCountView;
      BBAppCompatTextView messageCountView = ViewBindings.findChildViewById(rootView, id);
      if (messageCountView == null) {
        break missingId;
      }

      id = R.id.messageCountView1;
      BBAppCompatTextView messageCountView1 = ViewBindings.findChildViewById(rootView, id);
      if (messageCountView1 == null) {
        break missingId;
      }

      id = R.id.messageCountViewBox;
      RelativeLayout messageCountViewBox = ViewBindings.findChildViewById(rootView, id);
      if (messageCountViewBox == null) {
        break missingId;
      }

      id = R.id.rlCancelBox;
      View rlCancelBox = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelBox == null) {
        break missingId;
      }

      id = R.id.titleImg;
      BBAvatarImageView titleImg = ViewBindings.findChildViewById(rootView, id);
      if (titleImg == null) {
        break missingId;
      }

      id = R.id.titleInfo;
      LinearLayout titleInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.titleView;
      BBAppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after eleven successful lookups and before the last five are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.toolbarRightBtnCall;
      AppCompatImageView toolbarRightBtnCall = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtnCall == null) {
        break missingId;
      }

      id = R.id.toolbarRightBtnVideo;
      AppCompatImageView toolbarRightBtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtnVideo == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BBAppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      BBAppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.muteIcon;
      AppCompatImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      // container and the first argument are the same root object; every other argument is a
      // distinct descendant.
      return new ViewToolbarLayoutChatBinding((ConstraintLayout) rootView, barrier, container,
          chatMenu, iconBack, ivOfficialThumb, messageCountView, messageCountView1,
          messageCountViewBox, rlCancelBox, titleImg, titleInfo, titleView, toolbarRightBtnCall,
          toolbarRightBtnVideo, tvCancel, tvNumber, muteIcon);
    }
    // The break label and this local are both named missingId, which Java allows because labels
    // have their own namespace; id here is the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
