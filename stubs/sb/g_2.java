// Stand-in for Firebase's renamed ComponentFactory (sb.g_2): is com.google.firebase.components.ComponentFactory.
package sb;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public interface g_2 extends ComponentFactory<Object> {
    /** create(container) */
    Object a(e_2 container);

    @Override
    default Object create(ComponentContainer container) { return a(new e_2(container)); }
}
