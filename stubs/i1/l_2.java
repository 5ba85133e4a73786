// Stands in for a renamed Room class: EntityUpsertionAdapter (androidx.room), under its shrunk member names; hands on to the real one.
package i1;

import androidx.room.EntityUpsertionAdapter;

public final class l_2<T> {
    private final EntityUpsertionAdapter<T> adapter;

    public l_2(k_2<T> insertionAdapter, j_2<T> updateAdapter) {
        adapter = new EntityUpsertionAdapter<>(insertionAdapter, updateAdapter);
    }

    /** upsert(Iterable). */
    public void b(Iterable<? extends T> entities) { adapter.upsert(entities); }
}
