/*
 * Requests runtime permissions through the utilcode PermissionUtils and maps the result onto
 * caller callbacks. requestPermissions builds the request, uses runCallback as the rationale hook,
 * and routes the final result to onSuccess, onDenied or onDeniedForever. An ordinary denial can
 * also show a long toast. requestPermissions$default fills in nulls for the optional arguments
 * before delegating.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PermissionUtils {

    /**
     * onSuccess must be non-null; deniedToast, onDenied and onDeniedForever may each be null and
     * are then skipped. The permissions array is copied before being handed to the library.
     */
    public static final void requestPermissions(final String[] permissions, String deniedToast, final Function0<Unit> onSuccess, final Function0<Unit> onDenied, final Function0<Unit> onDeniedForever) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onSuccess, "success");
        com.blankj.utilcode.util.PermissionUtils.permission(Arrays.copyOf(permissions, permissions.length)).rationale((transActivity, shouldRequest) -> {
            // onDeniedForever also runs from this hook, not only from the denial result below; the
            // request then goes on.
            runCallback(onDeniedForever, transActivity, shouldRequest);
        }).callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                Intrinsics.checkNotNullParameter(granted, "granted");
                // Success fires only when at least as many permissions were granted as were
                // requested. For example, asking for two and getting one calls nothing here, and
                // the denial branch reports the other.
                if (granted.size() >= permissions.length) {
                    onSuccess.invoke();
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                Intrinsics.checkNotNullParameter(deniedForever, "deniedForever");
                Intrinsics.checkNotNullParameter(denied, "denied");
                // A permanent denial takes priority: when both lists are non-empty, only
                // onDeniedForever runs and no toast is shown.
                if (deniedForever.size() > 0) {
                    Function0<Unit> foreverCallback = onDeniedForever;
                    if (foreverCallback != null) {
                        foreverCallback.invoke();
                    }
                } else if (denied.size() > 0) {
                    Function0<Unit> deniedCallback = onDenied;
                    if (deniedCallback != null) {
                        deniedCallback.invoke();
                    }
                    String toast = deniedToast;
                    if (toast != null) {
                        ToastUtils.showLong(toast);
                    }
                }
            }
        }).request();
    }

    /**
     * Bits 2, 8 and 16 of mask set deniedToast, onDenied and onDeniedForever to null; permissions
     * and onSuccess have no default. For example, mask 26 keeps only onSuccess.
     */
    public static void requestPermissions$default(String[] permissions, String deniedToast, Function0 onSuccess, Function0 onDenied, Function0 onDeniedForever, int mask, Object marker) {
        Function0 deniedCallback;
        Function0 foreverCallback;
        if ((mask & 2) != 0) {
            deniedToast = null;
        }
        if ((mask & 8) != 0) {
            deniedCallback = null;
        } else {
            deniedCallback = onDenied;
        }
        if ((mask & 16) != 0) {
            foreverCallback = null;
        } else {
            foreverCallback = onDeniedForever;
        }
        requestPermissions(permissions, deniedToast, onSuccess, deniedCallback, foreverCallback);
    }

    /**
     * The callback runs before again(true), which lets the pending request go ahead, so a
     * rationale never stops the request.
     */
    private static final void runCallback(Function0<Unit> callback, UtilsTransActivity utilsTransActivity, com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Intrinsics.checkNotNullParameter(utilsTransActivity, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(shouldRequest, "<anonymous parameter 1>");
        if (callback != null) {
            callback.invoke();
        }
        shouldRequest.again(true);
    }
}
