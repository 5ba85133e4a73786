// Stands in for a renamed Room class: Room (androidx.room) and its RoomDatabase.Builder, under their shrunk member names.
package i1;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class i0_2 {
    private i0_2() {}

    /** Room.databaseBuilder. */
    public static <T extends RoomDatabase> a_2<T> a(Context context, Class<T> klass, String name) {
        return new a_2<>(Room.databaseBuilder(context, klass, name));
    }

    /** RoomDatabase.Builder. */
    public static final class a_2<T extends RoomDatabase> {
        private final RoomDatabase.Builder<T> builder;

        a_2(RoomDatabase.Builder<T> builder) { this.builder = builder; }

        /** allowMainThreadQueries. */
        public a_2<T> c() { builder.allowMainThreadQueries(); return this; }

        /** build. */
        public T d() { return builder.build(); }
    }
}
