/*
 * Carries chat-list updates as an event message. A ChatEventData holds the affected chat ids, an
 * unread count and a read-receipt flag. accept casts the incoming object to ChatEventData, stores
 * it as the current data and then forwards it to the optional listener, so getData returns the
 * last accepted value. Every ChatEvent reports the same event type, the hash of its simple class
 * name. The Companion factory builds events from the three field values.
 */
package chat2;

import app.event.EventMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class ChatEvent implements EventMessage {
    public static final Factory Companion = new Factory(null);

    private ChatEventData data;

    private Listener listener;

    public ChatEvent(ChatEventData data) {
        this.data = data;
    }

    // Default-arguments constructor: bit 1 of mask leaves data null.
    public ChatEvent(ChatEventData data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : data);
    }

    @Override
    public void accept(Object data) {
        // An object of any other type throws ClassCastException before data is replaced; null
        // passes the cast and is both stored and forwarded.
        ChatEventData eventData = (ChatEventData) data;
        this.data = eventData;
        if (listener != null) {
            listener.onEvent(eventData);
        }
    }

    /**
     * Returns this so a listener can be chained onto creation, e.g. Companion.create(ids, 3,
     * false).setListener(l).
     */
    public final ChatEvent setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // Depends only on the class's simple name, so all instances share this value and renaming
        // the class changes it.
        return ChatEvent.class.getSimpleName().hashCode();
    }

    public final static class ChatEventData {
        private Set<String> chatIds;
        private Integer unReadNum;
        private boolean isReadReceipt;

        public ChatEventData(Set<String> set, Integer num, boolean isReadReceipt) {
            this.chatIds = set;
            this.unReadNum = num;
            this.isReadReceipt = isReadReceipt;
        }

        // Default-arguments constructor: each bit set in mask replaces that argument with its default.
        public ChatEventData(Set set, Integer num, boolean isReadReceipt, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : set, (mask & 2) != 0 ? Integer.valueOf(0) : num, (mask & 4) != 0 ? false : isReadReceipt);
        }

        public ChatEventData() {
            // Mask 7 sets all three bits, giving chatIds null, unReadNum 0 and isReadReceipt
            // false, so the count here is 0 rather than null.
            this(null, null, false, 7, null);
        }

        public final Set<String> getChatIds() {
            return chatIds;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChatEventData)) {
                return false;
            }

            ChatEventData that = (ChatEventData) o;
            // Intrinsics.areEqual treats two nulls as equal, so two instances built with the
            // no-argument constructor compare equal.
            if (!Intrinsics.areEqual(chatIds, that.chatIds)) {
                return false;
            }
            if (!Intrinsics.areEqual(unReadNum, that.unReadNum)) {
                return false;
            }
            return isReadReceipt == that.isReadReceipt;
        }

        @Override
        public int hashCode() {
            // Computes 31*(31*h(chatIds)+h(unReadNum))+flag; e.g. null ids, count 2 and true give
            // 31*(0+2)+1 = 63.
            int result = chatIds == null ? 0 : chatIds.hashCode();
            result = 31 * result + (unReadNum == null ? 0 : unReadNum.hashCode());
            return 31 * result + (isReadReceipt ? 1 : 0);
        }

        @Override
        public String toString() {
            return "EventData(chatIds=" + chatIds + ", " + "unReadNum=" + unReadNum + ", " + "isReadReceipt=" + isReadReceipt + ')';
        }
    }

    public interface Listener {
        void onEvent(ChatEventData data);
    }

    public final static class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        // Default-arguments variant of create: bits 2 and 4 of mask select the defaults.
        public static ChatEvent createDefault(Factory factory, Set set, Integer num, boolean isReadReceipt, int mask, Object obj) {
            // Here bit 2 turns unReadNum into null rather than 0, and the set is passed through
            // whatever the mask; e.g. mask 6 yields create(set, null, false).
            return factory.create(set, (mask & 2) != 0 ? null : num, (mask & 4) != 0 ? false : isReadReceipt);
        }

        /**
         * Each call builds a new event with no listener attached.
         */
        public final ChatEvent create(Set<String> chatId, Integer unReadNum, boolean isReadReceipt) {
            return new ChatEvent(new ChatEventData(chatId, unReadNum, isReadReceipt));
        }
    }
}
