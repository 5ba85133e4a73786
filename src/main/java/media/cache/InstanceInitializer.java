package media.cache;

import app.util.collections.p_2;

final class InstanceInitializer extends p_2<MediaCache> implements zr.a_2<MediaCache> {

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
