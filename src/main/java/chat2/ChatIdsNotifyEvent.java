/*
 * Announces a set of chat ids through EventCenter.companion. publish delegates to create, which
 * wraps the set in ChatIdsNotifyData, and then posts the result. A receiving instance gets data
 * through accept, which stores it and calls its ChatIdsNotifyListener if one was set. There is no
 * no-argument constructor, so a receiving instance has to be built with data, which may be null.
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

public final class ChatIdsNotifyEvent implements EventMessage {

    private ChatIdsNotifyData data;
    private ChatIdsNotifyListener listener;

    public ChatIdsNotifyEvent(ChatIdsNotifyData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // A payload of a foreign type throws ClassCastException. A null payload is accepted and
        // forwarded.
        ChatIdsNotifyData data = (ChatIdsNotifyData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    /**
     * Returns this, so the listener can be set in the same expression that builds the event.
     */
    public ChatIdsNotifyEvent setListener(ChatIdsNotifyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return ChatIdsNotifyEvent.class.getSimpleName().hashCode();
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ChatIdsNotifyData {
        private Set<String> chatIds;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatIdsNotifyData)) {
                return false;
            }
            ChatIdsNotifyData other = (ChatIdsNotifyData) o;
            return Objects.equals(chatIds, other.chatIds);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal sets give equal hash codes, and a null set hashes to 0.
            return chatIds == null ? 0 : chatIds.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(chatIds=" + chatIds + ")";
        }
    }

    public interface ChatIdsNotifyListener {
        void onEvent(ChatIdsNotifyEvent.ChatIdsNotifyData event);
    }

    public static void publish(@NonNull Set<String> chatIds) {
        ChatIdsNotifyEvent event = create(chatIds);
        EventCenter.companion.post(event);
    }

    public static ChatIdsNotifyEvent create(@NonNull Set<String> chatIds) {
        ChatIdsNotifyEvent event = new ChatIdsNotifyEvent(new ChatIdsNotifyData(chatIds));
        return event;
    }
}
