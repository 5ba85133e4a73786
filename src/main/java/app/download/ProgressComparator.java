/*
 * Orders UploadSettings by fileSize ascending; UploadProgressManager stores the queue time there,
 * so older entries come first.
 */
package app.download;

import app.upload2.UploadSettings;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ProgressComparator<T> implements Comparator<UploadSettings> {

    @Override
    public final int compare(UploadSettings t1, UploadSettings t2) {
        return ComparisonsKt.compareValues(t1.getFileSize(), t2.getFileSize());
    }
}
