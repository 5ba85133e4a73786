// Stand-in for kotlinx.coroutines.Dispatchers under an invented name; hands on to it.
package coroutines;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AppDispatchers {
    private AppDispatchers() {
    }

    public static MainCoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
}
