// Stand-in for the crypto library's random byte source (random.RandomBytesGenerator): hands on to java.security.SecureRandom.
package random;

import java.security.SecureRandom;

public final class RandomBytesGenerator {
    private RandomBytesGenerator() {
    }

    /** size random bytes from random, or from a new SecureRandom when random is null. */
    public static byte[] randomBytes(SecureRandom random, int size) {
        byte[] bytes = new byte[size];
        (random != null ? random : new SecureRandom()).nextBytes(bytes);
        return bytes;
    }
}
