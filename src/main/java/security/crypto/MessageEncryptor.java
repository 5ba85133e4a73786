/*
 * Wraps RustEncrypt calls with Base64 text on both sides, converting keys and results through
 * Base64Codec. encryptSelfKey lets exceptions propagate, while decryptMessage turns a null input
 * or any exception into an empty string.
 */
package security.crypto;

import com.im.encrypt.RustEncrypt;

import crypto.codec.Base64Codec;

import keys.KeyBundle;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import random.RandomBytesGenerator;

public final class MessageEncryptor {
    private String keyCache = "";

    @Nullable
    public final KeyBundle getKeyBundle() {
        return null;
    }

    @NotNull
    public final String encryptSelfKey(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "selfKey");
        // The Base64-decoded selfKey goes to RustEncrypt.decryptData together with the bytes from
        // RandomBytesGenerator.randomBytes(null, 32), and the output is returned Base64-encoded.
        byte[] decryptData = RustEncrypt.decryptData(RandomBytesGenerator.randomBytes(null, 32), Base64Codec.toBytes(str));
        String encodeBytes = Base64Codec.encodeBytes(decryptData);
        Intrinsics.checkNotNullExpressionValue(encodeBytes, "encodeBytes(decryptData)");
        return encodeBytes;
    }

    @NotNull
    public final String decryptMessage(@Nullable byte[] bArr, @NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "msgKey");
        if (bArr == null) {
            return "";
        }
        try {
            // The message bytes and the Base64-decoded msgKey go to RustEncrypt.encryptData, and
            // its output is returned as Base64.
            String encodeBytes = Base64Codec.encodeBytes(RustEncrypt.encryptData(bArr, Base64Codec.toBytes(str)));
            Intrinsics.checkNotNullExpressionValue(encodeBytes, "encodeBytes(encryptData)");
            return encodeBytes;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
