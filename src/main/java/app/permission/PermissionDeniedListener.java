/*
 * Receives the list of permission names that were denied.
 */
package app.permission;

import java.util.List;

public interface PermissionDeniedListener {
    void onPermissionsDenied(List<String> list);
}
