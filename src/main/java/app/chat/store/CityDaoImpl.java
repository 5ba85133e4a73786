/*
 * Stores and reads city rows of bb_city through raw SQL, packing each row into an UploadConfig
 * field by field as CityDao describes. insertAll writes a batch in one transaction. The three
 * finders only build a WHERE clause and its arguments and hand them to query, which turns every
 * cursor row back into an UploadConfig.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.UploadConfig;

import java.util.ArrayList;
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

  @Override
  public void insertAll(List<UploadConfig> list) {
    // The whole batch commits together: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and none of the rows are kept.
    SupportSQLiteDatabase db = __db.getOpenHelper().getWritableDatabase();
    db.beginTransaction();
    try {
      for (UploadConfig c : list) {
        // OR REPLACE makes a conflicting row give way to the new one instead of failing the batch;
        // the argument order follows the column list, so token lands in id and key in pid.
        db.execSQL("INSERT OR REPLACE INTO `bb_city` (`id`,`name`,`code`,`lang`,`pid`,`level`) VALUES (?,?,?,?,?,?)",
            new Object[] {c.getToken(), c.getName(), c.getUrl(), c.getMimeType(), c.getKey(), c.getStatus()});
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<UploadConfig> findByLang(String lang) {
    return query("SELECT * FROM bb_city WHERE lang = ? AND level = 1", new Object[] {lang});
  }

  @Override
  public List<UploadConfig> findByLangAndPid(String lang, String pid) {
    return query("SELECT * FROM bb_city WHERE lang = ? AND pid = ?", new Object[] {lang, pid});
  }

  @Override
  public List<UploadConfig> findByLangAndPids(String lang, List<String> pids) {
    // One placeholder per pid after lang's: pids [a, b] gives "pid IN (?,?)" with arguments [lang,
    // a, b].
    StringBuilder sql = new StringBuilder("SELECT * FROM bb_city WHERE lang = ? AND pid IN (");
    Object[] args = new Object[pids.size() + 1];
    args[0] = lang;
    for (int i = 0; i < pids.size(); i++) {
      sql.append(i == 0 ? "?" : ",?");
      args[i + 1] = pids.get(i);
    }
    return query(sql.append(")").toString(), args);
  }

  private List<UploadConfig> query(String sql, Object[] args) {
    List<UploadConfig> result = new ArrayList<>();
    try (Cursor cursor = __db.query(new SimpleSQLiteQuery(sql, args))) {
      while (cursor.moveToNext()) {
        UploadConfig c = new UploadConfig();
        c.setToken(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        c.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        c.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("code")));
        c.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("lang")));
        c.setKey(cursor.getString(cursor.getColumnIndexOrThrow("pid")));
        int level = cursor.getColumnIndexOrThrow("level");
        // A NULL level stays null instead of turning into 0.
        c.setStatus(cursor.isNull(level) ? null : cursor.getInt(level));
        result.add(c);
      }
    }
    return result;
  }
}
