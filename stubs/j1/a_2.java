// Stands in for a renamed Room class: Migration (androidx.room.migration), under its shrunk name; is a real Migration.
package j1;

import androidx.room.migration.Migration;

public abstract class a_2 extends Migration {
    public a_2(int startVersion, int endVersion) { super(startVersion, endVersion); }
}
