/*
 * Posts a single flag through EventCenter.companion and lets a lifecycle owner subscribe to it.
 * publish wraps the flag in ItemAnimatorData and posts the event. subscribe creates an EventCenter
 * for the owner and registers as its filter an ItemAnimatorEvent with null data whose listener is
 * the callback. That filter instance's accept stores each received ItemAnimatorData and calls the
 * callback.
 */
package chat2;

import androidx.lifecycle.LifecycleOwner;

import app.event.EventMessage;

import com.im.common.db.event.EventCenter;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.NonNull;

public final class ItemAnimatorEvent implements EventMessage {

    private ItemAnimatorData data;
    private ItemAnimatorListener listener;

    public ItemAnimatorEvent(ItemAnimatorData data) {
        this.data = data;
    }

    @Override
    public void accept(Object eventData) {
        ItemAnimatorData data = (ItemAnimatorData) eventData;
        this.data = data;

        if (listener != null) {
            listener.onEvent(data);
        }
    }

    public ItemAnimatorEvent setListener(ItemAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getEventType() {
        return ItemAnimatorEvent.class.getSimpleName().hashCode();
    }

    @NoArgsConstructor
    @AllArgsConstructor
    public static class ItemAnimatorData {
        /**
         * Defaults to true when built through the no-argument constructor. The all-arguments
         * constructor and publish set it explicitly.
         */
        private boolean isHaveItemAnimator = true;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ItemAnimatorData)) {
                return false;
            }
            ItemAnimatorData other = (ItemAnimatorData) o;
            return isHaveItemAnimator == other.isHaveItemAnimator;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares only the flag: true hashes to 1 and false to
            // 0.
            return isHaveItemAnimator ? 1 : 0;
        }

        @Override
        public String toString() {
            return "EventData(isHaveItemAnimator=" + isHaveItemAnimator + ")";
        }
    }

    public interface ItemAnimatorListener {
        void onEvent(ItemAnimatorData event);
    }

    public static void publish(boolean isHaveItemAnimator) {
        ItemAnimatorEvent event = new ItemAnimatorEvent(new ItemAnimatorData(isHaveItemAnimator));
        EventCenter.companion.post(event);
    }

    public static EventCenter<ItemAnimatorEvent> subscribe(LifecycleOwner owner,
                                                           @NonNull ItemAnimatorListener callback) {
        return EventCenter.companion.create(owner)
                .setFilterEvent(new ItemAnimatorEvent(null).setListener(callback));
    }
}
