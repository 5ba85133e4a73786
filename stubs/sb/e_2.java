// Stand-in for Firebase's renamed ComponentContainer (sb.e_2): hands on to com.google.firebase.components.ComponentContainer.
package sb;

import com.google.firebase.components.ComponentContainer;
import java.util.Set;

public final class e_2 {
    public final ComponentContainer container;
    public e_2(ComponentContainer container) { this.container = container; }
    /** setOf(anInterface) */
    public <T> Set<T> c(Class<T> anInterface) { return container.setOf(anInterface); }
}
