/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding through EncryptUtils, and
 * carries the result as URL-safe base64 text. encrypt makes a fresh 16-character IV, puts its
 * bytes in front of the ciphertext, base64-encodes the whole through Base64Codec, swaps '+' and
 * '/' for '-' and '_', and drops the '=' padding. decrypt undoes those steps in reverse order and
 * splits the first 16 decoded bytes off as the IV. Both directions use the UTF-8 bytes of the key
 * string as the AES key. The class holds no state.
 */
package crypto.codec;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.EncryptUtils;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;


public final class AesCodec {
    /**
     * The only instance, built once in the static block and used to reach generateRandomKey.
     */
    public static final AesCodec instance;

    private AesCodec() {
    }

    static {
        AesCodec aesCodec = new AesCodec();
        instance = aesCodec;
    }

    // 16 random alphanumeric characters, used as the IV of each encryption
    private final String generateRandomKey() {
        Random random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        do {
            // The bound 62 equals the alphabet's length, so every index drawn is valid; the loop
            // appends one character per pass until there are exactly 16.
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        } while (stringBuffer.length() < 16);
        String result = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(result, "buffer.toString()");
        return result;
    }

    /**
     * The output is base64 of the 16 IV bytes followed by the ciphertext. decryptBase64 depends on
     * this exact layout. The IV bytes are the random string encoded with charset Charsets.UTF_8, so they
     * are all single-byte characters.
     */
    private static final String encryptWithRandomIv(String data, String key) {
        // A new IV on every call, so encrypting the same data twice gives different output.
        String generateRandomKey = instance.generateRandomKey();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = generateRandomKey.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] dataBytes = data.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(dataBytes, "this as java.lang.String).getBytes(charset)");
        // The key bytes go to AES unchanged, and AES accepts only 16, 24 or 32 byte keys, so the
        // key string must encode to one of those lengths.
        byte[] keyBytes = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
        byte[] encrypted = EncryptUtils.encryptAES(dataBytes, keyBytes, "AES/CBC/PKCS7Padding", bytes);
        Intrinsics.checkNotNullExpressionValue(encrypted, "encodeSource");
        String encoded = Base64Codec.encodeBytes(ArraysKt.plus(bytes, encrypted));
        Intrinsics.checkNotNullExpressionValue(encoded, "encodeBytes(ivByteArray + encodeSource)");
        return encoded;
    }

    public static final String encrypt(String data, String key) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(key, "key");
        // Maps the two base64 characters that are not URL-safe to '-' and '_'; decrypt maps them
        // back.
        String urlSafe = StringsKt.replace(StringsKt.replace(encryptWithRandomIv(data, key), '+', '-', false), '/', '_', false);
        // strip the trailing base64 padding
        while (StringsKt.endsWith(urlSafe, "=", false)) {
            urlSafe = StringsKt.removeSuffix(urlSafe, "=");
        }
        return urlSafe;
    }

    public static final String decrypt(String cipher, String key) throws IOException {
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(key, "key");
        // restore the standard base64 alphabet and padding
        String withPlus = StringsKt.replace(cipher, '-', '+', false);
        String withSlash = StringsKt.replace(withPlus, '_', '/', false);
        // Double quotes are removed, so a ciphertext still wrapped in JSON quotes decodes too.
        String unquoted = StringsKt.replace(withSlash, "\"", "", false);
        // Base64 needs a length divisible by four; for example a 22-character input gets two '='
        // appended to reach 24.
        if (unquoted.length() % 4 != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(unquoted);
            while (sb.length() % 4 != 0) {
                sb.append("=");
            }
            unquoted = sb.toString();
            Intrinsics.checkNotNullExpressionValue(unquoted, "builder.toString()");
        }
        return decryptBase64(unquoted, key);
    }

    private static final String decryptBase64(String base64, String key) throws IOException {
        byte[] decoded = Base64Codec.decode(base64);
        Intrinsics.checkNotNullExpressionValue(decoded, "base64Decrypt");
        // Input that decodes to fewer than 16 bytes makes copyOfRange throw rather than return.
        byte[] iv = ArraysKt.copyOfRange(decoded, 0, 16);
        Intrinsics.checkNotNullExpressionValue(decoded, "base64Decrypt");
        byte[] encrypted = ArraysKt.copyOfRange(decoded, 16, decoded.length);
        System.gc();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] decrypted = EncryptUtils.decryptAES(encrypted, bytes, "AES/CBC/PKCS7Padding", iv);
        // A null result from decryptAES is turned into an empty string, so this method never
        // returns null.
        if (decrypted != null) {
            return new String(decrypted, charset);
        }
        return "";
    }
}
