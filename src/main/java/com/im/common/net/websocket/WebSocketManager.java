/*
 * Keeps a map of message receivers keyed by lifecycle owner and hands that map to a channel when
 * connecting. register stores a receiver under the owner's hashCode, or under "default" when no
 * owner is given. It also observes the owner so that the owner's entry is removed on ON_DESTROY.
 * connect passes the map object to ChannelManager.openChannel and keeps the returned channel.
 * release clears the map and closes that channel, and pauseAll calls pause on every stored
 * receiver.
 */
package com.im.common.net.websocket;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.message.ReceiveMessageListener;
import app.session.ChannelManager;

public final class WebSocketManager implements LifecycleEventObserver {
    private String defaultKey = "default";
    private HashMap<String, ReceiveMessageListener> _receivers = new HashMap<>();
    private ChannelManager streamClient;

    public final WebSocketManager register(@Nullable LifecycleOwner tag, @NotNull ReceiveMessageListener iReceiveMessageImpl) {
        // Registering twice with the same owner, or twice with a null owner, replaces the earlier
        // receiver because the key is the same. Owners with equal hashCode values also share one
        // slot.
        if (tag == null) {
            _receivers.put(defaultKey, iReceiveMessageImpl);
        } else {
            tag.getLifecycle().addObserver(this);
            String key = String.valueOf(tag.hashCode());
            _receivers.put(key, iReceiveMessageImpl);
        }
        return this;
    }

    public final void release() {
        _receivers.clear();
        if (streamClient != null) streamClient.close();
    }

    public final void pauseAll() {

        for (Map.Entry<String, ReceiveMessageListener> next : _receivers.entrySet()) {
            next.getValue().pause();
        }
        if (streamClient != null) streamClient.start();
    }

    public final WebSocketManager connect(@NotNull String host, @NotNull ChannelManager wsStreamClient) {
        // Receivers registered after this call go into the same map object that was handed to the
        // channel here.
        streamClient = wsStreamClient.openChannel(host, _receivers);
        return this;
    }

    public final void resumeAll() {
        if (streamClient != null) streamClient.stop();
    }

    @Override
    public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY: {
                // Drop the receiver registered for this lifecycle owner
                String filedKey = String.valueOf(source.hashCode());
                // Only this owner's key is removed; the default receiver stays until release.
                if (_receivers.keySet().contains(filedKey)) {
                    _receivers.remove(filedKey);
                }
                break;
            }
            default:
        }
    }

    public static final WebSocketManager.Companion companion = new WebSocketManager.Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
