/*
 * Makes a P-256 key pair with the JDK, packs the public point in the 65-byte uncompressed form (a
 * 4 marker, then 32-byte X and Y) and the private scalar in 32 bytes, and checks that
 * RustEncrypt's native calls round-trip a text with them while decryption with another 32-byte
 * array throws.
 */
package com.im.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Under Robolectric like the other tests: a JNI library loads into one class loader per JVM only.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RustEncryptTest {
    /**
     * Writes v right-aligned into 32 bytes at off: toByteArray is big-endian two's complement, so
     * a 33-byte value with a leading sign byte loses it, and a 31-byte value lands at off+1.
     */
    private static void put(byte[] dst, int off, BigInteger v) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, dst, off + 32 - n, n);
    }

    @Test
    public void encryptedWithPublicKeyDecryptsOnlyWithItsPrivateKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = gen.generateKeyPair();
        byte[] pub = new byte[65];
        pub[0] = 4;
        put(pub, 1, ((ECPublicKey) pair.getPublic()).getW().getAffineX());
        put(pub, 33, ((ECPublicKey) pair.getPublic()).getW().getAffineY());
        byte[] priv = new byte[32];
        put(priv, 0, ((ECPrivateKey) pair.getPrivate()).getS());

        byte[] text = "conversation key".getBytes();
        byte[] cipher = RustEncrypt.encryptData(text, pub);
        assertArrayEquals(text, RustEncrypt.decryptData(priv, cipher));
        assertThrows(IllegalArgumentException.class, () -> RustEncrypt.decryptData(new byte[32], cipher));
    }
}
