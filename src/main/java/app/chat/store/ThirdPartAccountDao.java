/*
 * Declares one read returning PhoneNumber2 rows for a list of ids.
 */
package app.chat.store;

import app.entity.PhoneNumber2;

import java.util.List;

public interface ThirdPartAccountDao {
    List<PhoneNumber2> findByIds(List<String> list);
}
