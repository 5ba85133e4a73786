// Stand-in server side of the app's body encryption (the servers' AES layer, which can't be had):
// AES/CBC/PKCS7 with a 16-character random IV, sent as base64url(IV || ciphertext) without padding,
// the layout the app's crypto.codec.AesCodec writes and reads.
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WireAes {
    private static final String ALNUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private WireAes() {
    }

    public static String encrypt(String text, String key) {
        try {
            StringBuilder iv = new StringBuilder();
            while (iv.length() < 16) {
                iv.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
            }
            byte[] ivBytes = iv.toString().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(ivBytes));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(ivBytes, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not cipher text of this key. */
    public static String decrypt(String cipherText, String key) {
        if (cipherText == null || key == null || key.length() != 16) {
            return null;
        }
        try {
            String b64 = cipherText.replace("\"", "").trim().replace('+', '-').replace('/', '_');
            while (b64.endsWith("=")) {
                b64 = b64.substring(0, b64.length() - 1);
            }
            byte[] all = Base64.getUrlDecoder().decode(b64);
            if (all.length < 32) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(all, 0, 16));
            String plain = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
            // A wrong key ends in valid padding about once in 256 tries; its text is then no JSON body.
            String t = plain.trim();
            boolean json = t.isEmpty() || t.startsWith("{") && t.endsWith("}") || t.startsWith("[") && t.endsWith("]");
            return json ? plain : null;
        } catch (Exception e) {
            return null;
        }
    }
}
