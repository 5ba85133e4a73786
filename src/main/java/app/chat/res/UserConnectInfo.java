/*
 * An immutable-in-practice value pairing an account identifier string with an integer online flag.
 * Equality, hashing and the string form all use both fields together.
 */
package app.chat.res;

import kotlin.jvm.internal.Intrinsics;

public final class UserConnectInfo {
    private String auid;
    private int isOnline;

    public UserConnectInfo(String auid, int isOnline) {
        // A null auid is rejected with an exception here, so hashCode can call auid.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(auid, "auid");
        this.auid = auid;
        this.isOnline = isOnline;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserConnectInfo)) {
            return false;
        }
        UserConnectInfo userConnectInfo = (UserConnectInfo) other;
        if (!Intrinsics.areEqual(this.auid, userConnectInfo.auid) || this.isOnline != userConnectInfo.isOnline) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two fields in the usual 31-multiplier way, so equal objects always give
        // equal hashes.
        return (this.auid.hashCode() * 31) + Integer.hashCode(this.isOnline);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label differs from the class name.
        sb.append("IMUserConnectInfo(auid=");
        sb.append(this.auid);
        sb.append(", isOnline=");
        sb.append(this.isOnline);
        sb.append(')');
        return sb.toString();
    }
}
