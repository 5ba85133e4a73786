/*
 * Computes SHA-1 digests as lowercase hex, either streamed from a content URI or file path, or
 * taken from an in-memory byte array. sha1OfUri returns a Pair whose first element is always empty
 * and whose second holds the digest, or two empty strings on any exception. sha1Hex returns the
 * hex string, or null if an exception occurs.
 */
package hashing;

import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Sha1Util  {
    public static Pair<String, String> sha1OfUri(String uri) {
        String hash;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            int read;
            InputStream stream;
            // Reads in 64 KiB chunks, so a large file is hashed without loading it into memory all
            // at once.
            byte[] buff = new byte[65536];
            Uri parsedUri = Uri.parse(uri);
            // A string with a scheme, such as content:, is opened through the app's
            // ContentResolver at any SDK level; a string without a scheme is treated as a file
            // path.
            if (Build.VERSION.SDK_INT >= 30 && parsedUri.isAbsolute()) {
                stream = Utils.getApp().getContentResolver().openInputStream(parsedUri);
            } else if (parsedUri.isAbsolute()) {
                stream = Utils.getApp().getContentResolver().openInputStream(parsedUri);
            } else {
                stream = new FileInputStream(FileUtils.getFileByPath(uri));
            }
            try {
                while (true) {
                    read = stream.read(buff);
                    if (read == -1) {
                        break;
                    }
                    // A read can return 0 before the end of the stream, so only positive counts
                    // are passed to the digest.
                    if (read > 0) {
                        md.update(buff, 0, read);
                    }
                }
            } finally {
                // The finally block closes the stream even when a read throws; the exception then
                // reaches the outer catch and produces the empty pair.
                stream.close();
            }
            hash = ConvertUtils.bytes2HexString(md.digest(), false);
        } catch (Exception exception) {
            return new Pair<>("", "");
        }
        return new Pair<>("", hash);
    }

    public static String sha1Hex(byte[] bytes) {
        // hexEncode
        char[] HEX_ARRAY = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        };
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(bytes);
            byte[] digest = md.digest();
            // A SHA-1 digest is 20 bytes, so the result is 40 characters long.
            char[] hexChars = new char[digest.length * 2];
            int j = 0;
            for (byte b : digest) {
                // Masking with 0xFF maps the signed byte to 0 to 255, and its high and low four
                // bits index the hex table; for example, byte -1 gives 255, written as "ff".
                int i = b & 0xFF;
                hexChars[j++] = HEX_ARRAY[i >>> 4];
                hexChars[j++] = HEX_ARRAY[i & 0x0F];
            }
            return new String(hexChars);
        } catch (Exception exception) {
            return null;
        }
    }
}
