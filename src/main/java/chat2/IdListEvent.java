/*
 * Holds a list of ids as an event message. create wraps the list in IdListData and returns the
 * event without posting it. accept stores incoming data and forwards it to the listener set
 * through setListener.
 */
package chat2;

import app.event.EventMessage;

import java.util.List;

import lombok.Getter;
import lombok.NonNull;

public final class IdListEvent implements EventMessage {

    private IdListData data;
    private IdListListener listener;

    public IdListEvent(IdListData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        // Unlike a plain cast, any payload that is not IdListData becomes null, so the listener is
        // still called, with null.
        IdListData data = eventData instanceof IdListData ? (IdListData) eventData : null;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public IdListEvent setListener(IdListListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return IdListEvent.class.getSimpleName().hashCode();
    }

    public static class IdListData {

        @Getter
        private List<String> ids;

        public IdListData(@NonNull List<String> ids) {
            this.ids = ids;
        }
    }

    public interface IdListListener {
        void onEvent(IdListEvent.IdListData event);
    }

    public static IdListEvent create(@NonNull List<String> ids) {
        IdListEvent.IdListData event = new IdListEvent.IdListData(ids);
        return new IdListEvent(event);
    }
}
