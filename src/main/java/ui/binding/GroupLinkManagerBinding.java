/*
 * Binds the activity_group_link_manager layout: a StateToolBarConstraintLayout root holding a link
 * name input, two boxes with subtitles, two right icons, a submit text, a divider and a title.
 * Both inflate overloads end in bind, which finds ten children by id in the order of its
 * statements. bind stops at the first missing child with a NullPointerException naming it.
 * toolBarLayout is not looked up: it is the root itself, so it and getRoot return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.LimitJoinPersonTextView;
import com.im.bbchat.widget.LinkTimeLimitTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class GroupLinkManagerBinding implements ViewBinding {
  /**
   * Same object as toolBarLayout; it is kept private and exposed through getRoot with the root's
   * concrete type.
   */
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout joinPersonBox;

  @NonNull
  public final LimitJoinPersonTextView joinPersonSubtitle;

  @NonNull
  public final ConstraintLayout timeLimitBox;

  @NonNull
  public final AppCompatEditText linkNameInput;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView rightIconSecond;

  /**
   * Not a child: bind assigns the root view here, so changes to it act on the whole layout.
   */
  @NonNull
  public final StateToolBarConstraintLayout toolBarLayout;

  @NonNull
  public final BBAppCompatTextView submitButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final LinkTimeLimitTextView timeLimitSubtitle;

  @NonNull
  public final BBAppCompatTextView titleText;

  /**
   * Only called from bind once every required view has been found, so no field is null.
   */
  private GroupLinkManagerBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull ConstraintLayout joinPersonBox,
      @NonNull LimitJoinPersonTextView joinPersonSubtitle,
      @NonNull ConstraintLayout timeLimitBox, @NonNull AppCompatEditText linkNameInput,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView rightIconSecond,
      @NonNull StateToolBarConstraintLayout toolBarLayout,
      @NonNull BBAppCompatTextView submitButton, @NonNull View topDivider,
      @NonNull LinkTimeLimitTextView timeLimitSubtitle, @NonNull BBAppCompatTextView titleText) {
    this.rootView = rootView;
    this.joinPersonBox = joinPersonBox;
    this.joinPersonSubtitle = joinPersonSubtitle;
    this.timeLimitBox = timeLimitBox;
    this.linkNameInput = linkNameInput;
    this.rightIcon = rightIcon;
    this.rightIconSecond = rightIconSecond;
    this.toolBarLayout = toolBarLayout;
    this.submitButton = submitButton;
    this.topDivider = topDivider;
    this.timeLimitSubtitle = timeLimitSubtitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupLinkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupLinkManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Passing false keeps
    // the returned view the layout root, which bind must receive.
    View root = inflater.inflate(R.layout.activity_group_link_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupLinkManagerBinding bind(@NonNull View rootView) {
    // Last id tried; the throw at the end reports it, so it is assigned before each lookup.
    int id;
    missingId: {
      id = R.id.clJoinPersonBox;
      ConstraintLayout joinPersonBox = ViewBindings.findChildViewById(rootView, id);
      if (joinPersonBox == null) {
        break missingId;
      }

      id = R.id.clJoinPersonSubtitle;
      LimitJoinPersonTextView joinPersonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (joinPersonSubtitle == null) {
        break missingId;
      }

      id = R.id.clTimeLimitBox;
      ConstraintLayout timeLimitBox = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitBox == null) {
        break missingId;
      }

      id = R.id.etLinkName;
      AppCompatEditText linkNameInput = ViewBindings.findChildViewById(rootView, id);
      if (linkNameInput == null) {
        break missingId;
      }

      // rightIconView and rightIconView1 are two separate children; the second is stored in
      // rightIconSecond.
      id = R.id.rightIconView;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightIconView1;
      AppCompatImageView rightIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (rightIconSecond == null) {
        break missingId;
      }

      // A direct cast with no id lookup, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      StateToolBarConstraintLayout toolBarLayout = (StateToolBarConstraintLayout) rootView;

      // The lookups after the cast still run in sequence. If several views are absent, the
      // earliest one in this sequence is the one reported.
      id = R.id.submitBtn;
      BBAppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvTimeLimitSubtitle;
      LinkTimeLimitTextView timeLimitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new GroupLinkManagerBinding((StateToolBarConstraintLayout) rootView, joinPersonBox,
          joinPersonSubtitle, timeLimitBox, linkNameInput, rightIcon, rightIconSecond,
          toolBarLayout, submitButton, topDivider, timeLimitSubtitle, titleText);
    }
    // Example: with every view present except topDivider, the block breaks with id equal to
    // R.id.topDivider. The exception message is then the fixed prefix followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
