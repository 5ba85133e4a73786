/*
 * Singleton factory with no fields that builds a FeatureProvider from every Dependency contributed
 * to the container plus the default FeatureSource, as FeatureProvider's component descriptor
 * requires.
 */
package app.dependency;

final class ServiceFactory implements com.google.firebase.components.ComponentFactory<Feature> {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static com.google.firebase.components.ComponentFactory<Feature> getInstance() {
        return INSTANCE;
    }

    @Override
    public Feature create(com.google.firebase.components.ComponentContainer container) {
        return new FeatureProvider(container.setOf(Dependency.class), FeatureSource.getDefault());
    }
}
