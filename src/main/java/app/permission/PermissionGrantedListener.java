/*
 * Receives the activity and the list of permissions that were granted.
 */
package app.permission;

import android.app.Activity;

import java.util.List;

public interface PermissionGrantedListener {
    void onPermissionsGranted(Activity activity, List<String> list);
}
