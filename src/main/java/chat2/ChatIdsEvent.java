/*
 * Carries a set of chat ids as an event. publish builds the event through create and posts it to
 * EventCenter.companion, while create alone returns it unposted. A receiving instance takes the
 * payload in accept, stores it and forwards it to the nested ChatIdsListener. The no-argument
 * constructor leaves data null until accept stores a payload.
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

public final class ChatIdsEvent implements EventMessage {

    private ChatIdsData data;
    private ChatIdsListener listener;

    public ChatIdsEvent() {
    }

    public ChatIdsEvent(ChatIdsData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // A payload of another type throws ClassCastException. A null payload is stored and
        // forwarded as is.
        ChatIdsData data = (ChatIdsData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public ChatIdsEvent setListener(ChatIdsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return ChatIdsEvent.class.getSimpleName().hashCode();
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ChatIdsData {
        private Set<String> chatIds;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatIdsData)) {
                return false;
            }
            ChatIdsData other = (ChatIdsData) o;
            // Sets are compared with their own equals, so the same ids held in different Set
            // implementations are equal. Two null sets also count as equal.
            return Objects.equals(chatIds, other.chatIds);
        }

        @Override
        public int hashCode() {
            return chatIds == null ? 0 : chatIds.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(chatIds=" + chatIds + ")";
        }
    }

    public interface ChatIdsListener {
        void onEvent(ChatIdsEvent.ChatIdsData event);
    }

    public static void publish(@NonNull Set<String> chatIds) {
        ChatIdsEvent event = create(chatIds);
        EventCenter.companion.post(event);
    }

    public static ChatIdsEvent create(@NonNull Set<String> chatIds) {
        ChatIdsEvent event = new ChatIdsEvent(new ChatIdsData(chatIds));
        return event;
    }
}
