package chat2;

import app.event.EventMessage;

import java.util.Set;

/**
 * Event carrying the chats whose messages were read up to a sequence (the user's own read receipts)
 * and the highest message index stored then.
 */
public final class ReadSequenceEvent implements EventMessage {

    private ReadSequenceData data;

    public ReadSequenceEvent(ReadSequenceData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        this.data = (ReadSequenceData) eventData;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return ReadSequenceEvent.class.getSimpleName().hashCode();
    }

    public static class ReadSequenceData {
        private final Set<String> chatIds;
        private final int maxIndex;

        public ReadSequenceData(Set<String> chatIds, int maxIndex) {
            this.chatIds = chatIds;
            this.maxIndex = maxIndex;
        }

        public Set<String> getChatIds() {
            return chatIds;
        }

        public int getMaxIndex() {
            return maxIndex;
        }
    }

    public static ReadSequenceEvent of(Set<String> chatIds, int maxIndex) {
        return new ReadSequenceEvent(new ReadSequenceData(chatIds, maxIndex));
    }
}
