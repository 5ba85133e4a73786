/*
 * Holds the latest VersionInfo in static state and decides whether a startup update popup should
 * be queued whenever that info is set. setVersionInfo stores the info and evaluates
 * shouldShowPopup on the calling thread. It then moves to the UI thread, registers a
 * StartPopupDialog with DialogChainManager if the check passed, and runs the dialog chain in
 * either case. forcedUpdate feeds into that check, so it only counts if it is set before
 * setVersionInfo is called.
 */
package app.startup;

import app.contact.VersionInfo;

import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.logic.update.dialog.StartPopupDialog;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePopupController {
    public static final UpdatePopupController INSTANCE;

    private static boolean updateNotified = false;
    private static boolean forcedUpdate = false;
    private static boolean popupVisible = false;
    private static VersionInfo versionInfo;

    private UpdatePopupController() {
    }

    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public static void setUpdateNotified(boolean z) {
        updateNotified = z;
    }

    public final void setForcedUpdate(boolean z) {
        forcedUpdate = z;
    }

    public final void setPopupVisible(boolean z) {
        popupVisible = z;
    }

    /**
     * Returns true only for a non-empty version other than "1.9.0", and then only if the info
     * itself is forced or forcedUpdate is still false. For example, with forcedUpdate true, a
     * non-forced "2.0.0" gives false.
     */
    private static boolean shouldShowPopup() {
        if (versionInfo != null) {
            CharSequence version = versionInfo.getVersion();
            if (version != null && version.length() != 0
                    && !Intrinsics.areEqual(versionInfo.getVersion(), "1.9.0")) {
                if (versionInfo.isForce() || !forcedUpdate) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setVersionInfo(VersionInfo versionInfo2) {
        versionInfo = versionInfo2;
        // The result is computed before posting, so the UI-thread task acts on the decision made
        // for this call even if versionInfo changes before the task runs.
        boolean popup = shouldShowPopup();
        ThreadUtils.runOnUiThread(() -> {
            if (popup) {
                DialogChainManager manager = DialogChainManager.holder.getInstance();
                if (manager != null) {
                    manager.addInterceptor(new StartPopupDialog());
                }
            }
            // The chain runs even when no popup was added, so hosts that were registered earlier
            // still get their turn.
            DialogChainManager manager2 = DialogChainManager.holder.getInstance();
            if (manager2 != null) {
                manager2.runChain();
            }

        });
    }

    static {
        UpdatePopupController updatePopupController = new UpdatePopupController();
        INSTANCE = updatePopupController;
    }
}
