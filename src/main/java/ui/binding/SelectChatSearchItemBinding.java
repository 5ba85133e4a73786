/*
 * Binds a search result row in the chat selection list: a constraint layout root with a search
 * icon, an avatar, a name and description shown in keyword text views, and a description title.
 * Instances come only from inflate or bind, and bind returns a binding only after all five
 * children are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.SignKeyWordTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class SelectChatSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final BBImageView avatar;

  @NonNull
  public final SignKeyWordTextView descText;

  @NonNull
  public final BBAppCompatTextView descTitle;

  @NonNull
  public final SignKeyWordTextView nameText;

  private SelectChatSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchIcon, @NonNull BBImageView avatar,
      @NonNull SignKeyWordTextView descText, @NonNull BBAppCompatTextView descTitle,
      @NonNull SignKeyWordTextView nameText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.avatar = avatar;
    this.descText = descText;
    this.descTitle = descTitle;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChatSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectChatSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. attachToParent separately decides
    // whether addView runs, and true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_select_chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectChatSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are looked up in this order; when several are missing, the exception names the
      // first in the sequence.
      id = R.id.ivSelectSearchChat;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectSearchChatAvatar;
      BBImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvSelectSearchChatDesc;
      SignKeyWordTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvSelectSearchChatDescTitle;
      BBAppCompatTextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectSearchChatName;
      SignKeyWordTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to the constraint layout type, so binding a view whose root is something
      // else throws ClassCastException rather than the missing-view error.
      return new SelectChatSearchItemBinding((ConstraintLayout) rootView, searchIcon, avatar,
          descText, descTitle, nameText);
    }
    // Only reached through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
