package crypto.codec;

import as.o_2;

import com.blankj.utilcode.util.EncryptUtils;

import is.d_2;
import is.m_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

import or.i_2;

/**
 * Stateless singleton. Only the IV generator is an instance method, and everything else is static.
 */
public final class AesCodec {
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
            // An index of 0 to 61 covers all 62 characters, and the loop stops at exactly 16
            // characters.
            stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        } while (stringBuffer.length() < 16);
        String result = stringBuffer.toString();
        o_2.e(result, "buffer.toString()");
        return result;
    }

    /**
     * The output is base64 of the 16 IV bytes followed by the ciphertext. decryptBase64 depends on
     * this exact layout. The IV bytes are the random string encoded with charset d_2.b, so they
     * are all single-byte characters.
     */
    private static final String encryptWithRandomIv(String data, String key) {
        String generateRandomKey = instance.generateRandomKey();
        Charset charset = d_2.b;
        byte[] bytes = generateRandomKey.getBytes(charset);
        o_2.e(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] dataBytes = data.getBytes(charset);
        o_2.e(dataBytes, "this as java.lang.String).getBytes(charset)");
        byte[] keyBytes = key.getBytes(charset);
        o_2.e(keyBytes, "this as java.lang.String).getBytes(charset)");
        byte[] encrypted = EncryptUtils.encryptAES(dataBytes, keyBytes, "AES/CBC/PKCS7Padding", bytes);
        o_2.e(encrypted, "encodeSource");
        String encoded = Base64Codec.encodeBytes(i_2.n(bytes, encrypted));
        o_2.e(encoded, "encodeBytes(ivByteArray + encodeSource)");
        return encoded;
    }

    public static final String encrypt(String data, String key) {
        o_2.f(data, "data");
        o_2.f(key, "key");
        // Replaces '+' with '-' and '/' with '_' so the result avoids characters that are special
        // in URLs. decrypt reverses both replacements.
        String urlSafe = m_2.A(m_2.A(encryptWithRandomIv(data, key), '+', '-', false, 4, null), '/', '_', false, 4, null);
        // strip the trailing base64 padding
        while (m_2.r(urlSafe, "=", false, 2, null)) {
            urlSafe = m_2.m0(urlSafe, "=");
        }
        return urlSafe;
    }

    public static final String decrypt(String cipher, String key) throws IOException {
        o_2.f(cipher, "cipher");
        o_2.f(key, "key");
        // restore the standard base64 alphabet and padding
        String withPlus = m_2.A(cipher, '-', '+', false, 4, null);
        String withSlash = m_2.A(withPlus, '_', '/', false, 4, null);
        // Drops every double quote, so a value that arrives wrapped in quotes still decodes.
        String unquoted = m_2.B(withSlash, "\"", "", false, 4, (Object) null);
        // Restores base64 padding to a multiple of 4. For example, a 22-character input gets "=="
        // appended.
        if (unquoted.length() % 4 != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(unquoted);
            while (sb.length() % 4 != 0) {
                sb.append("=");
            }
            unquoted = sb.toString();
            o_2.e(unquoted, "builder.toString()");
        }
        return decryptBase64(unquoted, key);
    }

    private static final String decryptBase64(String base64, String key) throws IOException {
        byte[] decoded = Base64Codec.decode(base64);
        o_2.e(decoded, "base64Decrypt");
        // The first 16 bytes are the IV and the rest is the ciphertext, matching
        // encryptWithRandomIv.
        byte[] iv = i_2.h(decoded, 0, 16);
        o_2.e(decoded, "base64Decrypt");
        byte[] encrypted = i_2.h(decoded, 16, decoded.length);
        System.gc();
        Charset charset = d_2.b;
        byte[] bytes = key.getBytes(charset);
        o_2.e(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] decrypted = EncryptUtils.decryptAES(encrypted, bytes, "AES/CBC/PKCS7Padding", iv);
        // If decryption returns null, an empty string is returned instead.
        if (decrypted != null) {
            return new String(decrypted, charset);
        }
        return "";
    }
}
