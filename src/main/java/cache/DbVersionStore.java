/*
 * Singleton that keeps the database version number as an int under "im_db_version" in the user's
 * MMKV store, and skips the write when the context has no store.
 */
package cache;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.IMSdk;

import com.tencent.mmkv.MMKV;

public final class DbVersionStore {
    public static final DbVersionStore INSTANCE = new DbVersionStore();

    private DbVersionStore() {
    }

    public final int getVersion(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            return mmkv.decodeInt("im_db_version", 0);
        }
        // With no store, version 0 is reported, the same value decodeInt falls back to when
        // nothing was saved.
        return 0;
    }

    public final void setVersion(int version, IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            mmkv.encode("im_db_version", version);
        }
    }
}
