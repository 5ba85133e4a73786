package app.permission;

import java.util.List;

import kotlin.Unit;

public interface PermissionRequester {
    /**
     * The callback receives Unit, so it signals completion without a result.
     */
    void requestPermissions(List<String> list, zr.a_2<Unit> callback);
}
