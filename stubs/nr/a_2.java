// Stand-in for Firebase's renamed Provider (nr.a_2): is com.google.firebase.inject.Provider.
package nr;

import com.google.firebase.inject.Provider;

public interface a_2<T> extends Provider<T> {
}
