package app.dependency;

/**
 * A group/artifact pair; two are equal when both parts are, so a set holds each pair once.
 */
public final class Dependency {
	private final String groupId;

	private final String artifactId;

	private Dependency(String groupId, String artifactId) {
		this.groupId = groupId;
		this.artifactId = artifactId;
	}

	public static Dependency of(String group, String artifact) {
		return new Dependency(group, artifact);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getArtifactId() {
		return artifactId;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Dependency)) {
			return false;
		}
		Dependency that = (Dependency) other;
		return groupId.equals(that.groupId) && artifactId.equals(that.artifactId);
	}

	@Override
	public int hashCode() {
		return groupId.hashCode() * 31 + artifactId.hashCode();
	}
}
