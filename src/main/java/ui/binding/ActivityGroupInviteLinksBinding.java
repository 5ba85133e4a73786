/*
 * Gives typed access to the views of the group invite links screen. An inflate overload builds the
 * view tree and passes it to bind, or a caller hands an already inflated tree to bind directly.
 * bind looks up each required child by ID and either returns a holder of final references or
 * throws. The root also serves as the container field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class ActivityGroupInviteLinksBinding implements ViewBinding {
  private final StateToolBarConstraintLayout rootView;

  public final BBAppCompatTextView btnCreateNewInviteLink;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  public final StateToolBarConstraintLayout container;

  public final View divider;

  public final CommonTabLayout tabLayout;

  /**
   * Bound from R.id.vpGroupInviteLinks, and tabLayout is bound from R.id.tabGroupInviteLinks, so
   * the field names do not match the layout IDs.
   */
  public final ViewPager2 viewPager;

  private ActivityGroupInviteLinksBinding(StateToolBarConstraintLayout rootView,
      BBAppCompatTextView btnCreateNewInviteLink, View divider,
      StateToolBarConstraintLayout container, CommonTabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreateNewInviteLink = btnCreateNewInviteLink;
    this.divider = divider;
    this.container = container;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGroupInviteLinksBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Passing viewGroup lets the inflater build matching layout params without adding the view.
    // attachToParent true needs a non-null viewGroup, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_group_invite_links, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ActivityGroupInviteLinksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGroupInviteLinksBinding bind(View rootView) {
    // id always holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btnCreateNewInviteLink;
      BBAppCompatTextView btnCreateNewInviteLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewInviteLink == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.tabGroupInviteLinks;
      // The root itself is the container. This cast throws ClassCastException before the remaining
      // lookups if the layout root is another type.
      StateToolBarConstraintLayout container = (StateToolBarConstraintLayout) rootView;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.vpGroupInviteLinks;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityGroupInviteLinksBinding(container, btnCreateNewInviteLink, divider,
          container, tabLayout, viewPager);
    }
    // This is reached only by a break. getResourceName turns the numeric ID into a
    // "package:type/entry" name, so a missing divider reports its id/divider entry.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
