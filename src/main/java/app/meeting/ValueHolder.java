/*
 * Extends ImConfig with one string value that starts empty; setValue throws on null, so getValue
 * never returns null.
 */
package app.meeting;

import kotlin.jvm.internal.Intrinsics;

import app.im.ImConfig;

public final class ValueHolder extends ImConfig {
    private String value = "";

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }
}
