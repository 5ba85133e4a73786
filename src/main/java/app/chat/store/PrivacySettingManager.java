/*
 * Provides one lazily built PrivacySettingManager, reached through companion.getInstance(), and
 * declares the PrivacySettingDao contract for saving and looking up privacy setting rows.
 * subscribe returns an EventCenter created for a lifecycle owner and filtered on an IdEvent that
 * carries the caller's listener.
 */
package app.chat.store;

import androidx.lifecycle.LifecycleOwner;

import app.entity.ContactDraft;

import com.im.common.db.event.EventCenter;
import com.im.bbchat.event.IdEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivacySettingManager {

    public interface PrivacySettingDao {
        void insertAll(List<ContactDraft> users);

        ContactDraft findById(String id);
    }

    public static final Companion companion = new Companion(null);

    /**
     * SYNCHRONIZED lazy: the first getInstance builds the instance under a lock, and each later
     * call returns that same object.
     */
    private static final Lazy<PrivacySettingManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new PrivacySettingManager(null));

    private PrivacySettingManager() {
    }

    /**
     * The marker argument is ignored; this only delegates to the private constructor.
     */
    public PrivacySettingManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    // kotlin companion + object mapped to a single accessor
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PrivacySettingManager getInstance() {
            return (PrivacySettingManager) getInstanceLazy().getValue();
        }
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public final EventCenter<IdEvent> subscribe(LifecycleOwner context, IdEvent.Listener callback) {
        return EventCenter.companion.create(context).setFilterEvent(new IdEvent(null, 1, null).setListener(callback));
    }
}
