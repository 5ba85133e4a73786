package app.dependency;

public class QueryFactory {
	/**
	 * group and artifact go to Dependency.of; the result is typed as Dependency.
	 */
	public static sb.d_2<?> createQuery(String group, String artifact) {
		return sb.d_2.g(Dependency.of(group, artifact), Dependency.class);
	}
}
