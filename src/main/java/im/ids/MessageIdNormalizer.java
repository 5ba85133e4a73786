/*
 * Makes and normalizes message ids. nextMessageId hashes the uid, the current time,
 * NameGenerator.generate(6) and a tag through Md5Util. normalizeMessageId returns id unchanged
 * when ak equals the value cached in SharedState (two nulls count as equal). Any other ak turns
 * id+ak+"createMessageId" into a lowercase MD5 hex string, so the same id and ak always map to the
 * same result.
 */
package im.ids;

import app.audio.NameGenerator;

import app.chat.model.SharedState;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

import hashing.Md5Util;

import kotlin.text.Charsets;

public final class MessageIdNormalizer {
  public static final MessageIdNormalizer INSTANCE = new MessageIdNormalizer();

  private MessageIdNormalizer() {
  }

  public static String nextMessageId(String uid) {
    // The tag "createMessageId" differs from MessageIdBuilder's "createMessage", so the two
    // builders hash different strings for the same inputs.
    String mid = Md5Util.md5(uid + System.currentTimeMillis() + NameGenerator.INSTANCE.generate(6) + "createMessageId");
    Intrinsics.checkNotNullExpressionValue(mid, "create(mid)");
    return mid;
  }


  public static String normalizeMessageId(String id, String ak) {
    return Intrinsics.areEqual(ak, SharedState.instance.getCachedValue())
        ? id
        : ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(
            (id + ak + "createMessageId").getBytes(Charsets.UTF_8)), false
    );
  }

}
