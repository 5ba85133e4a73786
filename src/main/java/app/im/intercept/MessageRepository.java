/*
 * intercept receives a MessageQuery whose proceed passes on a list of message entities. Both are
 * Kotlin-style suspending calls that deliver a List through the Continuation.
 */
package app.im.intercept;

import com.im.sdk.db.model.IMMessageEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface MessageRepository {

    Object intercept(@NotNull MessageRepository.MessageQuery messageQuery, @NotNull Continuation<? super List<IMMessageEntity>> tm);

    public interface MessageQuery {
        Object proceed(@NotNull List<IMMessageEntity> list, @NotNull Continuation<? super List<IMMessageEntity>> tm);
    }

}
