// Stands in for a renamed Room class: CoroutinesRoom (androidx.room), under its shrunk member names.
package i1;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class f_2 {
    private f_2() {}

    /** execute with a cancellation signal. */
    public static <R> Object a(RoomDatabase db, boolean inTransaction, CancellationSignal signal,
            Callable<R> callable, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, inTransaction, signal, callable, continuation);
    }

    /** execute. */
    public static <R> Object b(RoomDatabase db, boolean inTransaction, Callable<R> callable,
            Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, inTransaction, callable, continuation);
    }
}
