/*
 * Hashes a string with MD5 and returns the middle 16 of the 32 lowercase hex digits.
 */
package hashing;

import java.security.MessageDigest;

/**
 * Md5 utils
 *
 */
public class Md5Util {
    /**
     * 对给定的原始字符串进行md5哈希
     * @param souPass 原始字符串
     * @return md5哈希中间16位的字符串，出错时返回原始字符串
     */
    public static String md5(String souPass) {
        String tem = souPass;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes without an argument encodes the string in the platform's default charset.
            md.update(souPass.getBytes());

            StringBuilder buf = new StringBuilder();
            byte[] b = md.digest();
            int i = 0;
            for (byte aB : b) {
                i = aB;
                // Java bytes are signed, so adding 256 turns -1 into 255, which prints as "ff".
                // The zero pad keeps every byte at two digits; for example, 10 becomes "0a".
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }

            // Characters 8 to 23 of the 32-digit string are digest bytes 4 to 11.
            tem = buf.substring(8, 24);//取中间16位
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tem;
    }
}
