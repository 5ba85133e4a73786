/*
 * Holds the PDF screen's toolbar and preview container. inflate builds the layout detached,
 * optionally adds it to parent, and calls bind. bind checks for toolbar and then viewPdfPreview
 * before casting the root to StateToolBarConstraintLayout. The first missing child ends bind with
 * a NullPointerException carrying its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class PdfBinding implements ViewBinding {
  private final StateToolBarConstraintLayout rootView;

  public final MaterialToolbar toolbar;

  public final FrameLayout viewPdfPreview;

  private PdfBinding(StateToolBarConstraintLayout rootView,
      MaterialToolbar toolbar, FrameLayout viewPdfPreview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPdfPreview = viewPdfPreview;
  }

  @Override
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  public static PdfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdfBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView so parent can lend layout params during inflation.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdfBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    // toolbar is checked first, so if both children are missing the message names toolbar.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPdfPreview;
      FrameLayout viewPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfPreview == null) {
        break missingId;
      }

      // The root cast comes last, so a wrongly typed root raises ClassCastException only when both
      // children exist.
      return new PdfBinding((StateToolBarConstraintLayout) rootView, toolbar, viewPdfPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
