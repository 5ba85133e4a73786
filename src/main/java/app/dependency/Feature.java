package app.dependency;

/**
 * Published through FeatureProvider.descriptor(); describe() gives the group/artifact pairs.
 */
public interface Feature {
	String describe();
}
