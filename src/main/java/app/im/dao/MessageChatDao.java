/*
 * Contract for resolving mids to chats, implemented by MessageChatDaoImpl, skipping rows with
 * delStatus bit 1 set or an ignored type.
 */
package app.im.dao;

import cn.MessageChatAmid;

import java.util.List;
import java.util.Map;

public interface MessageChatDao {
    Map<String, String> mapChatIdToMidWithLimit(List<String> midList, int limit, List<Integer> ignoreTypes);

    Map<String, String> mapChatIdToMid(List<String> midList, List<Integer> ignoreTypes);

    List<MessageChatAmid> findChatMidAmids(List<String> midList, List<Integer> ignoreTypes);
}
