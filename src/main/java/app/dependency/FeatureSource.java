package app.dependency;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of features that FeatureProvider reads on every describe call.
 */
public final class FeatureSource {
	private static final FeatureSource DEFAULT = new FeatureSource();

	private final Set<Dependency> features = new HashSet<>();

	private FeatureSource() {
	}

	public static FeatureSource getDefault() {
		return DEFAULT;
	}

	/**
	 * A snapshot: later changes to the source do not show in a set already handed out.
	 */
	public Set<Dependency> getFeatures() {
		return Collections.unmodifiableSet(new HashSet<>(features));
	}
}
