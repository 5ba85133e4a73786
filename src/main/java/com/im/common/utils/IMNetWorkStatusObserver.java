/*
 * Registers one ConnectivityCallback with the system on construction, for networks offering
 * internet over Wi-Fi or cellular. It keeps NetworkEventAdapter listeners in a concurrent map and
 * hands that map to the callback after every add. Listeners are keyed by a fixed default key or by
 * a lifecycle owner's hash code, and the observer removes an owner's entry when that owner is
 * destroyed.
 */
package com.im.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ConcurrentHashMap;

import chat.network.ConnectivityCallback;
import chat.network.NetworkEventAdapter;

public final class IMNetWorkStatusObserver implements LifecycleEventObserver {
    private final Context context;
    private final ConnectivityCallback networkCallback;
    private ConcurrentHashMap<String, NetworkEventAdapter> listeners;
    /**
     * Key for listeners added without an owner; it is the class name, so each such add replaces
     * the previous one.
     */
    private String defaultKey;

    public IMNetWorkStatusObserver(Context mContext) {
        this.context = mContext;
        this.networkCallback = new ConnectivityCallback();
        this.listeners = new ConcurrentHashMap<>();
        this.defaultKey = IMNetWorkStatusObserver.class.getName();
        // Runs during construction, so the callback is registered before any listener exists.
        registerNetworkCallback();
    }

    /**
     * 注册网络状态监听回调
     */
    private void registerNetworkCallback() {
        NetworkRequest build = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                // Failures here are only printed, which leaves the callback unregistered while
                // listeners can still be added.
                cm.registerNetworkCallback(build,this.networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加网络状态监听
     *
     * @param connectionListenerImpl 网络状态监听实现
     */
    public final void addConnectionListener(LifecycleOwner activity, NetworkEventAdapter connectionListenerImpl) {
        if (activity == null) {
            ConcurrentHashMap<String, NetworkEventAdapter> concurrentHashMap = this.listeners;
            String str = this.defaultKey;
            concurrentHashMap.put(str, connectionListenerImpl);
        } else {
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.addObserver(this);
            this.listeners.put(String.valueOf(activity.hashCode()), connectionListenerImpl);
        }
        this.networkCallback.setListeners(this.listeners);
    }

    public final ConcurrentHashMap<String, NetworkEventAdapter> getListeners() {
        return this.listeners;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                String str = String.valueOf(source.hashCode());
                // An entry stored under the default key has no owner, so it is never removed here.
                if (this.listeners.keySet().contains(str)) {
                    this.listeners.remove(str);
                }
                break;
            default:
                break;
        }
    }
}
