/*
 * Callbacks a call screen sends to its host: hang up, minimize, report failed permissions, and
 * invite users to a call.
 */
package app.call2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CallListener {

    void hangUp();

    void minimization();

    void permissionsFail(List<PermissionResult> permissions);

    void inviter(
            @NotNull final List<String> uids,
            @NotNull final String callId,
            @NotNull final String inviterUid
    );


}
