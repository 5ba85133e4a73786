// Stand-in for Google Maps' GoogleMap (the maps SDK needs Google Play services, absent here): a map
// that draws nothing and keeps its camera and markers; a camera move tells the listeners at once
// (started with the developer-animation reason, moved, idle); it draws no tiles and takes no gestures.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    private final UiSettings uiSettings = new UiSettings();
    /** The markers on the map. */
    public final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    private void move(CameraUpdate update, int reason) {
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
        CameraPosition to = update.position;
        cameraPosition = Float.isNaN(to.zoom) ? new CameraPosition(to.target, cameraPosition.zoom) : to;
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    public void setPadding(int left, int top, int right, int bottom) {}

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { moveListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStartedListener = listener; }
}
