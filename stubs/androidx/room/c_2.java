// Stands in for a renamed Room class: InvalidationTracker (androidx.room), under its shrunk name; is the real tracker.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class c_2 extends InvalidationTracker {
    public c_2(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }
}
