/*
 * Carries a set of message ids, a chat id and a boolean flag as one event. publish builds the
 * event through create and posts it to EventCenter.companion, while create alone returns it
 * unposted. A receiving instance, which may be built with the no-argument constructor, gets the
 * payload in accept. accept stores it and notifies the ReadReceiptListener set by setListener.
 */
package chat2;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import java.util.Objects;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

public final class ReadReceiptEvent implements EventMessage {

    private ReadReceiptData data;
    private ReadReceiptListener listener;

    public ReadReceiptEvent() {
    }

    public ReadReceiptEvent(ReadReceiptData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // Other payload types throw ClassCastException. A null payload is stored and forwarded.
        ReadReceiptData data = (ReadReceiptData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public ReadReceiptEvent setListener(ReadReceiptListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return ReadReceiptEvent.class.getSimpleName().hashCode();
    }

    @NoArgsConstructor
    @AllArgsConstructor
    public static class ReadReceiptData {
        @Getter
        private Set<String> mids;
        @Getter
        private String chatId;
        /**
         * This field has no getter, so outside the class the flag shows only through equals,
         * hashCode and toString.
         */
        private boolean isReadReceipt;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ReadReceiptData)) {
                return false;
            }
            ReadReceiptData other = (ReadReceiptData) o;
            return Objects.equals(mids, other.mids)
                    && Objects.equals(chatId, other.chatId)
                    && isReadReceipt == other.isReadReceipt;
        }

        @Override
        public int hashCode() {
            // Example: mids null, chatId null and flag true give ((0*31) + 0)*31 + 1 = 1. The same
            // values with flag false give 0.
            int result = (mids == null ? 0 : mids.hashCode()) * 31;
            result = (result + (chatId != null ? chatId.hashCode() : 0)) * 31;
            return result + (isReadReceipt ? 1 : 0);
        }

        @Override
        public String toString() {
            return "EventData(mids=" + mids + ", chatId=" + chatId + ", isReadReceipt=" + isReadReceipt + ")";
        }
    }

    public interface ReadReceiptListener {
        void onEvent(ReadReceiptData event);
    }

    public static void publish(Set<String> mids, String chatId, boolean isEnable) {
        ReadReceiptEvent event = create(mids,chatId,isEnable);
        EventCenter.companion.post(event);
    }

    /**
     * isEnable becomes isReadReceipt. None of the arguments is null-checked.
     */
    public static ReadReceiptEvent create(Set<String> mids, String chatId, boolean isEnable) {
        ReadReceiptEvent event = new ReadReceiptEvent(new ReadReceiptData(mids, chatId,isEnable));
        return event;
    }

}
