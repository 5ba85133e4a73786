package app.chat.store;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of {@link CityDao} over the shared database.
 */
public final class CityDaoImpl implements CityDao {
  private final RoomDatabase __db;

  public CityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /** No type converters are needed. */
  public static List<Class<?>> dependencies() {
    return Collections.emptyList();
  }
}
