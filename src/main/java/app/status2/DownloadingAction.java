/*
 * Shows the downloading state on a StatusView; the constructor argument is ignored.
 */
package app.status2;

public final class DownloadingAction implements ViewStatusConsumer {

    public DownloadingAction(Integer downloading) {
    }

    @Override
    public void accept(StatusView viewStatus) {
        viewStatus.showDownloading();
    }
}
