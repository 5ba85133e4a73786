/*
 * Outcome of one permission request: which permission it was, whether it was granted, and whether
 * to show a rationale. Only the type has a getter.
 */
package app.call2;

public final class PermissionResult {

    private PermissionType permissionType;

    private boolean granted;

    private boolean showRationale;

    public PermissionResult(PermissionType permissionType, boolean granted, boolean showRationale) {
        this.permissionType = permissionType;
        this.granted = granted;
        this.showRationale = showRationale;
    }

    public final PermissionType getPermissionType() {
        return permissionType;
    }
}
