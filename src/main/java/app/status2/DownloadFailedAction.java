/*
 * Shows the download-failed state on a StatusView; the constructor argument is ignored.
 */
package app.status2;

public final class DownloadFailedAction implements ViewStatusConsumer {

    public DownloadFailedAction(Integer downloadFailed) {
    }

    @Override
    public void accept(StatusView viewStatus) {
        viewStatus.showDownloadFailed();
    }
}
