/*
 * Defines five error kinds, each holding a fixed integer code from 1 to 5 that getCode returns.
 */
package errorcodes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ErrorCode {
    TOKEN_EXPIRE(1),
    AUTHCODE_EMPTY(2),
    ENV_NOT_MATCH(3),
    UNKNOWN(4),
    AUID_NOT_MATCH(5);

    public static final Companion Companion = new Companion(null);
    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores the marker argument so that the static Companion field can be created by passing
         * null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
