/*
 * Wraps the inflated activity_contacts_find_user layout in an object whose final fields point
 * straight at a search button, a phone edit field, two row layouts, three text labels and a
 * divider view. Callers get an instance either from inflate, which builds the view tree and passes
 * it to bind, or from bind on a tree that already exists. bind sets every field before the private
 * constructor runs, so a returned object never holds a null child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ActivityContactsFindUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btSearch;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final LinearLayoutCompat layoutCode;

  @NonNull
  public final LinearLayoutCompat layoutPhone;

  @NonNull
  public final BBAppCompatTextView tvCountryCode;

  @NonNull
  public final BBAppCompatTextView tvCountryCodeTitle;

  @NonNull
  public final BBAppCompatTextView tvPhoneTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityContactsFindUserBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btSearch, @NonNull AppCompatEditText etPhone,
      @NonNull LinearLayoutCompat layoutCode, @NonNull LinearLayoutCompat layoutPhone,
      @NonNull BBAppCompatTextView tvCountryCode, @NonNull BBAppCompatTextView tvCountryCodeTitle,
      @NonNull BBAppCompatTextView tvPhoneTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.etPhone = etPhone;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryCodeTitle = tvCountryCodeTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsFindUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsFindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent; a non-null parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_contacts_find_user, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsFindUserBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // failed: if layout_phone is absent, the first three lookups pass, id ends as
    // R.id.layout_phone, and the message below names it.
    missingId: {
      id = R.id.btSearch;
      AppCompatButton btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.etPhone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout_code;
      LinearLayoutCompat layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayoutCompat layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      BBAppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryCodeTitle;
      BBAppCompatTextView tvCountryCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      BBAppCompatTextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new ActivityContactsFindUserBinding((LinearLayoutCompat) rootView, btSearch, etPhone,
          layoutCode, layoutPhone, tvCountryCode, tvCountryCodeTitle, tvPhoneTitle, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // text such as id/etPhone rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
