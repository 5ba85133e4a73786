/*
 * Binds the settings entry layout, a ConstraintLayout root with nine text views that act as entry
 * buttons and labels. inflate creates the tree and forwards it to bind. bind resolves every child
 * by ID before it touches the root's type, then builds the immutable holder. A caller therefore
 * gets either a complete set of references or an exception that names the first absent ID in
 * lookup order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class FragmentAppSettingsEnterLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.logoutBtn. The other entry buttons come from the matching
   * R.id.setting...EnterBtn IDs.
   */
  public final BBAppCompatTextView logoutButton;

  public final BBAppCompatTextView aboutEnterButton;

  public final BBAppCompatTextView accountSecurityEnterButton;

  public final BBAppCompatTextView blockedListEnterButton;

  public final BBAppCompatTextView darkModeEnterButton;

  public final BBAppCompatTextView languageEnterButton;

  public final BBAppCompatTextView messageNotificationEnterButton;

  /**
   * Bound from R.id.settingTestBtn. Like every child here, it is required, so the layout must
   * contain it or bind throws.
   */
  public final BBAppCompatTextView testButton;

  /**
   * Comes from R.id.tvDarkMode. It is a separate view from darkModeEnterButton, which is bound
   * from R.id.settingDarkModeEnterBtn.
   */
  public final BBAppCompatTextView darkModeText;

  private FragmentAppSettingsEnterLayoutBinding(ConstraintLayout rootView,
      BBAppCompatTextView logoutButton, BBAppCompatTextView aboutEnterButton,
      BBAppCompatTextView accountSecurityEnterButton, BBAppCompatTextView blockedListEnterButton,
      BBAppCompatTextView darkModeEnterButton, BBAppCompatTextView languageEnterButton,
      BBAppCompatTextView messageNotificationEnterButton, BBAppCompatTextView testButton,
      BBAppCompatTextView darkModeText) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.aboutEnterButton = aboutEnterButton;
    this.accountSecurityEnterButton = accountSecurityEnterButton;
    this.blockedListEnterButton = blockedListEnterButton;
    this.darkModeEnterButton = darkModeEnterButton;
    this.languageEnterButton = languageEnterButton;
    this.messageNotificationEnterButton = messageNotificationEnterButton;
    this.testButton = testButton;
    this.darkModeText = darkModeText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAppSettingsEnterLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The parent is used only to build layout params. It is attached below only when
    // attachToParent is true, and that case needs a non-null viewGroup.
    View root = inflater.inflate(R.layout.fragment_app_settings_enter_layout, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppSettingsEnterLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentAppSettingsEnterLayoutBinding bind(View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the ID that was not
    // found.
    int id;
    missingId: {
      // The lookup order matters only for diagnostics: when several views are absent, the first
      // one in this order is the one reported.
      id = R.id.logoutBtn;
      BBAppCompatTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }
      id = R.id.settingAboutEnterBtn;
      BBAppCompatTextView aboutEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutEnterButton == null) {
        break missingId;
      }
      id = R.id.settingAccountSecurityEnterBtn;
      BBAppCompatTextView accountSecurityEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityEnterButton == null) {
        break missingId;
      }
      id = R.id.settingBlockedListEnterBtn;
      BBAppCompatTextView blockedListEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (blockedListEnterButton == null) {
        break missingId;
      }
      id = R.id.settingDarkModeEnterBtn;
      BBAppCompatTextView darkModeEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (darkModeEnterButton == null) {
        break missingId;
      }
      id = R.id.settingLanguageEnterBtn;
      BBAppCompatTextView languageEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (languageEnterButton == null) {
        break missingId;
      }
      id = R.id.settingMessageNotificationEnterBtn;
      BBAppCompatTextView messageNotificationEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (messageNotificationEnterButton == null) {
        break missingId;
      }
      id = R.id.settingTestBtn;
      BBAppCompatTextView testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }
      id = R.id.tvDarkMode;
      BBAppCompatTextView darkModeText = ViewBindings.findChildViewById(rootView, id);
      if (darkModeText == null) {
        break missingId;
      }
      // The root is cast only after all nine children are found. A non-ConstraintLayout root
      // therefore surfaces as ClassCastException only when every child is present.
      return new FragmentAppSettingsEnterLayoutBinding((ConstraintLayout) rootView, logoutButton,
          aboutEnterButton, accountSecurityEnterButton, blockedListEnterButton, darkModeEnterButton,
          languageEnterButton, messageNotificationEnterButton, testButton, darkModeText);
    }
    // Only a break reaches this line. getResourceName converts the stored ID into its
    // "package:type/entry" name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
