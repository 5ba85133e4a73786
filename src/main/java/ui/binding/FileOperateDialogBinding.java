/*
 * Binds the file-operation dialog layout, a ConstraintLayout root holding a RecyclerView of
 * operations. inflate builds the tree and passes it to bind, which requires the RecyclerView and
 * otherwise throws an exception that names the missing id's resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class FileOperateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvOperate;

  private FileOperateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvOperate) {
    this.rootView = rootView;
    this.container = container;
    this.rvOperate = rvOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileOperateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileOperateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; a
    // requested attach happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_file_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileOperateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, not a separate child, and the cast throws if the root is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvOperate;
      RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
      if (rvOperate == null) {
        break missingId;
      }

      return new FileOperateDialogBinding((ConstraintLayout) rootView, container, rvOperate);
    }
    // This is reached only when rvOperate was not found below the root, so id still holds
    // R.id.rvOperate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
