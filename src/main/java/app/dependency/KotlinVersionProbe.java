/*
 * Reports the Kotlin runtime version text, or null when Kotlin classes cannot be loaded.
 */
package app.dependency;

import kotlin.KotlinVersion;

public final class KotlinVersionProbe {
	public static String version() {
		try {
			return KotlinVersion.CURRENT.toString();
		} catch (NoClassDefFoundError ignored) {
			return null;
		}
	}
}
