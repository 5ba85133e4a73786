package com.im.sdk.view.animation.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ResourceReader {
    /**
     * Per-thread buffers reused across calls, so a thread never allocates them twice; the large
     * one keeps any growth.
     */
    private static ThreadLocal<byte[]> largeBuffer = new ThreadLocal<byte[]>();
    private static ThreadLocal<byte[]> smallBuffer = new ThreadLocal<byte[]>();

    /**
     * Reads the file if it is non-null, otherwise the raw resource resId, and decodes it with the
     * default charset. Returns null on any read failure.
     */
    public static String readFileOrResource(File file, int resId) {
        byte[] bufferLargeLocal = largeBuffer.get();
        if (bufferLargeLocal == null){
            bufferLargeLocal = new byte[64 * 1024];
            largeBuffer.set(bufferLargeLocal);
        }
        int readLength = 0;
        InputStream is = null;
        try {
            if (file != null) {
                is = new FileInputStream(file);
            } else {
                is = Utils.getApp().getResources()
                        .openRawResource(resId);
            }
            byte[] bufferSmallLocal;
            bufferSmallLocal = smallBuffer.get();
            if (bufferSmallLocal == null) {
                bufferSmallLocal = new byte[4 * 1024];
                smallBuffer.set(bufferSmallLocal);
            }
            int n = 0;
            while ((n = is.read(bufferSmallLocal,0,bufferSmallLocal.length)) >= 0) {
                //dynamic buffer
                if (bufferLargeLocal.length < readLength + n) {
                    byte[] copy = new byte[bufferLargeLocal.length * 2];
                    System.arraycopy(bufferLargeLocal, 0, copy, 0, readLength);
                    bufferLargeLocal = copy;
                    largeBuffer.set(bufferLargeLocal);
                }
                if (n > 0) {
                    System.arraycopy(bufferSmallLocal, 0, bufferLargeLocal, readLength, n);
                    readLength += n;
                }

            }
        } catch (Throwable ex) {
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Throwable ignore) {
            }
        }
        // Decodes only the bytes read; a buffer kept from an earlier call may still hold old data
        // past readLength.
        return new String(bufferLargeLocal,0,readLength);
    }
}
