/*
 * Binds the fragment_app_settings_about_layout tree: inflate creates the view hierarchy and hands
 * its root to bind, which looks up the logo image and four text views by id and stores them in
 * public final fields next to the LinearLayoutCompat root. Lookups run in a fixed order, and the
 * first one that finds nothing ends construction with a NullPointerException naming the missing
 * id, so a binding object exists only when every field is non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * fragment_app_settings_about_layout 布局的视图绑定
 */
public final class AppSettingsAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView appLogoImage;

  @NonNull
  public final BBAppCompatTextView privacyText;

  @NonNull
  public final BBAppCompatTextView versionText;

  @NonNull
  public final BBAppCompatTextView versionUpdateButton;

  @NonNull
  public final BBAppCompatTextView whatsFreshButton;

  private AppSettingsAboutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appLogoImage, @NonNull BBAppCompatTextView privacyText,
      @NonNull BBAppCompatTextView versionText, @NonNull BBAppCompatTextView versionUpdateButton,
      @NonNull BBAppCompatTextView whatsFreshButton) {
    this.rootView = rootView;
    this.appLogoImage = appLogoImage;
    this.privacyText = privacyText;
    this.versionText = versionText;
    this.versionUpdateButton = versionUpdateButton;
    this.whatsFreshButton = whatsFreshButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout parameters while the inflater returns
    // the layout root itself, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_app_settings_about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsAboutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips the
    // constructor; for example, if settingVersion is absent, the logo and privacy lookups succeed,
    // id is left as R.id.settingVersion, and the last two ids are never checked.
    missingId: {
      id = R.id.appLogoImg;
      AppCompatImageView appLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImage == null) {
        break missingId;
      }

      id = R.id.settingAboutPrivacy;
      BBAppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.settingVersion;
      BBAppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.settingVersionUpdateEnterBtn;
      BBAppCompatTextView versionUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateButton == null) {
        break missingId;
      }

      id = R.id.settingWhatsFreshEnterBtn;
      BBAppCompatTextView whatsFreshButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreshButton == null) {
        break missingId;
      }

      return new AppSettingsAboutBinding((LinearLayoutCompat) rootView, appLogoImage, privacyText,
          versionText, versionUpdateButton, whatsFreshButton);
    }
    // getResourceName turns the numeric id into a name of the form package:id/settingVersion, so
    // the message reads Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
