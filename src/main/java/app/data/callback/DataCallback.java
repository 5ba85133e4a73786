/*
 * Receives a load's start and completion signals, and each result list with an integer.
 */
package app.data.callback;

import java.util.List;

public interface DataCallback<T> {
    void onLoadComplete();

    void onLoadStart();

    void onResult(int i, List<T> list);
}
