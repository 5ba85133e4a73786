/*
 * Requests runtime permissions through PermissionUtils with optional lambdas in place of a
 * callback object. The rationale hook runs onRationale and then continues the request, and the
 * result is sorted into granted, denied or incomplete. deniedTip, when non-null, is shown as a
 * short toast only on the denied path. requestPermissionsWithDefaults fills omitted arguments from
 * a bit mask before calling requestPermissions.
 */
package app.common;

import app.util.ToastHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public final class PermissionKt {
    public static final void requestPermissions(String[] permissions, String deniedTip, kotlin.jvm.functions.Function0<Unit> onGranted, kotlin.jvm.functions.Function0<Unit> onDenied, kotlin.jvm.functions.Function0<Unit> onRationale, kotlin.jvm.functions.Function0<Unit> onIncomplete) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
        // A copy of the array goes to PermissionUtils. The original permissions.length is still
        // read in onGranted as the expected count.
        PermissionUtils.permission(Arrays.copyOf(permissions, permissions.length)).rationale((activity, shouldRequest) -> handleRationale(onRationale, activity, shouldRequest)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(granted, "granted");
                // A grant counts as complete only when at least as many permissions came back
                // granted as were requested. Example: requesting two and receiving one granted
                // calls onIncomplete instead of onGranted.
                if (granted.size() >= permissions.length) {
                    if (onGranted != null) {
                        onGranted.invoke();
                    }
                } else {
                    if (onIncomplete != null) {
                        onIncomplete.invoke();
                    }
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deniedForever, "deniedForever");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(denied, "denied");
                // A denial with both lists empty is treated as incomplete, so neither onDenied nor
                // the toast runs. Any entry in either list takes the denied path.
                if (deniedForever.size() <= 0 && denied.size() <= 0) {
                    if (onIncomplete != null) {
                        onIncomplete.invoke();
                    }
                } else {
                    if (onDenied != null) {
                        onDenied.invoke();
                    }
                    if (deniedTip != null) {
                        ToastHelper.showShortToast(deniedTip);
                    }
                }
            }
        }).request();
    }

    /**
     * Bit 2 clears deniedTip, and bits 4, 8, 16 and 32 clear onGranted, onDenied, onRationale and
     * onIncomplete. permissions has no default. Example: mask 34 (2 + 32) drops the tip and the
     * incomplete callback.
     */
    public static void requestPermissionsWithDefaults(String[] permissions, String deniedTip, kotlin.jvm.functions.Function0 onGranted, kotlin.jvm.functions.Function0 onDenied, kotlin.jvm.functions.Function0 onRationale, kotlin.jvm.functions.Function0 onIncomplete, int mask, Object obj) {
        kotlin.jvm.functions.Function0 incomplete = null;
        if ((mask & 2) != 0) {
            deniedTip = null;
        }
        kotlin.jvm.functions.Function0 granted = (mask & 4) != 0 ? null : onGranted;
        kotlin.jvm.functions.Function0 denied = (mask & 8) != 0 ? null : onDenied;
        kotlin.jvm.functions.Function0 rationale = (mask & 16) != 0 ? null : onRationale;
        if ((mask & 32) == 0) {
            incomplete = onIncomplete;
        }
        requestPermissions(permissions, deniedTip, granted, denied, rationale, incomplete);
    }

    /**
     * The rationale callback runs onRationale and then tells shouldRequest to continue the
     * request.
     */
    private static final void handleRationale(kotlin.jvm.functions.Function0 onRationale, UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<anonymous parameter 0>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shouldRequest, "<anonymous parameter 1>");
        if (onRationale != null) {
            onRationale.invoke();
        }
        shouldRequest.again(true);
    }
}
