/*
 * Static accessors that read and write per-user and shared settings in MMKV key-value stores.
 * Values tied to a user go through the MMKV of an IMSdk.ImContext or one passed in directly. The
 * map icon URL and map key instead use the store opened by MMKV.mmkvWithID with id "IMSDK" and
 * mode 1. Readers never return null: a missing store or value yields an empty string or a new
 * empty set. Writers that take an ImContext skip the write silently when it has no store.
 */
package cache;

import kotlin.jvm.internal.Intrinsics;

import app.chat.res.IMSdk;
import app.im.JsonConvertKt;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ChatSetReader {
    public static final String getImUserId(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        return imContext.getUserId();
    }

    public static final String getDbPassword(MMKV mmkv) {
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        // decodeString is given an empty default, and the null check still guards the return, so
        // callers always get a non-null String.
        String value = mmkv.decodeString("str_db_password", "");
        return value == null ? "" : value;
    }

    public static final Set<String> getExcludeChatIds(IMSdk.ImContext imContext) {
        Set<String> excludeIds;
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            excludeIds = mmkv.decodeStringSet("json_exclude_chatIds");
        } else {
            excludeIds = null;
        }
        // A fresh LinkedHashSet is built on each miss and is not stored, so callers can add to it
        // without changing what is saved.
        return excludeIds == null ? new LinkedHashSet<>() : excludeIds;
    }

    public static final String getMapIconUrl() {
        // Opens the shared "IMSDK" store on each call, so this works without any ImContext.
        String value = MMKV.mmkvWithID("IMSDK", 1).decodeString("str_map_icon_url", "");
        return value == null ? "" : value;
    }

    public static final String getMapKey() {
        String value = MMKV.mmkvWithID("IMSDK", 1).decodeString("str_map_key", "");
        return value == null ? "" : value;
    }

    /** The access key saveAccessKey stored in the user's key-value store; empty when none is. */
    public static final String getAccessKey(IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        String value = mmkv != null ? mmkv.decodeString("str_ak", "") : null;
        return value == null ? "" : value;
    }

    public static final void saveAccessKey(String ak, MMKV mmkv) {
        Intrinsics.checkNotNullParameter(ak, "ak");
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        mmkv.encode("str_ak", ak);
    }

    public static final void setMapIconUrl(String iconUrl) {
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        MMKV.mmkvWithID("IMSDK", 1).encode("str_map_icon_url", iconUrl);
    }

    public static final void setMapKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        MMKV.mmkvWithID("IMSDK", 1).encode("str_map_key", key);
    }

    public static final void saveDbPassword(MMKV mmkv, String password) {
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        Intrinsics.checkNotNullParameter(password, "password");
        mmkv.encode("str_db_password", password);
    }

    public static final void saveExcludeChatIds(Set<String> chatIds, IMSdk.ImContext imContext) {
        Intrinsics.checkNotNullParameter(chatIds, "chatIds");
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        MMKV mmkv = imContext.getMmkv();
        if (mmkv != null) {
            // The set is stored as the string form of a JSON array built by
            // JsonConvertKt.toJsonArray.
            mmkv.encode("json_exclude_chatIds", JsonConvertKt.toJsonArray(chatIds).toString());
        }
    }
}
