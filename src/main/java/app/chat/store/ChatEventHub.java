/*
 * Gives callers one shared ChatEventHub through Companion.getInstance, backed by a SYNCHRONIZED
 * kotlin Lazy whose initializer is Initializer. The hub turns a lifecycle owner and a ChatIdEvent
 * listener into an EventCenter, and GroupMemberCallback declares what a member-list holder must
 * offer.
 */
package app.chat.store;

import com.im.bbchat.event.ChatIdEvent;
import com.im.common.db.event.EventCenter;
import app.entity.ViewState;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lazily created singleton that hands out chat event subscriptions.
 */
public final class ChatEventHub {

    private ChatEventHub() {}

    public ChatEventHub(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Each call builds a new EventCenter for owner and sets as its filter a new ChatIdEvent
     * carrying callback; the hub keeps none of them.
     */
    public EventCenter<ChatIdEvent> observeEvents(
            androidx.lifecycle.LifecycleOwner owner,
            ChatIdEvent.Listener callback
    ) {
        return EventCenter.companion
                .create(owner)
                .setFilterEvent(new ChatIdEvent(null, 1, null)
                    .setListener(callback));
    }

    public interface GroupMemberCallback {

        void setMembers(List<ViewState> members);

        List<ViewState> getMembers();

        void notifyError(String message);

        void clear();
    }

    public static final Companion companion = new Companion(null);

    private static final Lazy<ChatEventHub> instanceLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            Initializer.INSTANCE
    );

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first call runs Initializer under the Lazy's lock, so racing first callers still get
         * one hub; later calls return it.
         */
        public ChatEventHub getInstance() {
            return (ChatEventHub) getInstanceLazy().getValue();
        }
    }
}
