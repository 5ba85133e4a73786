/*
 * Pairs a non-null title with a long timestamp. Both are set once in the constructor and are only
 * read afterwards.
 */
package app.contact;

import kotlin.jvm.internal.Intrinsics;

public final class TitledTimestamp {
    private long timestamp;

    private String title;

    public TitledTimestamp(String title, long timestamp) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTitle() {
        return this.title;
    }
}
