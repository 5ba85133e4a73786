/*
 * Shows the download-paused state on a StatusView; the constructor argument is ignored.
 */
package app.status2;

public final class DownloadPauseAction implements ViewStatusConsumer {
    public DownloadPauseAction(Integer downloadPause) {
    }

    @Override
    public void accept(StatusView viewStatus) {
        viewStatus.showDownloadPause();
    }
}
