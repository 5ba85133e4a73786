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

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
