// Stand-in for Firebase's renamed EventHandler (nc.c_2): is com.google.firebase.events.EventHandler.
package nc;

import com.google.firebase.events.EventHandler;

public interface c_2<T> extends EventHandler<T> {
}
