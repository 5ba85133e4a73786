/*
 * Full-screen activity that shows an update prompt built from UpdatePopupController's VersionInfo:
 * a title, the version, a list of change-log groups and confirm and close buttons. Calling
 * setChain stores the delegate and starts the activity from the application context; that instance
 * loads the info in initData and builds the UI in initObservers, which needs initViews to have set
 * mBinding first. The close button, a non-forced confirm, onStop of a non-forced popup and the
 * missing-info case all run the same sequence: notify the delegate chain, set the controller's
 * popup-visible flag to false and finish.
 */
package com.im.bbchat.logic.update.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import ui.binding.ItemDialogUpdateVersionBinding;
import ui.binding.UpdateVersionDialogBinding;

import chain.ChatDelegate;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.vo.UpdateVersionLogsVo;

import app.common.ResourceUtils;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;

import app.contact.VersionInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import multitype.SpacerAdapter;

import app.startup.UpdatePopupController;

/**
 * 启动提示弹窗
 */
public final class StartPopupDialog extends com.im.bbchat.logic.update.dialog.BaseActivityDialog {
    /**
     * Set only in initViews; every read checks it and throws an uninitialized-property exception
     * while it is still null, so each method using it must run after initViews.
     */
    private UpdateVersionDialogBinding mBinding;
    /**
     * Snapshot taken from UpdatePopupController in initData; null means there is nothing to show,
     * and the popup then closes itself.
     */
    private VersionInfo popupInfo;
    /**
     * Holds the UpdateVersionLogsVo rows, drawn by VersionLogBinder once initObservers registers
     * it.
     */
    private final SpacerAdapter adapter = new SpacerAdapter();
    /**
     * Used by setChain to start the activity.
     */
    public final static StartPopupDialog.Companion Companion2 = new StartPopupDialog.Companion((DefaultConstructorMarker) null);

    // 供 ConfirmClickListener 访问弹窗数据
    public static final VersionInfo getPopupInfo(StartPopupDialog dialog) {
        return dialog.popupInfo;
    }

    // 供 ConfirmClickListener 打开下载地址
    public static final void openUrl(StartPopupDialog dialog, String url) {
        dialog.openBrowser(url);
    }

    /**
     * The close button closes right away with no throttle, while confirm goes through
     * ConfirmClickListener with a 600 ms throttle; needs mBinding, so it must run after initViews.
     */
    private final void bindClickListeners() {
        UpdateVersionDialogBinding viewBinding = this.mBinding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        viewBinding.imgCloseButton.setOnClickListener(view -> onCloseClicked(this, view));

        viewBinding = this.mBinding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }

        View confirmBtn = viewBinding.confirmBtn;
        Intrinsics.checkNotNullExpressionValue(confirmBtn, "mBinding.confirmBtn");
        confirmBtn.setOnClickListener(new ConfirmClickListener(600L, this));
    }

    /**
     * Closes the popup even when the update is forced: it notifies the delegate chain first, then
     * clears the controller's visible flag, then finishes.
     */
    private static final void onCloseClicked(StartPopupDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        ChatDelegate delegate = dialog.getChain();
        if (delegate != null) {
            ChatDelegate.dispatchDismiss$default(delegate, 0, 1, (Object) null);
        }
        UpdatePopupController.INSTANCE.setPopupVisible(false);
        dialog.finish();
    }

    /**
     * Opens url with an ACTION_VIEW intent; any exception from parsing it or starting an activity,
     * for example when no app handles it, is caught and logged as a warning with the tag TAG, and
     * the popup stays as it is.
     */
    private final void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent("android.intent.action.VIEW", uri);

            this.startActivity(intent);
        } catch (Exception e) {
            String message = "openBrowser: " + e;
            Log.w("TAG", message);
        }

    }

    /**
     * The panel width is 80% of the value from ScreenUtils.getAppScreenWidth(), capped at 300 dp. For example, 1080 px
     * gives 864 px, while the cap at density 3 is 900 px, so the width is 864.
     */
    private final void adjustLayoutSize() {

        if ((double) ScreenUtils.getAppScreenWidth() * 0.8 > (double) ViewUtils.dpFloatToPx(300.0F)) {
            UpdateVersionDialogBinding viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            viewBinding.boxPlane.getLayoutParams().width = ViewUtils.dpFloatToPx(300.0F);
        } else {
            UpdateVersionDialogBinding viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            // Truncated to int: a 1079 px screen width gives 863.2, stored as 863.
            viewBinding.boxPlane.getLayoutParams().width = (int) ((double) ScreenUtils.getAppScreenWidth() * 0.8);
        }

        UpdateVersionDialogBinding layoutBinding = this.mBinding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutBinding = null;
        }

        // The outer layout is given the full size from ScreenUtils.getAppScreenWidth() and ScreenUtils.getAppScreenHeight().
        layoutBinding.rootPlane.getLayoutParams().width = ScreenUtils.getAppScreenWidth();
        layoutBinding = this.mBinding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            layoutBinding = null;
        }

        layoutBinding.rootPlane.getLayoutParams().height = ScreenUtils.getAppScreenHeight();
    }

    @Override
    public void dismiss() {
        // The base implementation is empty; any exception from finish is dropped silently, and
        // this path neither notifies the delegate chain nor clears the controller flag.
        super.dismiss();

        try {
            this.finish();
        } catch (Exception e) {
        }

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setChain(ChatDelegate chain) {
        // Stores the delegate in the static field shared by all BaseActivityDialog instances, then
        // starts a StartPopupDialog through Companion2; the started instance reads that same
        // delegate through getChain when it closes.
        Intrinsics.checkNotNullParameter(chain, "chain");
        super.setChain(chain);
        Companion2.launch(Companion2);
    }

    /**
     * Overridden without calling super, so the default back handling that would finish the
     * activity does not run.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            // Lets the window resize its content when the soft keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Window currentWindow = this.getWindow();
        // Read before the background and layout calls below and passed back to setAttributes at
        // the end of this method.
        WindowManager.LayoutParams originalParams = currentWindow != null ? currentWindow.getAttributes() : null;
        currentWindow = this.getWindow();
        if (currentWindow != null) {
            // Makes the window background fully transparent, leaving any visible backdrop to the
            // layout itself.
            currentWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        currentWindow = this.getWindow();
        if (currentWindow != null) {
            currentWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        currentWindow = this.getWindow();
        WindowManager.LayoutParams params = currentWindow != null ? currentWindow.getAttributes() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        currentWindow = this.getWindow();
        if (currentWindow != null) {
            currentWindow.setAttributes(originalParams);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A non-forced popup is closed with the usual sequence as soon as the activity stops, for
        // instance when another screen covers it; a forced one is not finished here, so it stays
        // in place when confirm sends the user to the browser.
        boolean isForce = false;
        if (this.popupInfo != null) {
            VersionInfo info = this.popupInfo;
            if (info != null) {
                isForce = info.isForce();
            }
        }

        if (!isForce) {
            ChatDelegate delegate = this.getChain();
            if (delegate != null) {
                ChatDelegate.dispatchDismiss$default(delegate, 0, 1, (Object) null);
            }

            UpdatePopupController.INSTANCE.setPopupVisible(false);
            this.finish();
        }
    }

    @Override
    public void initViews() {
        // Inflates the dialog layout and keeps the value returned by ViewBindingHelper.bind for
        // this activity.
        UpdateVersionDialogBinding viewBinding = UpdateVersionDialogBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(layoutInflater)");
        this.mBinding = (UpdateVersionDialogBinding) ViewBindingHelper.bind(viewBinding, this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        UpdatePopupController controller = UpdatePopupController.INSTANCE;
        // Read once; popupInfo is not refreshed from the controller afterwards.
        VersionInfo info = controller.getVersionInfo();
        this.popupInfo = info;
    }

    @Override
    public void initObservers() {
        UpdatePopupController controller = UpdatePopupController.INSTANCE;
        // Both flags are set to true on every run, even when popupInfo turns out to be null just
        // below; in that case the visible flag is cleared again before finishing.
        controller.setForcedUpdate(true);
        controller.setPopupVisible(true);
        // No version info: close straight away with the same sequence as the close button, without
        // building any views.
        if (this.popupInfo == null) {
            ChatDelegate delegate = this.getChain();
            if (delegate != null) {
                ChatDelegate.dispatchDismiss$default(delegate, 0, 1, (Object) null);
            }

            controller.setPopupVisible(false);

            this.finish();
        } else {
            // Panel sizing and listener binding come first; both need mBinding from initViews.
            this.adjustLayoutSize();
            this.bindClickListeners();
            boolean isForce = false;
            if (this.popupInfo != null) {
                VersionInfo info = this.popupInfo;
                if (info != null) {
                    isForce = info.isForce();
                }
            }

            UpdateVersionDialogBinding viewBinding;
            // The close button is shown only when the update is forced and hidden otherwise; a
            // non-forced popup is closed through confirm or by the activity stopping.
            if (isForce) {
                viewBinding = this.mBinding;
                if (viewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    viewBinding = null;
                }

                AppCompatImageView closeButton = viewBinding.imgCloseButton;
                Intrinsics.checkNotNullExpressionValue(closeButton, "mBinding.imgCloseButton");
                ViewUtils.show(closeButton);
            } else {
                viewBinding = this.mBinding;
                if (viewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    viewBinding = null;
                }

                AppCompatImageView closeButton = viewBinding.imgCloseButton;
                Intrinsics.checkNotNullExpressionValue(closeButton, "mBinding.imgCloseButton");
                ViewUtils.hide(closeButton);
            }

            viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            viewBinding.title.setText(ResourceUtils.getString(R.string.version_new));
            viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            TextView subtitleText = viewBinding.subtitle;
            String version = null;
            VersionInfo versionInfo = this.popupInfo;
            if (versionInfo != null) {
                version = versionInfo.getVersion();
            }
            if (version == null) {
                version = " ";
            }

            subtitleText.setText((CharSequence) version);
            viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            viewBinding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
            viewBinding = this.mBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            viewBinding.contentRecyclerView.setAdapter(this.adapter);
            // Maps UpdateVersionLogsVo items to rows drawn by VersionLogBinder.
            this.adapter.addItemBinder(UpdateVersionLogsVo.class, new StartPopupDialog.VersionLogBinder(), null);
            VersionInfo logsInfo = this.popupInfo;
            if (logsInfo != null) {
                List<UpdateVersionLogsVo> logs = logsInfo.getLogs();
                // Null logs leave the list empty while the title, subtitle and buttons still show.
                if (logs != null) {
                    this.adapter.setList(logs);
                }
            }

        }
    }

    /**
     * Starts StartPopupDialog from the application context returned by Utils.getApp(), so no
     * activity is needed to launch it.
     */
    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private void startPopupActivity() {
            Intent intent = new Intent(Utils.getApp(), StartPopupDialog.class);

            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(268435456);

            Utils.getApp().startActivity(intent);
        }

        /**
         * Static helper that takes the companion instance explicitly; setChain calls it with
         * Companion2.
         */
        public static void launch(StartPopupDialog.Companion companion) {
            companion.startPopupActivity();
        }

    }

    /**
     * Binds one UpdateVersionLogsVo to a row: its trimmed title, then one trimmed text row per log
     * line inside subtitleBox. As an inner class, it keeps a reference to the enclosing dialog.
     */
    public final class VersionLogBinder extends QuickViewBindingItemBinder<UpdateVersionLogsVo, ItemDialogUpdateVersionBinding> {

        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemDialogUpdateVersionBinding> holder, UpdateVersionLogsVo data) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(data, "data");
            TextView titleView = holder.getViewBinding().title;
            String title = data.getTitle();
            // A null title becomes empty text before trimming, so trim never receives null.
            if (title == null) {
                title = "";
            }

            titleView.setText(StringsKt.trim(title).toString());
            holder.getViewBinding().subtitleBox.removeAllViews();
            Iterable logs = data.getLog();
            // A null log list leaves subtitleBox empty, so the row shows only its title.
            if (logs != null) {
                Iterator iterator = logs.iterator();

                while (iterator.hasNext()) {
                    String log = (String) iterator.next();
                    // Each log line is inflated into its own row and appended to subtitleBox.
                    // subtitleBox is cleared first, so a holder that gets rebound drops the rows
                    // it already had.
                    View itemView = View.inflate(getContext(), R.layout.item_subtitle_text_update_version, (ViewGroup) null);

                    ((TextView) itemView.findViewById(R.id.content)).setText((CharSequence) StringsKt.trim(log).toString());
                    // addView without params gives each row the default layout params of
                    // subtitleBox, since the row was inflated with no parent.
                    holder.getViewBinding().subtitleBox.addView(itemView);
                }
            }

        }

        @Override
        public ItemDialogUpdateVersionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated with attachToParent false because RecyclerView attaches the item view
            // itself.
            ItemDialogUpdateVersionBinding itemBinding = ItemDialogUpdateVersionBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(layoutInflater, parent, false)");
            return itemBinding;
        }

    }
}
