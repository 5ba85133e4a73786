/*
 * Pairs five error conditions with fixed integer codes 1 through 5, read back through getCode. The
 * nested Companion has no members and exists once as EMPTY_ACCESSOR.
 */
package app.chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ErrorCode {

    TOKEN_EXPIRE(1), AUTHCODE_EMPTY(2), ENV_NOT_MATCH(3), UNKNOWN(4), AUID_NOT_MATCH(5);

    public static final Companion EMPTY_ACCESSOR = new Companion(null);
    private final int code;

    ErrorCode(int value) {
        this.code = value;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
