/*
 * One action applied to a StatusView; each action class picks one state.
 */
package app.status2;

public interface ViewStatusConsumer {

    void accept(StatusView vs);
}
