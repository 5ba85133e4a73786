/*
 * Event contract exposing an integer type, a data payload and an accept hook.
 */
package app.event;

public interface EventMessage {
    void accept(java.lang.Object obj);

    java.lang.Object getData();

    int getEventType();
}
