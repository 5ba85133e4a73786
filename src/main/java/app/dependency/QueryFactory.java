/*
 * Registers one group/artifact Dependency into the set that FeatureProvider's component collects.
 */
package app.dependency;

public class QueryFactory {
	public static com.google.firebase.components.Component<?> createQuery(String group, String artifact) {
		return com.google.firebase.components.Component.intoSet(Dependency.of(group, artifact), Dependency.class);
	}
}
