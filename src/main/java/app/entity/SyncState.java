/*
 * A mutable pair of a string key and a long timestamp. The key starts as "" and the timestamp
 * starts at 0.
 */
package app.entity;

import org.jetbrains.annotations.NotNull;

public final class SyncState {
    @NotNull
    private String key = "";

    /**
     * 时间戳
     */
    private long timestamp;

    public SyncState() {
    }

    public final String getKey() {
        return this.key;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setKey(@NotNull String key) {
        this.key = key;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
