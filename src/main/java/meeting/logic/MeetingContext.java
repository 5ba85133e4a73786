/*
 * Meeting session state built on ImSession: a RoomDatabase connector, an auth listener, and
 * per-meeting sequence numbers and temporary statuses kept in maps inside the space cache under
 * "meeting_sequence" and "temp_status". The connector must be set before getDataBase can return a
 * database. Each setter reads its map from the cache, creates a LinkedHashMap when none is there,
 * puts the entry and stores the map again, so the getters see every value set so far.
 */
package meeting.logic;

import app.im.ImContextSpace;
import app.im.ImSession;

import app.meeting.MeetingSdk;

import kotlin.jvm.internal.TypeIntrinsics;

import com.im.meeting.db.MeetingDataBase;

import coroutine.task.DBQueue;

import androidx.room.RoomDatabase;

import com.im.common.db.event.EventCenter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MeetingContext extends ImSession<MeetingDataBase, MeetingDataBase> {


  private MeetingSdk.AuthVerifier listener;

  /** The meeting database the user's queue opened; the sdk sets it when it opens it. */
  private RoomDatabase connector;

  public RoomDatabase getConnector() {
    return connector;
  }

  public void setConnector(RoomDatabase connector) {
    this.connector = connector;
  }

  /** Where the meeting events go out to the screens' event centers. */
  public EventCenter.Companion getEventBus() {
    return EventCenter.companion;
  }

  public MeetingDataBase getDataBase() {
    RoomDatabase connector = getConnector();
    // Null when no connector has been set or when it is some other RoomDatabase type.
    return (MeetingDataBase) ((connector instanceof MeetingDataBase) ? connector : null);
  }

  public MeetingSdk.AuthVerifier getListener() {
    return this.listener;
  }

  public MeetingContext(
      ImContextSpace space, DBQueue<MeetingDataBase> userDBQueue,
      DBQueue<MeetingDataBase> shareDBQueue
  ) {
    super(null, null, space, userDBQueue, shareDBQueue);
  }

  public void setListener(MeetingSdk.AuthVerifier authVerifier) {
    this.listener = authVerifier;
  }

  public final long getSequence(String meetingId) {
    Object obj = getSpace().getCache().get("meeting_sequence");
    Map currentSeqMap = TypeIntrinsics.isMutableMap(obj) ? (Map) obj : null;
    Long currSeq = currentSeqMap != null ? (Long) currentSeqMap.get(meetingId) : null;
    // -1 means no sequence is known: either the cache holds no map or the map has no entry for
    // meetingId, as before the first setSequence.
    return currSeq != null ? currSeq : -1L;

  }

  public final Integer getTempStatus(String meetingId) {
    Object obj = getSpace().getCache().get("temp_status");
    Map map = TypeIntrinsics.isMutableMap(obj) ? (Map) obj : null;
    if (map != null) {
      return (Integer) map.get(meetingId);
    }
    // Null both when the map is missing and when meetingId has no entry or was set to null.
    return null;
  }

  public final void setSequence(String meetingId, long sequence) {
    Object obj = getSpace().getCache().get("meeting_sequence");
    Map sequenceMap = TypeIntrinsics.isMutableMap(obj) ? (Map) obj : null;
    if (sequenceMap == null) {
      // A cached value that is not a map is replaced by this new map, so that value is lost.
      sequenceMap = new LinkedHashMap();
    }
    sequenceMap.put(meetingId, Long.valueOf(sequence));
    // Putting the map back stores a newly created map; for an existing map it stores the same
    // object again.
    getSpace().getCache().put("meeting_sequence", sequenceMap);
  }

  public final void setTempStatus(String meetingId, Integer status) {
    Object obj = getSpace().getCache().get("temp_status");
    Map statusMap = TypeIntrinsics.isMutableMap(obj) ? (Map) obj : null;
    if (statusMap == null) {
      statusMap = new LinkedHashMap();
    }
    statusMap.put(meetingId, status);
    getSpace().getCache().put("temp_status", statusMap);
  }
}
