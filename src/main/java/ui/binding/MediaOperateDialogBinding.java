/*
 * Binds a dialog layout whose ConstraintLayout root holds a RecyclerView. The root is exposed
 * twice, through getRoot and through the container field. bind only needs to find the list by id
 * before building the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.dialog_media_operate}
 */
public final class MediaOperateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The same object as root, because bind assigns the cast root view to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView operateList;

  private MediaOperateDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull RecyclerView operateList) {
    this.root = root;
    this.container = container;
    this.operateList = operateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaOperateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaOperateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_media_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaOperateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so a root of another type throws ClassCastException
      // here rather than reaching the missing-id path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvOperate;
      // This is the only lookup, so a break always leaves id at R.id.rvOperate.
      RecyclerView operateList = ViewBindings.findChildViewById(rootView, id);
      if (operateList == null) {
        break missingId;
      }

      return new MediaOperateDialogBinding((ConstraintLayout) rootView, container, operateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
