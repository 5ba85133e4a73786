/*
 * Five view states that the status action classes switch between.
 */
package app.status2;

public interface StatusView {

    void showDefault();

    void showDownloading();

    void showDownloadSuccess();

    void showDownloadPause();

    void showDownloadFailed();
}
