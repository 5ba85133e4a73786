/*
 * Declares the asynchronous operations on meetings and meeting users: lookups keyed by strings,
 * string lists or ints, single-field updates, deletions, event saving and a token fetch. Each
 * method has the compiled shape of a Kotlin suspend function. The trailing Continuation carries
 * the real result type, and the declared Object return is either that result or the coroutine
 * suspension marker, so a Java caller must handle both cases.
 */
package meeting.api;

import app.result.Result2;

import java.util.List;

import app.upload2.BucketInfoEntity;
import app.upload2.UploadSettings;
import chat.state.UiState;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * MeetingApi — public interface over the meeting domain.
 */
public interface MeetingApi {

    Object getMeeting(String str, Continuation<? super BucketInfoEntity> continuation);

    Object checkMeetingUser(String str, String str2, Continuation<? super Result2<Boolean>> continuation);

    /**
     * Methods that resume with kotlin.Unit, like this one, deliver no value; completion itself is
     * the result.
     */
    Object clearAll(Continuation<? super Unit> continuation);

    Object clearTable(Continuation<? super Unit> continuation);

    Object deleteMeeting(String str, Continuation<? super Unit> continuation);

    Object deleteUsers(List<String> list, Continuation<? super Unit> continuation);

    /**
     * Three methods share the shape List<String> to List<String>: this one, getExistingIds and
     * getPendingIds. The types alone do not tell them apart.
     */
    Object filterExistingIds(List<String> list, Continuation<? super List<String>> continuation);

    Object findUserByRtcUid(int i, List<String> list, Continuation<? super UploadSettings> continuation);

    Object findUsers(List<String> list, Continuation<? super List<UploadSettings>> continuation);

    Object getCurrentUserId(Continuation<? super String> continuation);

    Object getExistingIds(List<String> list, Continuation<? super List<String>> continuation);

    Object getLastSyncTime(Continuation<? super Long> continuation);

    Object getLatestTimestamp(Continuation<? super Long> continuation);

    Object getMeetingByUid(String str, Continuation<? super BucketInfoEntity> continuation);

    Object getPendingIds(List<String> list, Continuation<? super List<String>> continuation);

    Object getUser(String str, Continuation<? super UploadSettings> continuation);

    Object getUsersByIds(List<String> list, Continuation<? super List<UploadSettings>> continuation);

    Object getUsersByStatus(int i, Continuation<? super List<UploadSettings>> continuation);

    /**
     * Unlike the other writes, which resume with Unit, insertion resumes with a Long.
     */
    Object insertUser(UploadSettings uploadSettings, Continuation<? super Long> continuation);

    Object queryUsers(int i, int i2, Continuation<? super List<UploadSettings>> continuation);

    Object removeUsers(List<String> list, Continuation<? super Unit> continuation);

    Object saveEvents(List<UiState> list, Continuation<? super Unit> continuation);

    Object updateAudioStatus(String str, int i, Continuation<? super Unit> continuation);

    Object updateEndReason(String str, int i, Continuation<? super Unit> continuation);

    Object updateInterruptReason(String str, int i, Continuation<? super Unit> continuation);

    Object updateInviteState(String str, int i, long j, Continuation<? super Unit> continuation);

    Object updateJoinTime(String str, long j, Continuation<? super Unit> continuation);

    Object updateStatus(String str, int i, Continuation<? super Unit> continuation);

    Object updateVideoStatus(String str, int i, Continuation<? super Unit> continuation);

    /**
     * The wildcard payload gives callers no static type for what Result2 carries, so they must
     * cast it.
     */
    Object fetchRtcToken(String str, String str2, int i, Continuation<? super Result2<? extends Object>> continuation);
}
