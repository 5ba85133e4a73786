/*
 * Tracks whether the device is online, using static state set up when the class loads. It first
 * records a NetworkUtils.isConnected reading, then registers an adapter on IMNetWorkStatusObserver
 * with the application context. On onUnavailable or onLost it takes a fresh reading, and only a
 * change to disconnected clears both flags. The static getConnected/setConnected pair works on
 * previousConnected, while the instance pair getPreviousConnected/setPreviousConnected works on
 * connected.
 */
package app.download.strategy;

import android.net.Network;

import app.audio.AppContextProvider;

import chat.network.NetworkEventAdapter;

import com.blankj.utilcode.util.NetworkUtils;
import com.im.common.utils.IMNetWorkStatusObserver;

/**
 * 网络连接监听
 */
public final class NetworkStateMonitor {
    public static final NetworkStateMonitor instance;
    /**
     * Seeded at class load from a live reading. The callbacks only ever write false here, so in
     * this class only setConnected can set it back to true.
     */
    private static boolean previousConnected;

    /**
     * Starts false by default and is written by the callbacks through setPreviousConnected.
     */
    private static boolean connected;

    static {
        instance = new NetworkStateMonitor();
        previousConnected = NetworkUtils.isConnected();
        IMNetWorkStatusObserver observer = new IMNetWorkStatusObserver(AppContextProvider.getContext());
        observer.addConnectionListener(
                null,
                new NetworkEventAdapter() {

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        boolean temp = NetworkUtils.isConnected();
                        // Skips when the fresh reading equals the recorded one, so repeated
                        // callbacks for the same state change nothing.
                        if (previousConnected == temp) {
                            return;
                        }
                        if (temp) {
                            return;
                        }
                        NetworkStateMonitor.instance.setPreviousConnected(false);
                        previousConnected = false;
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        boolean temp = NetworkUtils.isConnected();
                        // getConnected reads previousConnected, so this compares against the same
                        // field as onUnavailable does.
                        if (NetworkStateMonitor.getConnected() == temp) {
                            return;
                        }
                        if (temp) {
                            return;
                        }
                        NetworkStateMonitor.instance.setPreviousConnected(false);
                        previousConnected = false;
                    }

                });
    }

    private NetworkStateMonitor() {
    }

    public static final boolean getConnected() {
        return previousConnected;
    }

    public static final void setConnected(boolean value) {
        previousConnected = value;
    }

    public final boolean getPreviousConnected() {
        return connected;
    }

    public final void setPreviousConnected(boolean value) {
        connected = value;
    }

}
