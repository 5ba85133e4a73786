// Stands in for a renamed Room class: TableInfo (androidx.room.util) with Column (a_2), ForeignKey (c_2), Index (e_2); hands on to the real one.
package k1;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class f_2 {
    private final TableInfo info;

    private f_2(TableInfo info) { this.info = info; }

    public f_2(String name, Map<String, a_2> columns, Set<c_2> foreignKeys, Set<e_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_2> e : columns.entrySet()) realColumns.put(e.getKey(), e.getValue().real);
        Set<TableInfo.ForeignKey> realKeys = new HashSet<>();
        for (c_2 k : foreignKeys) realKeys.add(k.real);
        Set<TableInfo.Index> realIndices = new HashSet<>();
        for (e_2 i : indices) realIndices.add(i.real);
        this.info = new TableInfo(name, realColumns, realKeys, realIndices);
    }

    /** read. */
    public static f_2 a(SupportSQLiteDatabase db, String tableName) { return new f_2(TableInfo.read(db, tableName)); }

    @Override
    public boolean equals(Object o) { return o instanceof f_2 && info.equals(((f_2) o).info); }

    @Override
    public int hashCode() { return info.hashCode(); }

    @Override
    public String toString() { return info.toString(); }

    /** TableInfo.Column. */
    public static final class a_2 {
        final TableInfo.Column real;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            real = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    /** TableInfo.ForeignKey. */
    public static final class c_2 {
        final TableInfo.ForeignKey real;

        public c_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            real = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }
    }

    /** TableInfo.Index. */
    public static final class e_2 {
        final TableInfo.Index real;

        public e_2(String name, boolean unique, List<String> columns, List<String> orders) {
            real = new TableInfo.Index(name, unique, columns, orders);
        }
    }
}
