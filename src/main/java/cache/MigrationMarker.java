/*
 * Singleton with one write: it saves the last synced message index as a long under
 * "sync_message_last_index" in the user's MMKV store, skipping the write when the context has no
 * store.
 */
package cache;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.IMSdk;

import com.tencent.mmkv.MMKV;

public final class MigrationMarker {
    public static final MigrationMarker INSTANCE = new MigrationMarker();

    private MigrationMarker() {
    }

    public final void saveLastIndex(long index, IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            mmkv.encode("sync_message_last_index", index);
        }
    }
}
