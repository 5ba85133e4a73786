package eventbus;

import app.event.EventMessage;

/** An event of the app's event bus (EventCenter) that takes the posted data in onEvent. */
public interface ChatDelegate extends EventMessage {
    void onEvent(Object info);

    @Override
    default void accept(Object obj) {
        onEvent(obj);
    }
}
