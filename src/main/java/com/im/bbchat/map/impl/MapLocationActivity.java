/*
 * Shows a location passed in through the intent on a Google map, and lets the user locate
 * themselves, open the place in a map app, or forward it to a chat. Launcher.start packs the
 * coordinates, zoom, name and address into extras. initData reads them, adds a SupportMapFragment
 * and waits for onMapReady to draw the initial pin and camera. Location requests go through
 * PermissionUtils and StLocationProvider, whose callbacks write currentLatitude and
 * currentLongitude and then call placeMarker. The helper listener classes reach private state only
 * through the static bridge methods at the bottom. initData and initObservers read binding without
 * a null check, so initViews must run before them.
 */
package com.im.bbchat.map.impl;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.dialog.PermissionDialogs;
import com.im.bbchat.map.core.location.StLocationProvider;
import com.im.bbchat.utils.selectchats.FinishSelectStrategy;
import com.im.bbchat.utils.selectchats.SelectChatsUtils;

import ui.binding.ActivityMapLocationBinding;

import app.common.ViewBindingHelper;
import app.common.ViewUtils;
import app.permission.PermissionDeniedListener;

import app.map.MapMessageSender;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 在地图上显示指定位置，并支持定位、导航和转发
 */
public final class MapLocationActivity extends BaseActivity implements OnMapReadyCallback {
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Coordinates from the intent. They place the initial pin and are what NavigateClickListener
     * opens; they stay 0.0 when the extras are absent.
     */
    private double initialLatitude;
    private double initialLongitude;
    /**
     * Last converted device fix. Only LocationResultHandler writes it, through the static setters,
     * and placeMarker reads it.
     */
    private double currentLatitude;
    private double currentLongitude;
    private GoogleMap googleMap;
    /**
     * Only placeMarker assigns this field, so it holds the current-position pin; placeMarker
     * removes and re-adds that pin on each fix.
     */
    private Marker marker;
    /**
     * Zoom for both the initial view and the current-position view; initData overwrites it from
     * location_zoom, with the same 16.5 default.
     */
    private float zoom = 16.5f;
    private String locationName = "";
    private String locationAddress = "";
    /**
     * This strong field keeps the listener reachable while the activity lives, so
     * forwardListenerRef.get() in forwardLocation returns it rather than null.
     */
    private PermissionDeniedListener forwardListener;
    private WeakReference<PermissionDeniedListener> forwardListenerRef;
    private ActivityMapLocationBinding binding;

    // ======================== Companion Launcher ========================

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * These extra keys must match the ones initData reads; a key that does not match falls
         * back to initData's defaults.
         */
        public final void start(Context context, Double latitude,
                                Double longitude, Float zoom,
                                String name, String address) {
            Intent intent = new Intent(context, MapLocationActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("location_zoom", zoom);
            intent.putExtra("location_name", name);
            intent.putExtra("location_addr", address);
            context.startActivity(intent);
        }
    }

    /**
     * A second Launcher instance alongside LAUNCHER; the static start method below goes through
     * this one.
     */
    public static final Launcher Companion = new Launcher();

    /** Static form of Launcher.start, for Kotlin callers (MapMessageSender). */
    public static void start(Context context, Double latitude, Double longitude, Float zoom,
                             String name, String address) {
        Companion.start(context, latitude, longitude, zoom, name, address);
    }

    // ======================== Lifecycle ========================

    @Override
    public void initViews() {
        ActivityMapLocationBinding inflated = ActivityMapLocationBinding.inflate(getLayoutInflater());
        ActivityMapLocationBinding resolved = ViewBindingHelper.bind(inflated, this);
        // Stored for the other init methods, which read it directly.
        binding = resolved;
    }

    @Override
    public void initListeners() {
        // The first request passes false, so the first fix draws the current-position marker
        // without moving the camera away from the passed-in location.
        requestLocation(false);
    }

    @Override
    public void initData() {
        // When the extras are missing, the coordinates fall back to 0.0 and the zoom to 16.5.
        this.initialLatitude = this.getIntent().getDoubleExtra("latitude", 0.0);
        this.initialLongitude = this.getIntent().getDoubleExtra("longitude", 0.0);
        this.zoom = this.getIntent().getFloatExtra("location_zoom", 16.5f);

        String name = this.getIntent().getStringExtra("location_name");
        // A null name or address becomes an empty string, so the title and address views are
        // always given a non-null text.
        this.locationName = name != null ? name : "";

        String addr = this.getIntent().getStringExtra("location_addr");
        this.locationAddress = addr != null ? addr : "";

        GoogleMapOptions googleMapOptions = new GoogleMapOptions();
        googleMapOptions.mapType(1).compassEnabled(false).rotateGesturesEnabled(false).tiltGesturesEnabled(false);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        ActivityMapLocationBinding binding = this.binding;
        // The fragment is added into the mapView container, tagged with its simple class name;
        // getMapAsync then calls onMapReady on this activity once the map is available.
        transaction.add(binding.mapView.getId(), mapFragment, mapFragment.getClass().getSimpleName()).commit();
        mapFragment.getMapAsync(this);
        ConstraintLayout layout = binding.layoutMapLocation;
        ViewUtils.applyInsets(layout);

        binding.tvMapLocationTitle.setText(this.locationName);

        binding.tvMapLocationAddr.setText(this.locationAddress);
    }

    @Override
    public void initObservers() {
        ActivityMapLocationBinding binding = this.binding;

        View cancelBtn = binding.tvMapLocationCancel;
        // Each button uses a 600 ms throttle: a tap within 600 ms of the previous tap is ignored.
        cancelBtn.setOnClickListener(new FinishClickListener(600L, this));

        View btnLocation = binding.btnLocation;
        btnLocation.setOnClickListener(new LocateClickListener(600L, this));

        View btnNavigate = binding.ivMapLocationNavigation;
        btnNavigate.setOnClickListener(new NavigateClickListener(600L, this));

        View forward = binding.ivMapLocationForward;
        forward.setOnClickListener(new ForwardClickListener(600L, this));
    }

    // ======================== Map Callback ========================

    @Override
    public void onMapReady(GoogleMap gmap) {
        // The map is stored so that placeMarker can draw later fixes; before this runs, googleMap
        // is null and placeMarker adds nothing.
        this.googleMap = gmap;
        if (googleMap != null) {
            UiSettings ui = googleMap != null ? googleMap.getUiSettings() : null;
            if (ui != null) {
                ui.setMapToolbarEnabled(false);
            }

            // The initial pin and camera use the intent coordinates. With no extras, for example,
            // the map centers on 0.0, 0.0 at zoom 16.5.
            LatLng location = new LatLng(this.initialLatitude, this.initialLongitude);
            Marker marker = this.marker;
            // Both branches add the initial pin with the same icon. If placeMarker has already
            // drawn a marker, that marker is removed first.
            if (marker == null) {
                GoogleMap map = this.googleMap;
                if (map != null) {
                    map.addMarker(new MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(2131231475)));
                }
            } else {
                if (marker != null) {
                    marker.remove();
                }
                GoogleMap map = this.googleMap;
                if (map != null) {
                    map.addMarker(new MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(2131231475)));
                }
            }

            GoogleMap map = this.googleMap;
            if (map != null) {
                // The camera is centered on the initial location here, even if an earlier fix has
                // already been drawn.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
            }
        }
    }

    // ======================== Private Helpers ========================

    private void placeMarker(boolean moveCamera) {
        // The position comes from the current fields that LocationResultHandler writes, not from
        // the intent coordinates.
        LatLng location = new LatLng(this.currentLatitude, this.currentLongitude);
        Marker marker = this.marker;
        if (marker == null) {
            GoogleMap map = this.googleMap;
            if (map != null) {
                this.marker = map.addMarker(new MarkerOptions()
                        .position(location)
                        .icon(BitmapDescriptorFactory.fromResource(2131231476)));
            }
        } else {
            // The old marker is removed before a new one is added, and the new Marker replaces the
            // field, so the next fix removes it in turn.
            if (marker != null) {
                marker.remove();
            }
            GoogleMap map = this.googleMap;
            if (map != null) {
                this.marker = map.addMarker(new MarkerOptions()
                        .position(location)
                        .icon(BitmapDescriptorFactory.fromResource(2131231476)));
            }
        }

        // The camera moves only on request: true comes from the locate button and false from the
        // automatic request in initListeners.
        if (moveCamera) {
            GoogleMap map = this.googleMap;
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
            }
        }
    }

    private void requestLocation(boolean moveCamera) {
        // Requests the location permission group. The callbacks decide whether a provider request
        // starts or a permanent-denial dialog appears.
        PermissionUtils
                .permission("LOCATION")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // Even after onGranted, no request starts unless ContextCompat also
                        // reports fine location as granted.
                        if (ContextCompat.checkSelfPermission(MapLocationActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                            return;
                        }

                        Application application = Utils.getApp();
                        // A new StLocationProvider is created for each request and bound to this
                        // activity's lifecycle. The configurer installs the result handlers that
                        // carry moveCamera.
                        StLocationProvider provider = new StLocationProvider(application);
                        Lifecycle lifecycle = MapLocationActivity.this.getLifecycle();
                        provider.startRequestLocation(lifecycle, new LocationRequestConfigurer(MapLocationActivity.this, moveCamera));
                    }

                    @Override
                    public void onDenied(List<String> deniedForever,
                                         List<String> denied) {
                        // Only a permanent denial leads to the explanation dialog; an ordinary
                        // denial returns without any message.
                        if (deniedForever.isEmpty()) {
                            return;
                        }

                        PermissionDialogs dialogs = PermissionDialogs.INSTANCE;
                        String title = MapLocationActivity.this.getString(R.string.permission_location_2);
                        // The dialog uses the permission_location_2 text as its title, and
                        // DenyDismissAction supplies an empty callback.
                        PermissionDialogs.createPermissionDialog$default(
                                dialogs, title, MapLocationActivity.this, null, DenyDismissAction.INSTANCE, 4, null);
                    }
                })
                .request();
    }

    private void forwardLocation() {
        // The chat id is read on every call, but only the first ForwardResultListener captures it,
        // because the listener is created once per activity and then reused.
        String chatId = MapMessageSender.Singleton.getInstance().currentChatId();
        if (this.forwardListener == null) {
            this.forwardListener = new ForwardResultListener(chatId);
            this.forwardListenerRef = new WeakReference<>(this.forwardListener);
        }

        // Opens the chat picker in forward mode, bound to this activity's lifecycle and using
        // FinishSelectStrategy. The picker reports the selected ids to the forward listener, which
        // sends the location.
        SelectChatsUtils.configure$default(
                SelectChatsUtils.Companion.getInstance().bindLifecycle(this),
                "type_forward_message", null, null, null, 8, 14, null)
                .setStrategy(new FinishSelectStrategy())
                .setListener(this.forwardListenerRef != null ? this.forwardListenerRef.get() : null)
                .launchActivity();
    }

    /**
     * These package-level static bridges let the listener and handler classes reach this
     * activity's private methods and fields.
     */
    static void placeMarkerFrom(MapLocationActivity activity, boolean moveCamera) {
        activity.placeMarker(moveCamera);
    }

    static void requestLocationFrom(MapLocationActivity activity, boolean moveCamera) {
        activity.requestLocation(moveCamera);
    }

    static double getInitialLatitude(MapLocationActivity activity) {
        return activity.initialLatitude;
    }

    static double getInitialLongitude(MapLocationActivity activity) {
        return activity.initialLongitude;
    }

    static void forwardFrom(MapLocationActivity activity) {
        activity.forwardLocation();
    }

    /**
     * Latitude and longitude are set separately, so placeMarker should run only after both have
     * been set, as LocationResultHandler does.
     */
    static void setCurrentLatitude(MapLocationActivity activity, double latitude) {
        activity.currentLatitude = latitude;
    }

    static void setCurrentLongitude(MapLocationActivity activity, double longitude) {
        activity.currentLongitude = longitude;
    }
}
