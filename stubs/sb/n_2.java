// Stand-in for Firebase's renamed Dependency (sb.n_2): hands on to com.google.firebase.components.Dependency.
package sb;

import com.google.firebase.components.Dependency;

public final class n_2 {
    private n_2() {}
    /** Dependency.setOf(anInterface) */
    public static Dependency g(Class<?> anInterface) { return Dependency.setOf(anInterface); }
}
