/*
 * Declares batch storage of phone-prefix records and lookup by language.
 */
package app.chat.store;

import app.entity.PhoneNumber;

import java.util.List;

public interface PhonePrefixDao {
  void insertAll(final List<PhoneNumber> list);

  List<PhoneNumber> getByLang(final String lang);
}
