/*
 * Fans each system network event out to the values of a map set by setListeners. The map is kept
 * by reference, so entries the owner adds or removes later are seen by the next event.
 */
package chat.network;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Map;

/**
 * The system network callback IMNetWorkStatusObserver registers: hands each event on to every
 * listener in the map the observer shares with it.
 */
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    private Map<String, NetworkEventAdapter> listeners;

    public void setListeners(Map<String, NetworkEventAdapter> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onAvailable(Network network) {
        // Until setListeners is called, events are dropped.
        if (listeners == null) return;
        for (NetworkEventAdapter listener : listeners.values()) {
            listener.onAvailable(network);
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        if (listeners == null) return;
        // maxMsToLive, the time the system gives before the network is lost, goes to each listener
        // unchanged.
        for (NetworkEventAdapter listener : listeners.values()) {
            listener.onLosing(network, maxMsToLive);
        }
    }

    @Override
    public void onLost(Network network) {
        if (listeners == null) return;
        for (NetworkEventAdapter listener : listeners.values()) {
            listener.onLost(network);
        }
    }

    @Override
    public void onUnavailable() {
        if (listeners == null) return;
        for (NetworkEventAdapter listener : listeners.values()) {
            listener.onUnavailable();
        }
    }
}
