/*
 * Meeting helpers, reached statically or through INSTANCE. They register lifecycle-bound event
 * listeners, wire net services, and keep an unfinished meeting's id in the context's MMKV under
 * the key "unfinish_meeting". The save, get and clear methods skip the store when the context has
 * no kv. applyServiceConfig copies the meeting service's settings into another NetService.
 * initMeetingService connects the sdk and then configures a named service from it.
 */
package meeting.logic;

import androidx.lifecycle.LifecycleOwner;

import app.meeting.MeetingSdk;

import app.net.HeaderSupplier;
import app.net.NetService;

import com.im.common.db.event.EventCenter;
import com.tencent.mmkv.MMKV;

import im.meeting.event.MeetingEvent;
import im.meeting.event.MeetingUserEvent;

public final class MeetingHelper {

  private final String unfinishMeeting = "unfinish_meeting";
  public static final MeetingHelper INSTANCE = new MeetingHelper();

  private MeetingHelper() {
  }

  public static EventCenter<MeetingEvent> registerMeetingListener(
      LifecycleOwner context, MeetingEvent.MeetingEventListener callback
  ) {
    // The filter event carries the callback, and the EventCenter is bound to the given lifecycle
    // owner.
    EventCenter<MeetingEvent> filterEvent =
        EventCenter.companion.create(context)
            .setFilterEvent(new MeetingEvent(null, 1, null)
                .setCallback(callback));
    return filterEvent;
  }

  public static EventCenter<MeetingUserEvent> registerFileListener(
      LifecycleOwner context, MeetingUserEvent.Callback callback
  ) {
    EventCenter<MeetingUserEvent> filterEvent =
        EventCenter.companion.create(context)
            .setFilterEvent(new MeetingUserEvent(null)
                .setCallback(callback));

    return filterEvent;
  }

  public final void clearUnfinishMeeting(String meetingId, MeetingContext context) {
    MMKV kv = context.getKv();
    if (kv != null) {
      // Passes an empty string for the key, which is the same value getUnfinishMeeting returns
      // when nothing is found.
      kv.n(unfinishMeeting, "");
    }
  }

  public static NetService applyServiceConfig(NetService net, MeetingContext context) {
    // Looks up the service by the literal name "MEETING_SERVICE_NAME", creating it if needed.
    NetService service = context.getNetFactory().getOrCreate("MEETING_SERVICE_NAME", context);
    net.setInterceptor(service.getInterceptor());
    net.setConfig(service.getConfig());
    net.setHost(service.getHost());
    HeaderSupplier headerProvider = service.getHeaderProvider();
    // net keeps its own header provider when the meeting service has none.
    if (headerProvider != null) {
      net.setHeaderProvider(headerProvider);
    }
    HeaderSupplier headerProvider1 = service.getHeaderProvider();
    if (headerProvider1 != null) {
      net.setHeaderProvider(headerProvider1);
    }
    // Returns the same net object it was given, now changed.
    return net;
  }

  public static String joinWithUid(String meetingId, String uid) {
    // There is no separator: "m1" and "u2" give "m1u2", unlike the underscore used by
    // ChatKeyBuilder.
    return meetingId + uid;
  }

  public final void initMeetingService(
      String serviceName,
      String token,
      MeetingSdk meetingSdk
  ) {

    NetService service = meetingSdk.getService().getNetFactory().getOrCreate(serviceName, meetingSdk.getService());

    // connect is called after the service is fetched but before any setting is applied to it.
    meetingSdk.connect();

    service.setInterceptor(meetingSdk.getSocketHandler());
    service.setConfig(meetingSdk.getConfig().getAesConfig());
    // The sdk's display name is used as the service host, and its push callback as the header
    // provider.
    service.setHost(meetingSdk.getDisplayName());
    service.setHeaderProvider(meetingSdk.getPushCallback());
    service.setToken(token);

  }

  public final String getUnfinishMeeting(MeetingContext context) {
    MMKV kv = context.getKv();
    String value = (kv != null) ? kv.g(unfinishMeeting) : null;

    // A missing kv and a null value both give "", so callers can test for an empty string.
    return (value == null) ? "" : value;
  }

  public final void saveUnfinishMeeting(String meetingId, MeetingContext context) {
    MMKV kv = context.getKv();
    if (kv != null) {
      kv.n(unfinishMeeting, meetingId);
    }
  }
}
