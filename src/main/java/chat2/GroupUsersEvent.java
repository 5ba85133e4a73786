/*
 * Posts a group id together with a list of user ids. publish wraps both in EventData and hands the
 * event to EventCenter.companion. accept casts an incoming payload to EventData, stores it where
 * getData returns it, and calls the GroupUsersListener field when that field is non-null.
 */
package chat2;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

public final class GroupUsersEvent implements EventMessage {

    private EventData data;
    private GroupUsersListener listener;

    public GroupUsersEvent(EventData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        EventData data = (EventData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return GroupUsersEvent.class.getSimpleName().hashCode();
    }

    @NoArgsConstructor
    @AllArgsConstructor
    public static class EventData {
        private String groupId;
        private List<String> uids;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EventData)) {
                return false;
            }
            EventData other = (EventData) o;
            // List equality is order-sensitive, so the same users in another order make two
            // EventData objects unequal.
            return Objects.equals(groupId, other.groupId) && Objects.equals(uids, other.uids);
        }

        @Override
        public int hashCode() {
            // Example: groupId null and uids null give 0*31 + 0 = 0. A non-null groupId
            // contributes its hash times 31 before the list hash is added.
            int result = (groupId == null ? 0 : groupId.hashCode()) * 31;
            return result + (uids != null ? uids.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "EventData(groupId=" + groupId + ", uids=" + uids + ")";
        }
    }

    public static void publish(String groupId, List<String> uids) {
        GroupUsersEvent event = new GroupUsersEvent(new EventData(groupId, uids));
        EventCenter.companion.post(event);
    }
}
