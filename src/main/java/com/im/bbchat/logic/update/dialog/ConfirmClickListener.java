/*
 * Handles the confirm button of StartPopupDialog: it opens the dialog's download URL and, unless
 * the version info marks the update as forced, closes the popup. Both branches run the same steps;
 * a nonzero clickIntervalMs adds a throttle that ignores taps coming within that many milliseconds
 * of the previous tap. Closing notifies the dialog's delegate chain, clears the popup-visible flag
 * on UpdatePopupController and finishes the activity.
 */
package com.im.bbchat.logic.update.dialog;

import android.os.SystemClock;
import android.view.View;

import chain.ChatDelegate;

import app.contact.VersionInfo;

import kotlin.jvm.internal.Intrinsics;

import app.startup.UpdatePopupController;

public final class ConfirmClickListener implements View.OnClickListener {
    final long clickIntervalMs;
    final StartPopupDialog popupDialog;

    private long lastClickTime;

    public ConfirmClickListener(long clickIntervalMs, StartPopupDialog popupDialog) {

        this.clickIntervalMs = clickIntervalMs;
        this.popupDialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        boolean isForce = false;
        if (this.clickIntervalMs == 0L) {
            String url = null;

            StartPopupDialog dialog = this.popupDialog;
            // The URL stays null when no version info is loaded; any failure to open it is caught
            // inside openBrowser and only logged.
            VersionInfo info = StartPopupDialog.getPopupInfo(this.popupDialog);
            if (info != null) {
                url = info.getDownloadUrl();
            }

            StartPopupDialog.openUrl(dialog, url);
            if (StartPopupDialog.getPopupInfo(this.popupDialog) != null) {
                VersionInfo currentInfo = StartPopupDialog.getPopupInfo(this.popupDialog);
                if (currentInfo != null) {
                    isForce = currentInfo.isForce();
                }
            }

            // A forced update keeps the popup open after the browser starts; missing info leaves
            // isForce false, so the popup closes.
            if (!isForce) {
                ChatDelegate delegate = this.popupDialog.getChain();
                if (delegate != null) {
                    ChatDelegate.dispatchDismiss$default(delegate, 0, 1, (Object) null);
                }

                UpdatePopupController.INSTANCE.setPopupVisible(false);
                this.popupDialog.finish();
            }

        } else {
            // Compared with the previous tap even if that tap was ignored, because lastClickTime
            // is updated on every tap below.
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.clickIntervalMs) {
                String url = null;

                StartPopupDialog dialog = this.popupDialog;
                VersionInfo info = StartPopupDialog.getPopupInfo(this.popupDialog);
                if (info != null) {
                    url = info.getDownloadUrl();
                }

                StartPopupDialog.openUrl(dialog, url);
                if (StartPopupDialog.getPopupInfo(this.popupDialog) != null) {
                    VersionInfo currentInfo = StartPopupDialog.getPopupInfo(this.popupDialog);
                    if (currentInfo != null) {
                        isForce = currentInfo.isForce();
                    }
                }

                if (!isForce) {
                    ChatDelegate delegate = this.popupDialog.getChain();
                    if (delegate != null) {
                        ChatDelegate.dispatchDismiss$default(delegate,  0, 1, (Object) null);
                    }

                    UpdatePopupController.INSTANCE.setPopupVisible(false);
                    this.popupDialog.finish();
                }
            }

            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
