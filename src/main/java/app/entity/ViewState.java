/*
 * Mutable holder of a count, an active flag, and four strings: title, message, hint and label.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewState {
    /**
     * count starts at 0 and active at false; neither setter checks its argument.
     */
    private int count;
    private boolean active;
    /**
     * The four strings start empty, and each of their setters throws on null, so their getters
     * never return null.
     */
    private String title = "";
    private String message = "";
    private String hint = "";
    private String label = "";

    public final String getHint() {
        return this.hint;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setHint(String hint) {
        // A null hint throws here before the field is assigned, so the previous value stays in
        // place.
        Intrinsics.checkNotNullParameter(hint, "<set-?>");
        this.hint = hint;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }
}
