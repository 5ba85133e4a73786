/*
 * Expands a permission name into the concrete permissions to request: the STORAGE group becomes
 * read and write external storage, any other name comes back alone in an array, and null gives an
 * empty array.
 */
package app.permission2;

import android.Manifest;
import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public final class Permissions {

    private static final String[] storagePermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] expandPermissionGroup(String permission) {
        if (permission == null) return new String[]{};

        switch (permission) {
            case "STORAGE":
                return storagePermissions;
            default:
                return new String[]{permission};
        }
    }
}
