// Stand-in for androidx.collection.ArrayMap under a renamed name (n = valueAt, g = indexOfKey); extends it.
package b0;

import androidx.collection.ArrayMap;

public class a_2<K, V> extends ArrayMap<K, V> {
    public a_2() {
    }

    public V n(int index) {
        return valueAt(index);
    }

    public int g(Object key) {
        return indexOfKey(key);
    }
}
