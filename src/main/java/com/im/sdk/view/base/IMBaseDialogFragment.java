/*
 * Gives dialog fragments a common setup: subclasses supply a layout id and an initView step, and
 * may override hooks for size, gravity and cancel behaviour. The view is inflated from
 * getLayoutId, and initView runs once that view exists. After the activity is created, the dialog
 * window gets the hook values, a fixed background drawable and a resize-on-keyboard input mode.
 * One page loading dialog can be shown over the fragment, and it is torn down together with the
 * view.
 */
package com.im.sdk.view.base;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.DrawableIds;
import app.chat.res.StyleIds2;

public abstract class IMBaseDialogFragment extends DialogFragment {

    /**
     * Holds at most one loading dialog at a time: showLoading replaces it and hideLoading sets it
     * back to null.
     */
    private IMPageLoadingDialog loadingDialog;

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化界面方法
     */
    public abstract void initView();

    /**
     * 是否在边界外点击消失号默认 true
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 是否能取消号默认是 true
     */
    protected boolean isCancelableDialog() {
        return true;
    }

    /**
     * 重写全屏
     */
    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 重写一半自适应
     */
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 停靠方向
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the view to its parent itself.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNullParameter(view, "view");
        this.initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every dialog is built with one shared style in place of the default theme.
        Dialog dialog = new Dialog(requireActivity(), StyleIds2.dialogStyle);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading dialog so that it does not outlive the fragment's view.
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it takes effect only if a dialog already
        // exists at this point, because window features must be requested before content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog exists by this point, so each window setting below is applied in turn, and
        // each is skipped if the dialog or its window is null.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(getLayoutWidth(), getLayoutHeight());
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setGravity(getGravity());
            }
        }
        if (getActivity() != null) {
            Dialog dialog3 = getDialog();
            if (dialog3 != null) {
                Window window3 = dialog3.getWindow();
                if (window3 != null) {
                    // The background is loaded only while attached to an activity, because
                    // requireActivity throws otherwise.
                    Drawable backgroundDrawable = ContextCompat.getDrawable(requireActivity(), DrawableIds.drawableLowerTVariantTwo);
                    window3.setBackgroundDrawable(backgroundDrawable);
                }
            }
        }
        Dialog dialog5 = getDialog();
        if (dialog5 != null) {
            Window window5 = dialog5.getWindow();
            if (window5 != null) {
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
                window5.setSoftInputMode(16);
            }
        }
        Dialog dialog6 = getDialog();
        if (dialog6 != null) {
            dialog6.setCancelable(isCancelableDialog());
        }
        Dialog dialog7 = getDialog();
        if (dialog7 != null) {
            dialog7.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    /**
     * Each call closes any previous loading dialog, then makes a new one.
     * With a view it is shown via w0(view), otherwise via v0().
     */
    public final void showLoading(boolean dismiss, View view) {
        // Tearing down the old loading dialog first keeps only one alive.
        hideLoading();
        loadingDialog = new IMPageLoadingDialog(this);
        // When dismiss is true, outside touches and the back key can close the loading dialog;
        // when it is false, the dialog keeps its own defaults.
        if (dismiss) {
            IMPageLoadingDialog it = loadingDialog;
            if (it != null) {
                it.setOutSideTouchable(true);
            }
            IMPageLoadingDialog it2 = loadingDialog;
            if (it2 != null) {
                it2.setOutSideDismiss(true);
            }
            IMPageLoadingDialog it3 = loadingDialog;
            if (it3 != null) {
                it3.setBackPressEnable(true);
            }
        }
        // Without an anchor view the dialog shows in its default placement; with one it shows
        // relative to that view.
        if (view == null) {
            IMPageLoadingDialog it4 = loadingDialog;
            if (it4 != null) {
                it4.showPopupWindow();
            }
        } else {
            IMPageLoadingDialog it5 = loadingDialog;
            if (it5 != null) {
                it5.showPopupWindow(view);
            }
        }
    }

    public final void hideLoading() {
        IMPageLoadingDialog it = loadingDialog;
        if (it != null) {
            // onDestroy runs before dismiss, and the field is then cleared, so a second call does
            // nothing.
            it.onDestroy();
        }
        IMPageLoadingDialog it2 = loadingDialog;
        if (it2 != null) {
            it2.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Closes the dialog; subclasses add what closing also does.
     */
    public void onDismiss() {
        dismiss();
    }
}
