/*
 * Binds the join-group screen: a state toolbar constraint layout root carrying the group's avatar,
 * name and member count, a join confirm view, two tip texts and a loading container. inflate
 * creates the tree and hands it to bind, which checks all seven children in order and throws for
 * the first absent one. The public fields are final, so a binding refers to the same views for its
 * whole lifetime.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ConfirmView;
import com.im.bbchat.widget.image.BBImageView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class JoinGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final BBImageView groupAvatar;

  @NonNull
  public final BBAppCompatTextView groupMemberCount;

  @NonNull
  public final BBAppCompatTextView groupName;

  @NonNull
  public final ConfirmView joinButton;

  @NonNull
  public final BBAppCompatTextView tipsText;

  @NonNull
  public final BBAppCompatTextView invalidTipText;

  @NonNull
  public final LinearLayout loadingView;

  private JoinGroupLayoutBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull BBImageView groupAvatar, @NonNull BBAppCompatTextView groupMemberCount,
      @NonNull BBAppCompatTextView groupName, @NonNull ConfirmView joinButton,
      @NonNull BBAppCompatTextView tipsText, @NonNull BBAppCompatTextView invalidTipText,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.groupAvatar = groupAvatar;
    this.groupMemberCount = groupMemberCount;
    this.groupName = groupName;
    this.joinButton = joinButton;
    this.tipsText = tipsText;
    this.invalidTipText = invalidTipText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; nothing is attached and the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment, if any, is done by the explicit addView
    // below, so the method can return the inflated root; an attaching inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_join_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: each failed lookup breaks out with id still set to the
    // missing view's id.
    missingId: {
      id = R.id.groupAvatarImg;
      BBImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupMemberCountTv;
      BBAppCompatTextView groupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      BBAppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.joinBtn;
      ConfirmView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.tvGroupTips;
      BBAppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tvInvalidTip;
      BBAppCompatTextView invalidTipText = ViewBindings.findChildViewById(rootView, id);
      if (invalidTipText == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // All seven lookups passed; only the root cast can still fail, with ClassCastException if
      // the root is another type.
      return new JoinGroupLayoutBinding((StateToolBarConstraintLayout) rootView, groupAvatar,
          groupMemberCount, groupName, joinButton, tipsText, invalidTipText, loadingView);
    }
    // Converts the numeric id to its full resource name for the message. The block label and this
    // local share a name, which Java allows because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
