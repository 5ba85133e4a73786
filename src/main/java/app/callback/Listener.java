package app.callback;

/**
 * Told of the one event ListenerHolder passes on.
 */
public interface Listener {
    void onEvent();
}
