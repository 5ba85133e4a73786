/*
 * Gives view-binding fragments a common lifecycle: onCreate caches the host activity, onCreateView
 * stores the binding from onBindView and returns its root, and onViewCreated then calls initView.
 * The binding and activity are set only through setters that reject null, and getBinding throws
 * until onCreateView has run. On destroy the fragment closes both loading overlays, each at once
 * if it is showing and otherwise after a 50 ms delay.
 */
package com.im.sdk.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ThreadUtils;

import razerdp.basepopup.BasePopupWindow;

public abstract class IMBaseFragment<T extends ViewBinding> extends Fragment {
    public FragmentActivity activity;

    public T binding;

    private IMPageLoadingDialog loadingDialog;
    private IMLoadingPopupWindow loadingPopup;

    /**
     * Throws UninitializedPropertyAccessException before onCreateView has run, so the return after
     * it is never reached.
     */
    public final T getBinding() {
        T it = this.binding;
        if (it != null) {
            return it;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    protected abstract T onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity it = requireActivity();
        Intrinsics.checkNotNullExpressionValue(it, "requireActivity()");
        // requireActivity throws when the fragment is not attached, and in onCreate it is already
        // attached.
        setRequireActivity(it);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        setBinding(onBindView(inflater, container, savedInstanceState));
        View root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public final void hiddenLoadingView() {
        BasePopupWindow basePopupWindow = loadingPopup;
        // A showing popup closes at once; otherwise the close is tried again 50 ms later on the UI
        // thread, which reads the field afresh, so a popup that started showing in between is
        // closed too.
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            BasePopupWindow basePopupWindow2 = loadingPopup;
            if (basePopupWindow2 != null) {
                basePopupWindow2.dismiss();
            }
        } else {
            // 未显示时延迟关闭
            ThreadUtils.runOnUiThreadDelayed(() -> {
                IMBaseFragment fragment = this;
                BasePopupWindow basePopupWindow3 = fragment.loadingPopup;
                if (basePopupWindow3 != null) {
                    basePopupWindow3.dismiss();
                }
            }, 50L);
        }
    }

    public final void hideLoading() {
        IMPageLoadingDialog it = loadingDialog;
        // Follows the same close-now-or-after-50 ms rule as hiddenLoadingView, here for the page
        // loading dialog.
        if (it != null && it.isShowing()) {
            IMPageLoadingDialog it2 = loadingDialog;
            if (it2 != null) {
                it2.dismiss();
            }
        } else {
            // 未显示时延迟关闭
            ThreadUtils.runOnUiThreadDelayed(() -> {
                IMBaseFragment fragment = this;
                IMPageLoadingDialog it4 = fragment.loadingDialog;
                if (it4 != null) {
                    it4.dismiss();
                }
            }, 50L);
        }
    }

    @Override
    public void onDestroy() {
        // Both overlays are closed before super.onDestroy, though the delayed closes still run
        // after it returns.
        hiddenLoadingView();
        hideLoading();
        super.onDestroy();
    }

    public final void setBinding(T t) {
        Intrinsics.checkNotNullParameter(t, "<set-?>");
        binding = t;
    }

    public final void setRequireActivity(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "<set-?>");
        activity = fragmentActivity;
    }
}
