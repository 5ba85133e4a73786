/*
 * Stores PhoneNumber objects in the bb_phone_prefix table through Room and reads back those whose
 * lang column equals a given value. insertAll upserts a list inside one transaction using an
 * adapter built in the constructor, and getByLang builds each result with the no-argument
 * constructor and setters. Both methods refuse to run on the main thread.
 */
package app.chat.store;

import android.database.Cursor;

import app.entity.PhoneNumber;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhonePrefixDaoImpl implements PhonePrefixDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhoneNumber> __insertionAdapterOfPhoneNumber;

  public PhonePrefixDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneNumber = new EntityInsertionAdapter<PhoneNumber>(__db) {
      @Override
      protected String createQuery() {
        // Upsert: a row clashing with an existing key is replaced. Property-to-column pairing is
        // label to id, userId to name, countryCode to code, number to countryCode and nickname to
        // lang; getByLang reverses exactly this pairing, so the two must be changed together.
        return "INSERT OR REPLACE INTO `bb_phone_prefix` (`id`,`name`,`code`,`countryCode`,`lang`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PhoneNumber entity) {
        if (entity.getLabel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLabel());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCountryCode());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNumber());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNickname());
        }
      }
    };
  }

  /**
   * No type converters are needed because all five columns are plain text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<PhoneNumber> list) {
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // One upsert per element, all committed together or, if any throws, none.
      this.__insertionAdapterOfPhoneNumber.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<PhoneNumber> getByLang(final String lang) {
    // Uses SQL equality, so a null lang binds NULL, which compares equal to nothing, and the
    // result is an empty list.
    final String _sql = "select * from bb_phone_prefix where lang == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (lang == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, lang);
    }
    this.__db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final List<PhoneNumber> _result = new ArrayList<PhoneNumber>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PhoneNumber _item;
        // Each row starts from an empty PhoneNumber and is filled through setters, with NULL
        // columns passed on as null.
        _item = new PhoneNumber();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setLabel(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setUserId(_tmpName);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCountryCode(_tmpCode);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        // The countryCode column feeds setNumber, while the code column fed setCountryCode above,
        // mirroring the bind order in the constructor.
        _item.setNumber(_tmpCountryCode);
        final String _tmpLang;
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _tmpLang = null;
        } else {
          _tmpLang = _cursor.getString(_cursorIndexOfLang);
        }
        _item.setNickname(_tmpLang);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to Room's pool whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
