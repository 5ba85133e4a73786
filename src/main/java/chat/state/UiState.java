/*
 * Mutable UI state made of a title, a count and a badge. The title starts as "" and rejects null.
 * The count starts at 0. The badge starts at 0 but can be set to null.
 */
package chat.state;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    private String title = "";
    private int count;
    private Integer badge = 0;

    public UiState() {
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final Integer getBadge() {
        return badge;
    }

    public final void setBadge(Integer badge) {
        this.badge = badge;
    }
}
