package crypto.codec;

import java.io.IOException;
import java.util.Base64;

/**
 * Standard base64 (with padding) of the bytes AesCodec sends and reads.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** The bytes of base64 text (MessageEncryptor's keys); unlike decode, bad text throws IllegalArgumentException. */
    public static byte[] toBytes(String text) {
        return Base64.getDecoder().decode(text);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
