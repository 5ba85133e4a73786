/*
 * Ties the EventBus default bus to an optional lifecycle so that a single filter object receives
 * events of one type. Without an owner, the instance registers at once. With an owner, it is added
 * as a lifecycle observer, registers in onCreate and unregisters in onDestroy. setFilterEvent
 * stores an EventMessage that both names the accepted type and consumes the data. onEvent forwards
 * each matching event's data to it on the main thread.
 */
package com.im.common.db.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 事件处理中心
 * 结合 LifeCycle 管理生命周期
 */
public final class EventCenter<T extends EventMessage> implements LifecycleObserver {
    private EventMessage filterEvent;

    public EventCenter(@Nullable LifecycleOwner lifecycleOwner) {
        // If the owner is already created when the observer is added, the lifecycle replays
        // ON_CREATE to it, so late construction still registers.
        if (lifecycleOwner == null) {
            EventBus.getDefault().register(this);
        } else {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    public EventCenter() {
        this(null);
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final <T extends EventMessage> EventCenter<T> create(LifecycleOwner lifecycleOwner) {
            return new EventCenter<>(lifecycleOwner);
        }

        public final void post(EventMessage event) {
            EventBus.getDefault().post(event);
        }
    }

    @SuppressWarnings("unchecked")
    public final <E extends EventMessage> EventCenter<E> setFilterEvent(E event) {
        this.filterEvent = event;
        return (EventCenter<E>) this;
    }

    /**
     * Clearing the filter first means any event delivered before unregistering is ignored.
     */
    public final EventCenter<T> release() {
        this.filterEvent = null;
        onDestroy();
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EventMessage commonEvent) {
        // Event types are compared with ==, so events of other types are dropped, and nothing
        // happens while no filter is set.
        if (filterEvent != null && filterEvent.getEventType() == commonEvent.getEventType()) {
            if (filterEvent != null) filterEvent.accept(commonEvent.getData());
        }
    }
}
