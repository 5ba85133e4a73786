/*
 * Wraps a single integer code. The no-arg and masked constructors default it to 0 rather than
 * null.
 */
package app.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CodeDto {
    private Integer code;

    public CodeDto(Integer code) {
        this.code = code;
    }

    public CodeDto(Integer code, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask swaps the argument for 0.
        this((mask & 1) != 0 ? Integer.valueOf(0) : code);
    }

    public CodeDto() {
        this(null, 1, null);
    }

    public final Integer getCode() {
        return this.code;
    }
}
