/*
 * Shows the download-success state on a StatusView; the constructor argument is ignored.
 */
package app.status2;

public final class DownloadSuccessAction implements ViewStatusConsumer  {

    public DownloadSuccessAction(Integer downloadSuccess) {
    }

    @Override
    public void accept(StatusView viewStatus) {
        viewStatus.showDownloadSuccess();
    }
}
