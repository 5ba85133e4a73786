/*
 * Binds fragment_contacts_list: a ConstraintLayout root holding a RecyclerView, a SideIndexBar, a
 * ConsecutiveScrollerLayout, several layouts and plain views, and two included sub-layouts. bind
 * looks up twelve child IDs in a fixed order. For the two includes, it finds the included view by
 * ID and hands it to that include's own binding class, storing the resulting binding object
 * instead of the view. Any absent ID stops the sequence and throws with that ID's resource name,
 * so either all thirteen fields are set or no instance is created.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.SideIndexBar;

/**
 * View binding for the fragment_contacts_list layout.
 */
public final class ContactsListBinding implements ViewBinding {
  @NonNull
  private final  ConstraintLayout root;

  @NonNull
  public final  RecyclerView contactsRecycleView;

  /**
   * Holds a LayoutListEmptyContactsBinding built from the view found under R.id.emptyDefault, not
   * that view itself. Reach the included views through this object.
   */
  @NonNull
  public final  LayoutListEmptyContactsBinding emptyDefaultBinding;

  @NonNull
  public final  RelativeLayout emptyLayout;

  /**
   * Holds an EmptyContactsAccessBinding made from the view under R.id.emptyPhoneContact, not the
   * view itself.
   */
  @NonNull
  public final  EmptyContactsAccessBinding emptyPhoneContactBinding;

  @NonNull
  public final  SideIndexBar indexContactsLayout;

  @NonNull
  public final  LinearLayoutCompat layoutContactGroup;

  @NonNull
  public final  LinearLayoutCompat layoutContactNewsFriends;

  /**
   * Typed as plain View, like topBar, so only View members are reachable without a cast.
   */
  @NonNull
  public final  View lineView;

  @NonNull
  public final  ConsecutiveScrollerLayout scrollViewContactList;

  @NonNull
  public final  View topBar;

  @NonNull
  public final  LinearLayout topSettingBox;

  @NonNull
  public final  BBAppCompatTextView tvContactNewsFriendsBadgeView;

  private ContactsListBinding(@NonNull  ConstraintLayout root,
      @NonNull  RecyclerView contactsRecycleView,
      @NonNull  LayoutListEmptyContactsBinding emptyDefaultBinding,
      @NonNull  RelativeLayout emptyLayout,
      @NonNull  EmptyContactsAccessBinding emptyPhoneContactBinding,
      @NonNull  SideIndexBar indexContactsLayout, @NonNull  LinearLayoutCompat layoutContactGroup,
      @NonNull  LinearLayoutCompat layoutContactNewsFriends, @NonNull  View lineView,
      @NonNull  ConsecutiveScrollerLayout scrollViewContactList, @NonNull  View topBar,
      @NonNull  LinearLayout topSettingBox,
      @NonNull  BBAppCompatTextView tvContactNewsFriendsBadgeView) {
    this.root = root;
    this.contactsRecycleView = contactsRecycleView;
    this.emptyDefaultBinding = emptyDefaultBinding;
    this.emptyLayout = emptyLayout;
    this.emptyPhoneContactBinding = emptyPhoneContactBinding;
    this.indexContactsLayout = indexContactsLayout;
    this.layoutContactGroup = layoutContactGroup;
    this.layoutContactNewsFriends = layoutContactNewsFriends;
    this.lineView = lineView;
    this.scrollViewContactList = scrollViewContactList;
    this.topBar = topBar;
    this.topSettingBox = topSettingBox;
    this.tvContactNewsFriendsBadgeView = tvContactNewsFriendsBadgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static  ContactsListBinding inflate(@NonNull  LayoutInflater inflater) {
    // Builds the tree with no parent, leaving it detached and its root layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  ContactsListBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The inflater never attaches the view, so the
    // root that is bound is always the inflated view.
    View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  ContactsListBinding bind(@NonNull  View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so breaking out of this block leaves id
    // naming the first absent view, and later IDs are never checked.
    missingId: {
      id = R.id.contactsRecycleView;
      RecyclerView contactsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecycleView == null) {
        break missingId;
      }

      id = R.id.emptyDefault;
      // The include is first fetched as a plain View under its own ID, so a missing include is
      // reported by that ID before any nested binding is built.
      View emptyDefault = ViewBindings.findChildViewById(rootView, id);
      if (emptyDefault == null) {
        break missingId;
      }
      // Wraps the found include view in its own binding class; the field keeps the wrapper.
      LayoutListEmptyContactsBinding emptyDefaultBinding = LayoutListEmptyContactsBinding.bind(emptyDefault);

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyPhoneContact;
      View emptyPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhoneContact == null) {
        break missingId;
      }
      // Same as emptyDefault: the field stores an EmptyContactsAccessBinding rather than the found
      // view.
      EmptyContactsAccessBinding emptyPhoneContactBinding = EmptyContactsAccessBinding.bind(emptyPhoneContact);

      id = R.id.indexContactsLayout;
      SideIndexBar indexContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexContactsLayout == null) {
        break missingId;
      }

      id = R.id.layoutContactGroup;
      LinearLayoutCompat layoutContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactGroup == null) {
        break missingId;
      }

      id = R.id.layoutContactNewsFriends;
      LinearLayoutCompat layoutContactNewsFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactNewsFriends == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.scrollViewContactList;
      ConsecutiveScrollerLayout scrollViewContactList = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContactList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topSettingBox;
      LinearLayout topSettingBox = ViewBindings.findChildViewById(rootView, id);
      if (topSettingBox == null) {
        break missingId;
      }

      id = R.id.tvContactNewsFriendsBadgeView;
      // Last lookup; reaching the return below means all twelve IDs resolved.
      BBAppCompatTextView tvContactNewsFriendsBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNewsFriendsBadgeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContactsListBinding((ConstraintLayout) rootView, contactsRecycleView,
          emptyDefaultBinding, emptyLayout, emptyPhoneContactBinding, indexContactsLayout,
          layoutContactGroup, layoutContactNewsFriends, lineView, scrollViewContactList, topBar,
          topSettingBox, tvContactNewsFriendsBadgeView);
    }
    // For example, if every view up to lineView is found but scrollViewContactList is absent, id
    // holds R.id.scrollViewContactList, and the message ends in "id/scrollViewContactList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
