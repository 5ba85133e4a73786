/*
 * Closes the given activity when a permission grant is reported, then passes the same ids to the
 * denied listener held by the shared SelectChatsUtils instance, if one is set.
 */
package com.im.bbchat.utils.selectchats;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import app.permission.PermissionDeniedListener;
import app.permission.PermissionGrantedListener;

import java.util.List;

public class FinishSelectStrategy implements PermissionGrantedListener {
    @Override
    public void onPermissionsGranted(Activity activity, List<String> ids) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(ids, "ids");
        activity.finish();
        // This is null until setListener is called, and null again after onDestroy clears it; in
        // that case nothing is forwarded.
        PermissionDeniedListener listener = SelectChatsUtils.Companion.getInstance().getListener();
        if (listener != null) {
            listener.onPermissionsDenied(ids);
        }

    }
}
