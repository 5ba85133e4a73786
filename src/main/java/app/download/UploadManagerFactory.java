/*
 * A zero-argument function that builds a fresh UploadProgressManager; UploadProgressManager's lazy
 * singleton uses it as the initializer and calls it at most once.
 */
package app.download;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UploadManagerFactory extends Lambda<UploadProgressManager> implements Function0<UploadProgressManager> {

    public static final UploadManagerFactory INSTANCE = new UploadManagerFactory();

    UploadManagerFactory() {
        super(0);
    }

    @Override
    public final UploadProgressManager invoke() {
        return new UploadProgressManager(null);
    }
}
