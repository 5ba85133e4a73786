/*
 * Requests a list of permissions and takes a no-argument callback returning Unit.
 */
package app.permission;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PermissionRequester {
    void requestPermissions(List<String> list, Function0<Unit> callback);
}
