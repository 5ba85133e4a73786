/*
 * Shows a map by loading a bundled HTML page into a web view and driving it with javascript: URLs
 * built from marker data. loadMap attaches the web view and a spinner, then loads one of two asset
 * pages; the page-finished callback hides the spinner, notifies the prepared listener once and
 * shows any pending location marker. initLocation and that callback share mInitLocation and
 * mMapAlreadyInit, so the location marker appears once the later of the two has happened.
 */
package com.im.bbchat.map.h5;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.im.bbc.R;
import com.im.bbchat.widget.web.core.x5.StWebView;

import location.LocationMarker;

import jsbridge.MapWebClient;

import mapview.MapPreparedListener;

import mapview.MapViewApi;

import webclient.PageLoadClient;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class H5MapView extends FrameLayout implements MapViewApi{
    public static final Companion Companion = new Companion();

    /**
     * Asset pages chosen by loadMap; nothing is loaded until loadMap runs, even though the
     * constructor presets mUrl.
     */
    public static final String A_MAP = "file:///android_asset/maps/index.html";
    public static final String G_MAP = "file:///android_asset/maps/gmap.html";

    /**
     * Values of the icon field in each marker's JSON object, chosen per marker by getMarkerJson.
     */
    public static final String MARK_TYPE_DEFAULT = "default";
    public static final String MARK_TYPE_CIRCLE = "circle";
    /**
     * 地图网页加载是否完成
     */
    private boolean mMapAlreadyInit;
    /**
     * 需要用webview显示地图
     */
    private StWebView mWebView;
    /**
     * webview加载加载进度视图
     */
    private ProgressBar mProgressBar;
    /**
     * 地图加载完成回调
     */
    private MapPreparedListener mMapPreparedListener;
    private String mUrl = "";
    /**
     * 首次进入是否需要显示当前位置(当位置信息初始化完成，且地图网页加载功能时显示)
     */
    private boolean mInitLocation = true;
    /**
     * 当前位置的信息
     */
    private LocationMarker mLocationMark;

    public H5MapView(Context context) {
        this(context, null, 0);

    }

    public H5MapView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public H5MapView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Built with the application context and only attached to this layout later, in loadMap.
        mWebView = new StWebView(context.getApplicationContext());
        final MapWebClient mapWebClient = new MapWebClient(mWebView);

        mapWebClient.setOnPageFinishedListener(new PageLoadClient.OnPageFinishedListener() {
            @Override
            public void onPageFinished(boolean isSuccess, String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // Fires only on the first finished load, even if loadMap reloads the page; a
                // listener registered after that is never called.
                if (!mMapAlreadyInit) {
                    if (mMapPreparedListener != null) {
                        mMapPreparedListener.onMapPrepared(H5MapView.this);
                    }
                    mMapAlreadyInit = true;
                }
                // Covers initLocation having run before the page was ready: the stored marker is
                // shown now.
                if (mInitLocation) {
                    if (mLocationMark != null) {
                        displayLocation(mLocationMark);
                    }
                }
            }
        });
        mWebView.setWebViewClient(mapWebClient);
        mUrl = A_MAP;
    }

    public void addMapPreparedListener(MapPreparedListener listener) {
        mMapPreparedListener = listener;
    }

    public void addMarker(LocationMarker marker, boolean isAnimation) {
        addMarkers(CollectionsKt.listOf(new LocationMarker[]{marker}), isAnimation);
    }

    /**
     * All markers go to the page in one addMarkers call; a null or empty list sends an empty
     * array.
     */
    public void addMarkers(List<LocationMarker> markers, boolean isAnimation) {
        String markerJson = getMarkerJson(markers);
        if (mWebView != null) {
            mWebView.loadUrl("javascript:callMap('addMarkers', " + markerJson + ")");
        }
    }

    public void displayLocation(LocationMarker locationMarker) {
        addMarker(locationMarker, true);
        // Clearing the flag keeps initLocation and the page callback from adding the location
        // marker again.
        mInitLocation = false;
    }

    public void initLocation(double lat, double lng) {
        mLocationMark = new LocationMarker(lat, lng, "", 0, null, 16, null);
        // The marker is stored either way; if the page has not finished yet, the page-finished
        // callback shows it.
        if (mInitLocation && mMapAlreadyInit) {
            displayLocation(mLocationMark);
        }
    }

    public void loadMap(int mapType) {
        // The web view fills the layout (-1 is MATCH_PARENT) and is added only when it has no
        // parent, so repeated loadMap calls don't add it twice.
        if (mWebView == null || mWebView.getParent() == null) {
            if (mWebView != null) {
                mWebView.setLayoutParams(new LayoutParams(-1, -1));
            }
            addView(mWebView);
        }
        // A new spinner is made only when none exists or the old one was detached; it is sized by
        // dp_24, centered, with a status-bar-height top margin.
        if (mProgressBar == null || mProgressBar.getParent() == null) {
            mProgressBar = new ProgressBar(getContext());
            LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_24), getResources().getDimensionPixelSize(R.dimen.dp_24));
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.default_status_bar_height);
            layoutParams.gravity = Gravity.CENTER;
            if (mProgressBar != null) {
                mProgressBar.setLayoutParams(layoutParams);
            }
            addView(mProgressBar,layoutParams);
        }
        // 类型5使用A_MAP页面，其他类型使用G_MAP页面
        mUrl = mapType == 5 ? A_MAP : G_MAP;
        if (mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    public void moveCamera(double lat, double lng) {
        if (mWebView != null) {
            // Coordinates go longitude first, e.g. lat 31.2, lng 121.5 gives
            // callMap('setCenter',[121.5,31.2]).
            mWebView.loadUrl("javascript:callMap('setCenter',[" + lng + "," + lat + "])");
        }
    }

    public void moveCurrentMarker(double lat, double lng) {
    }

    public void onMapCreate(Bundle savedInstanceState) {
    }

    public void onMapDestroy() {
        release();
    }

    public void onMapPause() {
    }

    public void onMapResume() {
    }

    /**
     * Detaches and destroys the web view, then nulls it, after which the marker, camera and clear
     * calls do nothing.
     */
    public void release() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void removeMarkers() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:callMap('clearMarkers')");
        }
    }

    private final String getMarkerJson(List<LocationMarker> locationMarkers) {
        if (locationMarkers == null || locationMarkers.isEmpty()) {
            return "[]";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        int size = locationMarkers.size();
        for (int i = 0; i < size; i++) {
            // 2131231491: 圆形标记图标的资源id
            stringBuilder.append(getMarkerJson(locationMarkers.get(i).getLatitude(), locationMarkers.get(i).getLongitude(), (locationMarkers.get(i).getIconRes() == 2131231491) ? MARK_TYPE_CIRCLE : MARK_TYPE_DEFAULT));
            // Commas go only between items, so two markers give [{...},{...}].
            if (i < locationMarkers.size() - 1) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");
        String stringBuilder2 = stringBuilder.toString();
        return stringBuilder2;
    }

    private final String getMarkerJson(double lat, double lng, String markerType) {
        // E.g. lat 1.5, lng 2.5, "circle" gives {"position":[2.5,1.5],"icon":"circle"}, doubles
        // printed in Java's default format.
        return "{\"position\":[" + lng + "," + lat + "],\"icon\":\"" + markerType + "\"}";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
