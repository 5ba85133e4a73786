/*
 * Base for app screens: it pins the font scale to 1, recreates the screen when the system switches
 * between day and night, runs the subclass setup hooks in a fixed order, and holds one loading
 * popup and one loading dialog. Each show call dismisses the window it held and replaces it. Each
 * hide call dismisses at once if the window is showing, otherwise it posts a dismiss on the UI
 * thread 50 ms later. The $default statics resolve Kotlin default arguments from a bit mask.
 */
package com.im.bbchat.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.ui.view.LoadingPopupWindow;
import com.im.bbchat.ui.view.PageLoadingDialog;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract void initListeners();

    /** Screens without observers leave this empty. */
    public void initObservers() {
    }

    /** Screens that make their binding apart from their views do it here, first. */
    public void initBinding() {
    }

    public abstract void initViews();

    public abstract void initData();

    /**
     * Each holds only the latest window; the show methods dismiss the previous one before
     * replacing it.
     */
    private LoadingPopupWindow loadingPopup;
    private PageLoadingDialog loadingDialog;

    public void onInitArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen's base context gets font scale 1.0, so the system text-size setting does
        // not change this app's layouts.
        super.attachBaseContext(applyDefaultFontScale(newBase));
    }

    private final Context applyDefaultFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 48 masks the night bits: 16 is day, 32 is night
        int nightMode = newConfig.uiMode & 48;
        if (nightMode != 16) {
            if (nightMode == 32) {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(2);
                recreate();
                return;
            }
            return;
        }
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being restored, including after the recreate()
        // calls above, and that relaunches the whole app; the hooks below still run on this
        // instance.
        if (savedInstanceState != null) {
            com.blankj.utilcode.util.AppUtils.relaunchApp();
        }
        // Subclasses can rely on this order: binding, views, then data, observers, arguments, and listeners
        // last.
        initBinding();
        initViews();
        initData();
        initObservers();
        onInitArguments(savedInstanceState);
        initListeners();
    }

    /**
     * Bit 1 defaults blockTouches to true, bit 2 the anchor view to null, bit 4 outsideDismiss to
     * false and bit 8 the callback to null; a non-null marker marks a super call and is refused.
     */
    public static /* synthetic */ void showLoadingDialog$default(BaseActivity activity, boolean blockTouches, View view, boolean outsideDismiss, kotlin.jvm.functions.Function0 callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
        }
        boolean resolvedBlockTouches = (mask & 1) != 0 ? true : blockTouches;
        if ((mask & 2) != 0) {
            view = null;
        }
        activity.showLoadingDialog(resolvedBlockTouches, view, (mask & 4) != 0 ? false : outsideDismiss, (mask & 8) != 0 ? null : callback);
    }

    /**
     * Mask bit 1 sets popupType to 0.
     */
    public static /* synthetic */ void showLoadingPopup$default(BaseActivity activity, int popupType, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoadView");
        }
        if ((mask & 1) != 0) {
            popupType = 0;
        }
        activity.showLoadingPopup(popupType);
    }

    public final void showLoadingPopup(int popupType) {
        // Each call makes a new popup; the old one is dismissed first so it is not left on screen.
        BasePopupWindow previousPopup = this.loadingPopup;
        // The field is replaced on the calling thread before the UI task runs, so a hide call made
        // in between acts on the new popup.
        this.loadingPopup = new LoadingPopupWindow(this, popupType);
        runOnUiThread(() -> {
            if (previousPopup != null) {
                previousPopup.dismiss();
            }
            // Shows whatever popup the field holds when the task runs, which may be a later one if
            // showLoadingPopup was called again.
            showLoadingPopupOnUi(this);
        });
    }

    private static final void showLoadingPopupOnUi(BaseActivity this$0) {
        BasePopupWindow basePopupWindow = this$0.loadingPopup;
        if (basePopupWindow != null) {
            basePopupWindow.showPopupWindow();
        }
    }

    private static final void dismissLoadingPopupOnUi(BaseActivity this$0) {
        BasePopupWindow basePopupWindow = this$0.loadingPopup;
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
    }

    /**
     * A showing popup is dismissed at once on this thread; otherwise, including when there is
     * none, a dismiss is posted 50 ms later on the UI thread, which also reaches a popup that is
     * shown after this call.
     */
    public final void hideLoadingPopup() {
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

    /** The Kotlin callers' default-argument forms, resolved as showLoadingDialog$default does. */
    public final void showLoadingDialog() {
        // Mask 15 sets all four bits, so the false passed here is replaced: blockTouches true, no
        // anchor, back press off, no callback.
        showLoadingDialog$default(this, false, null, false, null, 15, null);
    }

    public final void showLoadingDialog(boolean blockTouches) {
        // Mask 14 clears bit 1, so blockTouches keeps the caller's value and the other three take
        // their defaults.
        showLoadingDialog$default(this, blockTouches, null, false, null, 14, null);
    }

    public final void showLoadingDialog(boolean blockTouches, View anchorView, boolean outsideDismiss, kotlin.jvm.functions.Function0<Unit> callback) {
        // An earlier dialog still showing is dismissed before the field is replaced.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        PageLoadingDialog pageLoadingDialog = new PageLoadingDialog(this);
        this.loadingDialog = pageLoadingDialog;
        // When blockTouches is true, the dialog is made touchable outside and set to dismiss on an
        // outside tap.
        if (blockTouches) {
            pageLoadingDialog.setOutSideTouchable(true);
            BasePopupWindow basePopupWindow = this.loadingDialog;
            if (basePopupWindow != null) {
                basePopupWindow.setOutSideDismiss(true);
            }
        }
        BasePopupWindow basePopupWindow2 = this.loadingDialog;
        if (basePopupWindow2 != null) {
            // The outsideDismiss argument controls only whether back press is enabled.
            basePopupWindow2.setBackPressEnable(outsideDismiss);
        }
        if (callback != null) {
            BasePopupWindow basePopupWindow3 = this.loadingDialog;
            if (basePopupWindow3 != null) {
                // Wrapping the callback in DismissListener makes it run when this dialog is
                // dismissed.
                basePopupWindow3.setOnDismissListener(new DismissListener(callback));
            }
        }
        // Without an anchor the dialog uses the default showPopupWindow(); otherwise it is shown
        // against anchorView.
        if (anchorView == null) {
            BasePopupWindow basePopupWindow4 = this.loadingDialog;
            if (basePopupWindow4 != null) {
                basePopupWindow4.showPopupWindow();
                return;
            }
            return;
        }
        BasePopupWindow basePopupWindow5 = this.loadingDialog;
        if (basePopupWindow5 != null) {
            basePopupWindow5.showPopupWindow(anchorView);
        }
    }

    private static final void dismissLoadingDialogNow(BaseActivity this$0) {
        BasePopupWindow basePopupWindow = this$0.loadingDialog;
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
    }

    /**
     * Same rule as hideLoadingPopup: dismiss at once if showing, else post a dismiss 50 ms later
     * on the UI thread.
     */
    public final void hideLoadingDialog() {
        BasePopupWindow basePopupWindow = this.loadingDialog;
        boolean dismissLater = true;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            dismissLater = false;
        }
        if (dismissLater) {
            ThreadUtils.runOnUiThreadDelayed(() -> dismissLoadingDialogNow(this), 50L);
            return;
        }
        BasePopupWindow basePopupWindow2 = this.loadingDialog;
        if (basePopupWindow2 != null) {
            basePopupWindow2.dismiss();
        }
    }
}
