/*
 * Builds a Feature whose description lists group/artifact pairs: the registered Dependency set is
 * joined once at construction, and the FeatureSource's features are appended on each describe
 * call.
 */
package app.dependency;

import java.util.Iterator;
import java.util.Set;

public class FeatureProvider implements Feature {
	private final String summary;

	private final FeatureSource source;

	FeatureProvider(Set<Dependency> dependencies, FeatureSource source) {
		this.summary = joinPairs(dependencies);
		this.source = source;
	}

	public static com.google.firebase.components.Component<Feature> descriptor() {
		return com.google.firebase.components.Component.builder(Feature.class)
				 .add(com.google.firebase.components.Dependency.setOf(Dependency.class))
				 .factory(ServiceFactory.getInstance())
				 .build();
	}

	/**
	 * Joins entries as group/artifact separated by single spaces in set iteration order, e.g. a/b
	 * and c/d give a/b c/d; an empty set gives an empty string.
	 */
	private static String joinPairs(Set<Dependency> dependencies) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Dependency> iterator = dependencies.iterator(); iterator.hasNext(); ) {
			Dependency dependency = iterator.next();
			sb.append(dependency.getGroupId())
			  .append('/')
			  .append(dependency.getArtifactId());
			if (iterator.hasNext()) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	@Override
	public String describe() {
		if (source.getFeatures().isEmpty()) {
			return summary;
		}
		return summary + " " + joinPairs(source.getFeatures());
	}
}
