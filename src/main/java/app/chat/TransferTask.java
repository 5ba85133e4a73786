/*
 * Tracks one media transfer: a source file, an optional thumbnail, and transferred and total
 * counters, plus an enabled flag exposed through the Flagged interface. The counters are plain
 * fields with no bounds or ordering checks between them.
 */
package app.chat;

import app.media.MediaInfo;
import app.model.BaseModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import im.status.Flagged;

public final class TransferTask extends BaseModel implements Flagged {
    private boolean enabled;

    private long total;

    private MediaInfo sourceFile;
    private MediaInfo thumbFile;

    private long transferred;

    public TransferTask() {
        // Mask 1 forces the false default, so a task built with no arguments starts unflagged.
        this(false, 1, null);
    }

    public TransferTask(boolean enabled) {
        this.enabled = enabled;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TransferTask(boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Any mask with bit 1 set ignores the passed flag and uses false.
        this((mask & 1) != 0 ? false : enabled);
    }

    @Override
    public int getLevel() {
        // The level comes from FlagOrder.rankOf applied to this task, not from any field stored
        // here.
        return FlagOrder.rankOf(this);
    }

    @Override
    public boolean isFlagged() {
        return enabled;
    }


    public final long getTransferred() {
        return transferred;
    }

    public final MediaInfo getSourceFile() {
        return sourceFile;
    }

    public final long getTotal() {
        return total;
    }

    public final MediaInfo getThumbFile() {
        return thumbFile;
    }

    public final void setTransferred(long transferred) {
        this.transferred = transferred;
    }

    public final void setSourceFile(MediaInfo mediaInfo) {
        sourceFile = mediaInfo;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    public final void setThumbFile(MediaInfo mediaInfo) {
        thumbFile = mediaInfo;
    }
}
