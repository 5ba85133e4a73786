/*
 * Stores the official certification tips as one JSON string in KeyValueStore under the key
 * "official_tip". saveOfficialTips writes the raw string as given, and getOfficialTips reads it
 * back and parses it into OfficialCertTipItemResponse objects. Parsing happens only on read, so
 * malformed text is stored without complaint and later comes back as null.
 */
package app.official.tip;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.GsonBuilder;
import com.im.bbchat.api.OfficialCertTipItemResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.KeyValueStore;

public final class OfficialTipRepository {
    @NotNull
    public static final OfficialTipRepository INSTANCE = new OfficialTipRepository();

    private OfficialTipRepository() {
    }

    @Nullable
    public final List<OfficialCertTipItemResponse> getOfficialTips() {
        List<OfficialCertTipItemResponse> list = null;
        String string;
        try {
            // If the read fails, the method returns null right away and does no parsing.
            string = KeyValueStore.INSTANCE.getString("official_tip");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Any exception or error from Gson, such as text that is not a JSON array, is printed and
        // leaves list null.
        try {
            list = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), string, GsonUtils.getListType(OfficialCertTipItemResponse.class));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return list;
    }

    public final void saveOfficialTips(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        KeyValueStore.INSTANCE.putString("official_tip", str);
    }
}
