/*
 * Wraps a single integer count that defaults to 0 when built without arguments; the class exposes
 * no getter for it.
 */
package app.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CountDto {
    private Integer count;

    public CountDto(Integer count) {
        this.count = count;
    }

    public CountDto(Integer count, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : count);
    }

    public CountDto() {
        this(null, 1, null);
    }
}
