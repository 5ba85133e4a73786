package app.dependency;

/**
 * Stateless singleton; each call builds a fresh FeatureProvider with the default source.
 */
final class ServiceFactory implements sb.g_2 {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static sb.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(sb.e_2 container) {
        return new FeatureProvider(container.c(Dependency.class), FeatureSource.getDefault());
    }
}
