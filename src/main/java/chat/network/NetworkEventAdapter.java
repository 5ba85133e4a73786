package chat.network;

import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base listener with empty callbacks, so subclasses override only the events they need.
 */
public class NetworkEventAdapter {

    public void onAvailable(Network network) {
        // Rejects a null network even though the default body ignores it.
        Intrinsics.checkNotNullParameter(network, "network");
    }

    public void onLosing(Network network, int maxMsToLive) {
        Intrinsics.checkNotNullParameter(network, "network");
    }

    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
    }

    public void onNetworkReset() {
    }

    public void onUnavailable() {
    }

    /** The app went to the background (AppLifecycleObserver). */
    public void pause() {
    }

    /** The app came back to the foreground (AppLifecycleObserver). */
    public void resume() {
    }
}
