/*
 * Base for fragments that inflate a layout id unless createCustomView supplies a view, that store
 * the host activity in a public field from onCreate, and that call initView once the view exists.
 * A loading popup and a loading dialog are hidden on destroy. Each hide dismisses at once if the
 * window is showing, otherwise it posts a dismiss on the UI thread 50 ms later.
 */
package com.im.bbchat.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.ui.view.LoadingPopupWindow;
import com.im.bbchat.ui.view.PageLoadingDialog;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseConversationFragment extends Fragment {
    private PageLoadingDialog loadingDialog;
    /**
     * Set in onCreate from requireActivity(); null before then and never cleared by this class.
     */
    public FragmentActivity activity;

    private LoadingPopupWindow loadingPopup;

    public final void setRequireActivity(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity() throws IllegalStateException if the fragment is not attached; by
        // onCreate it is.
        FragmentActivity requiredActivity = requireActivity();
        setRequireActivity(requiredActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = createCustomView(inflater, container, savedInstanceState);
        // A non-null view from createCustomView wins; otherwise getLayoutId() is inflated without
        // attaching to container, since the fragment manager adds the view itself.
        return customView != null ? customView : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        // Both hides run before super.onDestroy(); a window that is not showing gets its dismiss
        // 50 ms later, after the fragment is gone.
        hiddenLoadingView();
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected View createCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null makes onCreateView inflate getLayoutId().
        return null;
    }

    private static final void dismissLoadingPopupOnUi(BaseConversationFragment this$0) {
        BasePopupWindow basePopupWindow = this$0.loadingPopup;
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
    }

    /**
     * A showing popup is dismissed at once; otherwise, including when there is none, a dismiss is
     * posted 50 ms later on the UI thread.
     */
    public final void hiddenLoadingView() {
        BasePopupWindow basePopupWindow = this.loadingPopup;
        boolean dismissLater = true;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            dismissLater = false;
        }
        if (dismissLater) {
            ThreadUtils.runOnUiThreadDelayed(() -> dismissLoadingPopupOnUi(this), 50L);
            return;
        }
        BasePopupWindow basePopupWindow2 = this.loadingPopup;
        if (basePopupWindow2 != null) {
            basePopupWindow2.dismiss();
        }
    }

    private static final void dismissLoadingDialogOnUi(BaseConversationFragment this$0) {
        BasePopupWindow basePopupWindow = this$0.loadingDialog;
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
    }

    /**
     * Same rule for the loading dialog: dismiss at once if showing, else post a dismiss 50 ms
     * later.
     */
    public final void hideLoading() {
        BasePopupWindow basePopupWindow = this.loadingDialog;
        boolean dismissLater = true;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            dismissLater = false;
        }
        if (dismissLater) {
            ThreadUtils.runOnUiThreadDelayed(() -> dismissLoadingDialogOnUi(this), 50L);
            return;
        }
        BasePopupWindow basePopupWindow2 = this.loadingDialog;
        if (basePopupWindow2 != null) {
            basePopupWindow2.dismiss();
        }
    }
}
