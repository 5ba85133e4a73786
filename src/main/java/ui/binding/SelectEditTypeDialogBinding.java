package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * View binding for the dialog_select_edit_type layout: the close icon, the title and the list of
 * choices.
 */
public final class SelectEditTypeDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final RecyclerView editTypeList;

  @NonNull
  public final BBAppCompatTextView titleText;

  private SelectEditTypeDialogBinding(@NonNull View rootView, @NonNull AppCompatImageView cancelIcon,
      @NonNull RecyclerView editTypeList, @NonNull BBAppCompatTextView titleText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.editTypeList = editTypeList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEditTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelBtn;
      AppCompatImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView editTypeList = ViewBindings.findChildViewById(rootView, id);
      if (editTypeList == null) {
        break missingId;
      }

      id = R.id.titleText;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SelectEditTypeDialogBinding(rootView, cancelIcon, editTypeList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
