/*
 * Base for bottom-sheet dialogs built from a view binding: onCreateView stores the binding from
 * onBindView and returns its root. onViewCreated then sizes and styles the dialog window, applies
 * the two cancel hooks and calls initView last. When the view is destroyed, the loading dialog is
 * dismissed.
 */
package com.im.bbchat.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.im.bbc.R;
import com.im.bbchat.dialog.PageLoadingDialog;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseBottomDialogFragment<T extends androidx.viewbinding.ViewBinding> extends BottomSheetDialogFragment {
    private PageLoadingDialog loadingDialog;
    /**
     * Set in onCreateView; before that it is null, and onBindView must return a non-null binding
     * because its root is read at once.
     */
    public T binding;

    protected boolean isDialogCancelable() {
        return true;
    }

    protected boolean isDialogCanceledOnTouchOutside() {
        return true;
    }

    public abstract void initView();

    protected abstract T onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * -2 is WRAP_CONTENT and -1 below is MATCH_PARENT; onViewCreated uses them for the window's
     * height and width.
     */
    protected int getHeight() {
        return -2;
    }

    protected int getWidth() {
        return -1;
    }

    public final T getBinding() {
        return this.binding;
    }

    public final void setBinding(T binding) {
        this.binding = binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 1 is Window.FEATURE_NO_TITLE.
                window.requestFeature(1);
            }
        }
        // setStyle must run before the dialog is created, hence onCreate; 0 is STYLE_NORMAL with
        // the BottomSheetDialog theme.
        setStyle(0, R.style.BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setBinding(onBindView(inflater, container, savedInstanceState));
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // hideLoading dismisses directly, with no delayed retry.
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // By default the window fills the width and wraps its content in height.
                window.setLayout(getWidth(), getHeight());
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                // The window background is replaced with the transparent shape drawable.
                window2.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.shape_rect_bg_transparent));
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
                window3.setSoftInputMode(16);
            }
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            // Both cancel hooks return true unless a subclass overrides them.
            dialog4.setCancelable(isDialogCancelable());
        }
        Dialog dialog5 = getDialog();
        if (dialog5 != null) {
            dialog5.setCanceledOnTouchOutside(isDialogCanceledOnTouchOutside());
        }
        // initView runs after the window setup, so the binding and window settings are ready by
        // then.
        initView();
    }

    public final void hideLoading() {
        BasePopupWindow window = this.loadingDialog;
        if (window != null) {
            window.dismiss();
        }
    }
}
