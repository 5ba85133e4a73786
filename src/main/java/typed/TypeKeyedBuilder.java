/*
 * Self-typed builder contract whose registerListener takes a Class and a matching EventHandler and
 * returns T.
 */
package typed;

import com.google.firebase.events.EventHandler;

public interface TypeKeyedBuilder<T extends TypeKeyedBuilder<T>> {
    <U> T registerListener(Class<U> cls, EventHandler<? super U> messageSender);
}
