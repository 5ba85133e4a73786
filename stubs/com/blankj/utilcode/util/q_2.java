// Stand-in for the renamed utilcodex class FileIOUtils (q_2); hands on to com.blankj.utilcode.util.FileIOUtils.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.InputStream;

public final class q_2 {
    private q_2() {}
    public static boolean e(String filePath, byte[] bytes, boolean append, boolean isForce) { return FileIOUtils.writeFileFromBytesByChannel(filePath, bytes, append, isForce); }
    public static boolean h(String filePath, InputStream is) { return FileIOUtils.writeFileFromIS(filePath, is); }
    public static boolean f(File file, InputStream is) { return FileIOUtils.writeFileFromIS(file, is); }
}
