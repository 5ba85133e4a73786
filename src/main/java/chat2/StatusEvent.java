/*
 * Wraps an int status as an event message. create builds one without posting it. accept stores an
 * incoming StatusData and hands it to the StatusListener set by setListener.
 */
package chat2;

import app.event.EventMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

public final class StatusEvent implements EventMessage {

    private StatusData data;
    private StatusListener listener;

    public StatusEvent(StatusData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // A payload of any other type throws ClassCastException before data is replaced.
        StatusData data = (StatusData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    /**
     * Returns this, so create(...).setListener(...) can be chained.
     */
    public StatusEvent setListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        // Gives the same value for every StatusEvent, computed from the simple class name.
        return StatusEvent.class.getSimpleName().hashCode();
    }

    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StatusData {
        private int status;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StatusData)) {
                return false;
            }
            StatusData other = (StatusData) o;
            return status == other.status;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the value itself, so status 3 hashes to 3 and equal
            // statuses give equal hashes.
            return Integer.hashCode(status);
        }

        @Override
        public String toString() {
            return "EventData(status=" + status + ")";
        }
    }

    public interface StatusListener {
        void onEvent(StatusEvent.StatusData event);
    }

    public static StatusEvent create(int status) {
        StatusEvent event = new StatusEvent(new StatusData(status));
        return event;
    }
}
