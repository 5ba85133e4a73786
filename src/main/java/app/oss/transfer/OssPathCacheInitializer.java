/*
 * Zero-argument factory that the lazy in OssPathCache calls to build its one shared instance.
 */
package app.oss.transfer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OssPathCacheInitializer extends Lambda<OssPathCache> implements Function0<OssPathCache> {

    public static final OssPathCacheInitializer INSTANCE = new OssPathCacheInitializer();

    OssPathCacheInitializer() {
        super(0);
    }

    @Override
    public final OssPathCache invoke() {
        return new OssPathCache(null);
    }
}
