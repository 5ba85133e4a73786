package im.ids;

import app.chat.model.SharedState;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class UserIdNormalizer {
  public static final UserIdNormalizer INSTANCE = new UserIdNormalizer();

  private UserIdNormalizer() {
  }


  /**
   * Inputs for which StringsKt.isBlank is true are returned unchanged. Otherwise ak decides as in
   * normalizeMessageId, with the suffix "createUId".
   */
  public static String normalizeUserId(String auid, String ak) {
    if (StringsKt.isBlank(auid)) {
      return auid;
    }
    return Intrinsics.areEqual(ak, SharedState.instance.getCachedValue())
        ? auid
        : ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(
            (auid + ak + "createUId").getBytes(Charsets.UTF_8)), false
    );
  }
}
