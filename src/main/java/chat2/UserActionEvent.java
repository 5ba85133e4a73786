/*
 * Carries a list of user ids with an action string as an event message. create wraps the list in
 * UserActionData with an empty action and returns the event without posting it. accept stores an
 * incoming UserActionData and forwards it to the listener set through setListener. The no-argument
 * constructor leaves data null until accept runs.
 */
package chat2;

import androidx.annotation.Nullable;

import app.event.EventMessage;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

public final class UserActionEvent implements EventMessage {

    private UserActionData data;
    private UserActionListener listener;

    public UserActionEvent() {
    }

    public UserActionEvent(UserActionData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        UserActionData data = (UserActionData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public UserActionEvent setListener(UserActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return UserActionEvent.class.getSimpleName().hashCode();
    }

    @NoArgsConstructor
    @AllArgsConstructor
    public static class UserActionData {
        @Getter
        private List<String> uids;
        /**
         * The no-argument constructor keeps this initializer. The all-arguments constructor
         * replaces it, so action can still be null.
         */
        private String action = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UserActionData)) {
                return false;
            }
            UserActionData other = (UserActionData) o;
            // List comparison is order-sensitive, so the same ids in another order do not match.
            return Objects.equals(uids, other.uids) && Objects.equals(action, other.action);
        }

        @Override
        public int hashCode() {
            int result = (uids == null ? 0 : uids.hashCode()) * 31;
            return result + (action != null ? action.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "EventData(uids=" + uids + ", action=" + action + ")";
        }
    }

    public interface UserActionListener {
        void onEvent(UserActionEvent.UserActionData event);
    }

    /**
     * uids may be null and is stored as given. The action passed in equals the field's default.
     */
    public static UserActionEvent create(@Nullable List<String> uids) {
        UserActionEvent event = new UserActionEvent(new UserActionData(uids, ""));
        return event;
    }
}
