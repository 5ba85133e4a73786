/*
 * Base for dialog fragments shown at the bottom of the screen, with content from a view binding.
 * The subclass inflates the binding in onBindView. onCreateView stores it and returns its root as
 * the content, and initView runs once that view exists. onActivityCreated then sets up the dialog
 * window from hooks a subclass can override. The defaults are full width, wrapped height, bottom
 * gravity, a transparent background and resizing for the soft keyboard.
 */
package com.im.bbchat.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;
import com.im.bbchat.dialog.PageLoadingDialog;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {


    /**
     * Holds the binding returned by onBindView; it stays null until onCreateView runs, so
     * subclasses should read it from initView onward.
     */
    public T binding;

    public final T getBinding() {
        return binding;
    }

    public final void setBinding(@NonNull T value) {
        this.binding = value;
    }

    /**
     * Dismissed by hideLoading when set; while it is null, hideLoading does nothing.
     */
    private PageLoadingDialog mLoadingDialog;

    /**
     * 点击外部是否可以取消 并关闭弹窗
     *
     * @return true）可以 false）不可以
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * dialog 是否可以取消
     *
     * @return true）可以 false）不可以
     */
    protected boolean isDialogCancelable() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature must be called before the dialog gets any content, which is why it is
        // done here as soon as the dialog is built.
        Dialog dialog = new Dialog(requireActivity(), R.style.BottomDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onBindView must return a non-null binding, otherwise getRoot on the next line throws.
        setBinding(onBindView(inflater, container, savedInstanceState));
        return getBinding().getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after the dialog and its view exist. Each block fetches getDialog again and checks
        // it for null, since DialogFragment has no dialog when it is used as an embedded fragment.
        super.onActivityCreated(savedInstanceState);
        // 设置宽高
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                window.setLayout(getWindowWidth(), getWindowHeight());
            }
        }
        // 设置位置
        d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                window.setGravity(getGravity());
            }
        }
        // 设置无背景
        if (getActivity() != null) {
            d = getDialog();
            if (d != null) {
                Window window = d.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.shape_rect_bg_transparent));
                }
            }
        }
        d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                // Makes the window shrink for the soft keyboard, so inputs at the bottom stay
                // visible.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        d = getDialog();
        if (d != null) {
            // The hooks are read here rather than in a constructor, so a subclass override takes
            // effect each time the dialog is set up.
            d.setCancelable(isDialogCancelable());
        }
        d = getDialog();
        if (d != null) {
            d.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // Runs after onCreateView, so initView can use the binding.
       initView();
    }

    /**
     * 初始化 view 响应事件
     */
    public abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the loading dialog together with the view, so it does not stay on screen after
        // it.
        hideLoading();
    }

    /**
     * 隐藏加载dialog
     */
    public final void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /** Shows this dialog in the given fragment manager under the tag. */
    public final void showDialog(androidx.fragment.app.FragmentManager manager, String tag) {
        show(manager, tag);
    }


    /**
     * Dialog 属性，宽度
     * @return 宽度
     */
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Dialog 属性，高度
     * @return 高度
     */
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Dialog 属性，显示在那个位置
     * @return 位置
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has an effect only if a dialog already exists when onCreate runs; onCreateDialog
        // requests FEATURE_NO_TITLE itself for the dialog it builds.
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
    }

    /**
     * 初始化 binding
     */
    @NonNull
    protected abstract T onBindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState);


}
