/*
 * Static helpers for file-transfer records: splitting a numeric status code into two parts, and
 * deciding from a record's fields and the network state whether it may be resumed or counts as
 * expired.
 */
package app.audio;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import app.upload2.UploadSettings;
import kotlin.Pair;

public final class FileTransferUtils {
    public final static FileTransferUtils INSTANCE = new FileTransferUtils();

    private FileTransferUtils() {
    }


    public static Pair<Integer, Integer> splitStatusCode(Integer num) {
        Pair<Integer, Integer> pair;
        if (num == null) {
            // A missing code maps to (4, 0).
            pair = new Pair<>(4, 0);
            return pair;
        }
        // The sign is dropped, then the value is split into hundreds and remainder: -1203 becomes
        // (12, 3), and 404 becomes (4, 4).
        int abs = Math.abs(num.intValue());
        return new Pair<>(Integer.valueOf(abs / 100), Integer.valueOf(abs % 100));
    }

    public static boolean isExpired(UploadSettings imFileTransferModel) {
        // Three days is 259,200,000 ms.
        long millis = TimeUnit.DAYS.toMillis(3);
        return System.currentTimeMillis() - imFileTransferModel.getFileSize() >= millis;
    }

    /**
     * Resuming is allowed for version 1, or when NetworkUtils.isConnected() holds, or otherwise only when the page
     * number is 1.
     */
    public static boolean canResume(UploadSettings imFileTransferModel) {
        if (imFileTransferModel.getVersion() == 1) {
            return true;
        }
        if (NetworkUtils.isConnected()) {
            return true;
        }
        return imFileTransferModel.getPageNumber() == 1;
    }
}
