package com.im.encrypt;

public class RustEncrypt {

    static {
        // The "ecies" library is loaded before "rust". A missing library throws
        // UnsatisfiedLinkError when the class is first used.
        System.loadLibrary("ecies");
        System.loadLibrary("rust");
    }

    /**
     * 解码
     *
     * @param privKey 私钥
     * @param value   内容
     * @return 解码后文本
     */

    public static byte[] decryptData(byte[] privKey, byte[] value) {
        // Argument order is swapped on purpose: the wrapper takes the key first, but the native
        // decrypt expects the content first and the key second.
        return decrypt(value, privKey);
    }


    /**
     * 编码
     *
     * @param text 需要编码的文本
     * @param pub  用户的公钥
     * @return 编码后文本
     */
    public static byte[] encryptData(byte[] text, byte[] pub) {
        // The text goes first and the public key second, the same order as the native signature.
        return encrypt(text, pub);
    }

    /**
     * The native side receives the ciphertext first and the key second, whatever the parameter
     * names say; any new wrapper must keep that argument order.
     */
    private native static byte[] decrypt(byte[] encryptText_byte, byte[] publicKey);

    private native static byte[] encrypt(byte[] there, byte[] encryptText_byte);

}
