package app.chat.model;

public final class CacheLimit {
    private long limitMb = 100L;

    /**
     * Multiplies by 1024 only once, so the default 100 yields 102400, not megabytes in bytes.
     */
    public final long getLimitBytes() {
        return limitMb * 1024;
    }
}
