/*
 * Wraps a set of chat ids as an event message, using the same accept, listener and type-code
 * pattern as the other chat2 events. It offers only create, which builds an instance without
 * posting it anywhere. Delivery is left to whoever holds the returned event: accept stores an
 * incoming ChatIdsFilterData and passes it to the listener when one is set.
 */
package chat2;

import app.event.EventMessage;

import java.util.Objects;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;

public final class ChatIdsFilterEvent implements EventMessage {

    private ChatIdsFilterData data;
    private ChatIdsFilterListener listener;

    public ChatIdsFilterEvent() {
    }

    public ChatIdsFilterEvent(ChatIdsFilterData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // The cast fails with ClassCastException on other payload types before data is
        // overwritten, so the old value survives.
        ChatIdsFilterData data = (ChatIdsFilterData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public ChatIdsFilterEvent setListener(ChatIdsFilterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // This is the hash of the simple name, so the code is the same for every instance
        // regardless of its data.
        return ChatIdsFilterEvent.class.getSimpleName().hashCode();
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ChatIdsFilterData {
        private Set<String> chatIds;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatIdsFilterData)) {
                return false;
            }
            ChatIdsFilterData other = (ChatIdsFilterData) o;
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

    public interface ChatIdsFilterListener {
        void onEvent(ChatIdsFilterEvent.ChatIdsFilterData event);
    }

    /**
     * A null set throws NullPointerException from Lombok's check. The set is stored as given,
     * without copying.
     */
    public static ChatIdsFilterEvent create(@NonNull Set<String> chatIds) {
        ChatIdsFilterEvent event = new ChatIdsFilterEvent(new ChatIdsFilterData(chatIds));
        return event;
    }
}
