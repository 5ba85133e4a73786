/*
 * Singleton that keeps the time of the last contact upload as a long. The getter and setter share
 * a single KeyValueStore key, so they must change together.
 */
package app.util;

/**
 * <pre class="prettyprint"><b>联系人上传缓存</b>
 */
public final class ContactUploadStore {

    public static final ContactUploadStore instance = new ContactUploadStore();

    private ContactUploadStore() {
    }

    public final long getLastUploadTime() {
        return KeyValueStore.INSTANCE.getLong("upload_contact_time");
    }

    public final void setLastUploadTime(long time) {
        KeyValueStore.INSTANCE.putLong("upload_contact_time", time);
    }
}
