/*
 * AES helpers in CBC mode with PKCS5 padding, built on EncryptUtils. The key and IV strings are
 * converted to UTF-8 bytes, encryption returns the raw cipher bytes, and decryption turns the
 * plain bytes back into a UTF-8 string. generateRandomString yields 16 ASCII characters, which are
 * exactly 16 bytes in UTF-8, the AES block and IV size.
 */
package security.crypto;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class AesUtil {
    @NotNull
    public static final AesUtil INSTANCE = new AesUtil();

    private AesUtil() {
    }

    @NotNull
    public final String generateRandomString() {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new SecureRandom();
        // The do-while appends one character per pass until the length reaches 16, so the result
        // always has exactly 16 characters, each one of the 62 letters and digits.
        do {
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        } while (stringBuffer.length() < 16);
        String stringBuffer2 = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuffer2, "buffer.toString()");
        return stringBuffer2;
    }

    @NotNull
    public final byte[] encryptAes(@NotNull String str, @NotNull String str2, @NotNull String str3) {
        Intrinsics.checkNotNullParameter(str, "data");
        Intrinsics.checkNotNullParameter(str2, "iv");
        Intrinsics.checkNotNullParameter(str3, "key");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] bytes2 = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        byte[] bytes3 = str3.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        // PKCS5 padding rounds up to the next 16-byte block, so a 5-byte input gives 16 bytes of
        // ciphertext and a 16-byte input gives 32. If EncryptUtils returns null, the check below
        // throws.
        byte[] encryptAES = EncryptUtils.encryptAES(bytes2, bytes3, "AES/CBC/PKCS5Padding", bytes);
        Intrinsics.checkNotNullExpressionValue(encryptAES, "encodeSource");
        return encryptAES;
    }

    @NotNull
    public final String decryptAes(@NotNull byte[] bArr, @NotNull byte[] bArr2, @NotNull String str) {
        Intrinsics.checkNotNullParameter(bArr, "dateSource");
        Intrinsics.checkNotNullParameter(bArr2, "ivSource");
        Intrinsics.checkNotNullParameter(str, "key");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] decryptAES = EncryptUtils.decryptAES(bArr, bytes, "AES/CBC/PKCS5Padding", bArr2);
        // A null result becomes an empty string, so callers cannot tell it apart from decrypting
        // empty text.
        if (decryptAES != null) {
            return new String(decryptAES, charset);
        }
        return "";
    }
}
