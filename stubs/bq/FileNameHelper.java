// Stand-in for PictureSelector's file-name helper under the renamed package bq: hands on to com.luck.picture.lib.utils.DateUtils.
package bq;

import com.luck.picture.lib.utils.DateUtils;

public final class FileNameHelper {
    private FileNameHelper() {}
    /** DateUtils.getCreateFileName(prefix) */
    public static String createName(String prefix) { return DateUtils.getCreateFileName(prefix); }
}
