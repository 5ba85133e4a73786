/*
 * Announces a set of message ids belonging to one chat. publish builds EventData from both values
 * and posts it through EventCenter.companion. A receiving instance takes the payload in accept,
 * stores it where getData returns it, and calls the MessageIdsListener given through setListener
 * when one is present.
 */
package chat2;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import java.util.Objects;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;

public final class MessageIdsEvent implements EventMessage {

    private EventData data;
    private MessageIdsListener listener;

    public MessageIdsEvent(EventData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // The cast throws ClassCastException for other payloads before data is replaced. A null
        // payload is stored and passed to the listener.
        EventData data = (EventData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public MessageIdsEvent setListener(MessageIdsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return MessageIdsEvent.class.getSimpleName().hashCode();
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    public static class EventData {
        private Set<String> mids;
        private String chatId;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EventData)) {
                return false;
            }
            EventData other = (EventData) o;
            return Objects.equals(mids, other.mids) && Objects.equals(chatId, other.chatId);
        }

        @Override
        public int hashCode() {
            // Example: mids null and chatId null give 0. With only mids null, just chatId's hash
            // remains, because 0*31 is 0.
            int result = (mids == null ? 0 : mids.hashCode()) * 31;
            return result + (chatId != null ? chatId.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "EventData(mids=" + mids + ", chatId=" + chatId + ")";
        }
    }

    public interface MessageIdsListener {
        void onEvent(EventData event);
    }

    public static void publish(Set<String> mids, @NonNull String chatId) {
        MessageIdsEvent event = new MessageIdsEvent(new EventData(mids, chatId));
        EventCenter.companion.post(event);
    }
}
