/*
 * Shows the default state on a StatusView; the constructor argument is ignored.
 */
package app.status2;

public final class DefaultStatusAction implements ViewStatusConsumer {

    public DefaultStatusAction(Integer downloadFailed) {
    }

    @Override
    public void accept(StatusView viewStatus) {
        viewStatus.showDefault();
    }
}
