package media.cache;

import kotlin.jvm.internal.Lambda;

final class InstanceInitializer extends Lambda<MediaCache> implements zr.a_2<MediaCache> {

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    InstanceInitializer() {
        super(0);
    }

    @Override
    public final MediaCache d() {
        // Builds the single MediaCache held by MediaCache's lazy instance.
        return new MediaCache(null);
    }
}
