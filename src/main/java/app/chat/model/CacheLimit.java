package app.chat.model;

public final class CacheLimit {
    private long limitMb = 100L;

    /**
     * Multiplies by 1024 twice, so the default 100 yields 104857600, the megabytes in bytes.
     */
    public final long getLimitBytes() {
        return limitMb * 1024 * 1024;
    }
}
