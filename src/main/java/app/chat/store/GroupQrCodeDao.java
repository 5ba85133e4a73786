/*
 * Declares coroutine-based reads, a delete, a flag update and a bulk insert of GroupQrCodeEntity
 * rows keyed by group id. Each method is a Kotlin suspend function seen from Java: it takes a
 * Continuation and returns either its result or a suspension marker.
 */
package app.chat.store;

import com.im.bbchat.db.model.GroupQrCodeEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GroupQrCodeDao {
    Object findByGroupId(String groupId, Continuation<? super List<GroupQrCodeEntity>> continuation);

    Object findLatestByGroupId(String groupId, Continuation<? super GroupQrCodeEntity> continuation);

    Object findHistoryByGroupId(String groupId, Continuation<? super List<GroupQrCodeEntity>> continuation);

    Object deleteByGroupId(String groupId, Continuation<? super Unit> continuation);

    Object updateFlagByGroupId(String groupId, int flag, Continuation<? super Unit> continuation);

    Object insertAll(List<GroupQrCodeEntity> list, Continuation<? super Unit> continuation);
}
