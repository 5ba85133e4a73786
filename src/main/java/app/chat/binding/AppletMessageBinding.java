/*
 * Gives typed access to the seven views of an applet message layout, so callers do not repeat id
 * lookups. inflate merges the layout into a required parent and then binds against that parent, so
 * the parent becomes the binding's root. bind resolves each required id in a fixed order and
 * throws at the first one it cannot find, naming that resource. As a result, a constructed binding
 * never holds a null view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.view.message.widget.IMAppletMessageImageView;
import com.im.sdk.view.message.widget.IMAppletMessageLogoView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class AppletMessageBinding implements ViewBinding {
  /**
   * After inflate, this is the parent passed in rather than a view created by the layout, so
   * getRoot may return a container that also holds unrelated children.
   */
  private final View rootView;

  public final AppCompatTextView descriptionView;

  public final IMAppletMessageImageView imageViewTest;

  public final IMAppletMessageLogoView logoImageViewTest;

  public final AppCompatTextView nameView;

  public final AppCompatTextView priceView;

  public final IMMessageSendingView sendingView;

  public final AppCompatTextView titleView;

  /**
   * Private so that instances come only from bind, which has already checked that all seven views
   * are non-null.
   */
  private AppletMessageBinding(View rootView, AppCompatTextView descriptionView,
      IMAppletMessageImageView imageViewTest, IMAppletMessageLogoView logoImageViewTest,
      AppCompatTextView nameView, AppCompatTextView priceView, IMMessageSendingView sendingView,
      AppCompatTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.imageViewTest = imageViewTest;
    this.logoImageViewTest = logoImageViewTest;
    this.nameView = nameView;
    this.priceView = priceView;
    this.sendingView = sendingView;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because inflate(int, ViewGroup) attaches the inflated children to it. The
   * value that call returns is ignored and bind(parent) is used instead, so lookups cover
   * everything under parent.
   */
  public static AppletMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.appletMessage, parent);
    return bind(parent);
  }

  /**
   * Ids are checked in the order description, sending, image, logo, name, price, title, which is
   * not the constructor's order. If both sendingView and titleView are absent, the message names
   * sendingView's id because it is checked first.
   */
  public static AppletMessageBinding bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.descriptionView;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // ClassCastException at this assignment, not with the missing-view error.
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ResourceIds.sendingView;
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.imageViewTest;
      IMAppletMessageImageView imageViewTest = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTest == null) {
        break missingId;
      }

      id = ResourceIds.logoImageViewTest;
      IMAppletMessageLogoView logoImageViewTest = ViewBindings.findChildViewById(rootView, id);
      if (logoImageViewTest == null) {
        break missingId;
      }

      id = ResourceIds.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.priceView;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AppletMessageBinding(rootView, descriptionView, imageViewTest, logoImageViewTest,
          nameView, priceView, sendingView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
