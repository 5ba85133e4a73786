/*
 * Declares IMMessageEntity access: an amid-keyed status update, a filtered single-message lookup,
 * deletion by id strings, and id lookups that return boxed, possibly null Long values.
 */
package app.im.dao;

import com.im.sdk.db.model.IMMessageEntity;

import java.util.List;

public interface MessageDao2 {

    void updateStatus(long localFileProgress, String amid);

    IMMessageEntity findMessage(Long chatId, Long id, String mid, List<Integer> types);

    void deleteByIds(List<String> msgIds);

    Long findIdByMid(String mid);

    Long findMaxIdAfter(Long id, List<Integer> types);

    Long findMidAfter(Long id, String amid, List<Integer> types);

}
