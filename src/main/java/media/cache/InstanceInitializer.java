/*
 * Kotlin zero-argument lambda that builds a new MediaCache; MediaCache's synchronized lazy calls
 * it once for the shared instance.
 */
package media.cache;

import kotlin.jvm.internal.Lambda;

final class InstanceInitializer extends Lambda<MediaCache> implements kotlin.jvm.functions.Function0<MediaCache> {

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    InstanceInitializer() {
        super(0);
    }

    @Override
    public final MediaCache invoke() {
        return new MediaCache(null);
    }
}
