/*
 * Makes message ids from MD5 digests. nextMessageId hashes the uid, the current time in
 * milliseconds, NameGenerator.generate(6) and a fixed tag through Md5Util. massMessageId hashes
 * its three inputs with a different tag, so the same inputs always give the same id.
 */
package im.ids;

import app.audio.NameGenerator;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

import hashing.Md5Util;

import kotlin.text.Charsets;

public final class MessageIdBuilder {
  public static final MessageIdBuilder INSTANCE = new MessageIdBuilder();

  private MessageIdBuilder() {
  }

  public static String nextMessageId(String uid) {
    String mid = Md5Util.md5(uid + System.currentTimeMillis() + NameGenerator.INSTANCE.generate(6) + "createMessage");
    // Throws NullPointerException if Md5Util.md5 returns null.
    Intrinsics.checkNotNullExpressionValue(mid, "create(mid)");
    return mid;
  }

  public static String massMessageId(String amid, String aChatId, String ak) {
    byte[] bytes = (amid + ak + aChatId + "massMessage").getBytes(Charsets.UTF_8);
    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
    // The inputs are joined as amid, ak, aChatId, which is not the parameter order. The false flag
    // asks for lowercase hex, so the 16-byte digest becomes 32 characters.
    String bytes2HexString = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(bytes), false);
    Intrinsics.checkNotNullExpressionValue(bytes2HexString, "bytes2HexString(md5Str, false)");
    return bytes2HexString;
  }
}
