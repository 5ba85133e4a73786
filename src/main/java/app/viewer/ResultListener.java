/*
 * Callback that receives a file path string as its result.
 */
package app.viewer;

public interface ResultListener {
    void onResult(String filePath);
}
