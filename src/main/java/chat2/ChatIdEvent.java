/*
 * Carries a single chat id as an event. publish wraps the id in ChatIdData and posts the event
 * through EventCenter.companion. A receiving instance gets data through accept, which stores it
 * and hands it to the listener set with setListener. getEventType gives every instance the same
 * code, derived from the class's simple name.
 */
package chat2;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

public final class ChatIdEvent implements EventMessage {

    private ChatIdData data;
    private ChatIdListener listener;

    public ChatIdEvent(ChatIdData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // The cast throws ClassCastException for any other payload type. A null payload passes the
        // cast and reaches the listener as null.
        ChatIdData data = (ChatIdData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public ChatIdEvent setListener(ChatIdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // Fixed per class and independent of data, since it is the hash of the string
        // "ChatIdEvent".
        return ChatIdEvent.class.getSimpleName().hashCode();
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ChatIdData {
        private String chatId;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatIdData)) {
                return false;
            }
            ChatIdData other = (ChatIdData) o;
            return Objects.equals(chatId, other.chatId);
        }

        @Override
        public int hashCode() {
            return chatId == null ? 0 : chatId.hashCode();
        }

        @Override
        public String toString() {
            return "EventData(chatId=" + chatId + ")";
        }
    }

    public static void publish(String chatId) {
        ChatIdEvent event = new ChatIdEvent(new ChatIdData(chatId));
        EventCenter.companion.post(event);
    }
}
