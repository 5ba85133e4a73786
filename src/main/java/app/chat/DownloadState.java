/*
 * Lists the three states a download can be in: failed, in progress or done.
 */
package app.chat;

public enum DownloadState {
    DOWN_FAIL, DOWN_LOADING, DOWN_SUCCESS
}
