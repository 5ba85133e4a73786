/*
 * Lets the user pick a place on a Google map and send it as a location message. The map loads
 * asynchronously: onMapReady first centres on a fallback point, then asks for location permission
 * and, once a fix arrives, moves the marker and camera there. Each time the camera settles after a
 * user gesture or the reset button, showAround searches nearby places on an IO coroutine and fills
 * the bottom-sheet list, and the shared requestCounter drops stale replies. selectedPoi is shared
 * by list taps, search picks, showAround and the row binder that marks the selected row; the
 * finish button sends it and closes the screen.
 */
package com.im.bbchat.map.impl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ColorHelper
import app.common.ViewUtils
import app.common.addDividerDecoration
import app.common.showLoading
import app.location.geocode.PlaceSearchRepository
import app.map.MapMessageSender
import app.map2.PoiLocation as PoiVo
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.im.bbchat.dialog.PermissionDialogs
import com.im.bbchat.map.core.location.StLocationProvider
import com.im.bbchat.map.view.LocationSearchView
import com.im.bbc.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.LocationPoiBinding
import ui.binding.LocationSearchBinding2
import ui.binding.MapDisplayBinding
import multitype.SpacerAdapter
import util.CoordinateConverter
import util.DistanceFormatter

/**
 * The activity implements the map callbacks itself, so one instance receives the map, its camera
 * events and the single layout pass that sizes the bottom sheet.
 */
class MapDisplayActivity :
    AppCompatActivity(),
    OnMapReadyCallback,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveStartedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Used only by showAround, for the nearby search and the reverse geocode.
     */
    private val placeRepository = PlaceSearchRepository()

    /**
     * These three are assigned in initViews, called from onCreate, before any listener can read
     * them.
     */
    private lateinit var mBinding: MapDisplayBinding
    private lateinit var mBottomBinding: LocationPoiBinding
    private lateinit var behavior: BottomSheetBehavior<View>

    private var map: GoogleMap? = null
    /**
     * The place the finish button sends. List taps, search picks, showFirstPoi, onCameraIdle and
     * showAround all set it, and PoiItemBinder compares its key with each row to show the thumb.
     */
    private var selectedPoi: PoiVo? = null
    /**
     * The single location marker; a location fix removes the previous marker before adding its
     * own.
     */
    private var marker: Marker? = null

    private var searchText: String = ""
    /**
     * Device position after CoordinateConverter.transform, or the fallback point. Both at 0.0
     * means no position yet, which moveToDefault checks; the reset button, the text search and the
     * distances in showAround all start from here.
     */
    private var currentLat = 0.0
    private var currentLng = 0.0
    /**
     * Fallback centre used by moveToDefault until a location fix arrives.
     */
    private val defaultLat = 39.926719
    private val defaultLng = 32.863384
    private val defaultZoom = 16.5f
    /**
     * Kept up to date by onCameraMove; the finish button reads the zoom straight from the camera
     * instead.
     */
    private var zoom = defaultZoom
    private val poiAdapter = SpacerAdapter()
    /**
     * In metres, because it is compared with Location.distanceBetween results: a nearest place
     * farther than this from the searched point makes showAround prepend an entry for the point
     * itself.
     */
    private val nearbyRadius = 50f

    /**
     * Created once in initViews, then added to and removed from the searchView container as the
     * search input gains and loses focus.
     */
    private var locationSearchView: LocationSearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mBinding = MapDisplayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Inflated with attachToRoot set to true, so the POI panel becomes the content of the
        // bottom sheet container.
        mBottomBinding = LocationPoiBinding.inflate(
            layoutInflater, mBinding.bottomLayout, true
        )
        // BottomSheetBehavior.from throws unless bottomLayout's parent layout params carry a
        // BottomSheetBehavior.
        behavior = BottomSheetBehavior.from<View>(mBinding.bottomLayout)
        // Starts collapsed; peekHeight is set later in onGlobalLayout, once the root height is
        // known.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.isHideable = true

        // onGlobalLayout removes this listener on its first call, so the sheet sizing runs once.
        mBinding.bottomLayout.viewTreeObserver.addOnGlobalLayoutListener(this)

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            private var initialY: Float = 0f

            // Moves the map and the centre icon by half the sheet's offset from the first position
            // seen, so the map follows the sheet; for example, a sheet first seen at y = 1000 and
            // dragged up to y = 600 gives a translation of -200.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val y = bottomSheet.y
                if (initialY == 0f) {
                    initialY = bottomSheet.y
                }
                if (y == initialY) {
                    return
                }
                val translation = (y - initialY) / 2
                mBinding.mapContainer.animate().translationY(translation).start()
                mBinding.currentLocationIcon.animate().translationY(translation).start()
            }
        })


        val options = GoogleMapOptions()
        options.mapType(GoogleMap.MAP_TYPE_NORMAL)
        options.compassEnabled(false)
        // getMapAsync later calls onMapReady on the main thread, so map stays null until then and
        // every use goes through map?.
        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(
                mBinding.mapContainer.id, mapFragment, mapFragment.javaClass.simpleName
            ).commit()
        mapFragment.getMapAsync(this)

        setupPoiList()

        setupClicks()


        val searchView = LocationSearchView(this)
        locationSearchView = searchView
        // A picked result becomes the selection and the camera moves to it. That move is not a
        // gesture, so onCameraIdle ignores it and no nearby search replaces the pick.
        searchView.setOnSelectListener(object : LocationSearchView.OnSelectListener {
            override fun onPoiSelected(data: PoiVo) {
                selectedPoi = data
                val latLng = LatLng(data.lat, data.lon)
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
            }
        })
        mBottomBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit: it toggles the clear button and searches the new text around the
            // current position, and an emptied field clears the search view instead.
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
                searchText = mBottomBinding.searchInput.text.toString()
                if (searchText.isNotEmpty()) {
                    locationSearchView?.setSearch(searchText, currentLat, currentLng)
                } else {
                    locationSearchView?.setClearSearch()
                }
            }
        })
        // While the input has focus, the search view takes the place of the POI list; losing focus
        // swaps them back and detaches the search view again.
        mBottomBinding.searchInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewUtils.show(mBottomBinding.cancelText)
                ViewUtils.invisible(mBottomBinding.resultList)
                ViewUtils.show(mBottomBinding.searchView)
                mBottomBinding.searchView.addView(locationSearchView)
            } else {
                ViewUtils.hide(mBottomBinding.cancelText)
                ViewUtils.show(mBottomBinding.resultList)
                ViewUtils.hide(mBottomBinding.searchView)
                mBottomBinding.searchView.removeAllViews()
            }
        }

        // Search and Enter only hide the keyboard and consume the event, because results already
        // update on each text change.
        mBottomBinding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtils.hideSoftInputByToggle(this)
                true
            } else {
                false
            }

        }

        // Whenever the keyboard appears (height > 0), the sheet expands and poiScroll gets nested
        // scrolling; nothing happens when the keyboard hides.
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            if (height > 0) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                mBottomBinding.poiScroll.isNestedScrollingEnabled = true
            }
        }
    }

    private fun setupClicks() {
        // Only PoiVo rows react: the row becomes the selection, the camera moves there, and every
        // row is rebound so the thumb follows the selection.
        poiAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is PoiVo) {
                selectedPoi = item
                val latLng = LatLng(item.lat, item.lon)
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
                poiAdapter.notifyDataSetChanged()
            }
        }
        // Closes the screen without sending anything.
        mBinding.cancelText.setOnClickListener {
            finish()
        }
        // Each of the following listeners ignores clicks repeated within 600 ms.
        mBinding.finishText.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // Example: clicks at 10,000 ms and then 10,400 ms give a gap of 400, which is not
                // above 600, so the second click is ignored; lastClickTime still moves to the
                // latest click.
                if (currentTime - lastClickTime > 600 && selectedPoi != null) {
                    // The zoom is read on the main thread before the launch, because GoogleMap
                    // must be used from the main thread.
                    val zoom = map?.cameraPosition?.zoom
                    lifecycleScope.launch(Dispatchers.IO) {
                        val poi = selectedPoi
                        // An empty or null name falls back to R.string.just_id, and latitude and
                        // longitude are sent as strings together with the camera zoom.
                        MapMessageSender.getInstance().sendLocation(
                            poi?.address,
                            if (poi?.name.isNullOrEmpty()) getString(R.string.just_id) else poi?.name,
                            poi?.lat.toString(),
                            poi?.lon.toString(),
                            zoom,
                        )
                    }
                    finish()
                }
                lastClickTime = currentTime
            }
        })

        // Emptying the text makes afterTextChanged hide this button and clear the search view.
        mBottomBinding.clearButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600) {
                    mBottomBinding.searchInput.setText("")
                }
                lastClickTime = currentTime
            }
        })
        // Empties the input and drops focus, so the focus listener restores the POI list, then
        // selects its first row again.
        mBottomBinding.cancelText.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > 600) {
                    mBottomBinding.searchInput.setText("")
                    mBottomBinding.searchInput.clearFocus()
                    showFirstPoi()
                }
                lastClickTime = currentTime
            }
        })
    }

    private fun setupPoiList() {
        val manager = LinearLayoutManager(this)
        mBottomBinding.resultList.layoutManager = manager
        mBottomBinding.resultList.adapter = poiAdapter
        // The divider's visibility provider returns true only for position 0.
        mBottomBinding.resultList.addDividerDecoration(
            ColorHelper.getColor(R.color.color_dee5),
            size = ColorHelper.getDimension(R.dimen.dp_0_5).toInt(),
            visibilityProvider = { pos, _ -> pos == 0 }, marginStart = ColorHelper.getDimension(R.dimen.dp_16).toInt()
        )
        poiAdapter.addItemBinder(
            PoiVo::class.java,
            PoiItemBinder(),
        )
    }

    /**
     * Reason for the camera move in progress, with 0 meaning none; the value 99 below is what the
     * reset button stores, and onCameraMoveStarted leaves it in place until onCameraIdle reads it.
     */
    private var cameraReason = 0
    private var GMS_CAMERA_MOVE_REASON_USER_LOCATION_BUTTON = 99

    /**
     * Continues only if fine location is granted. Each successful fix replaces the marker, centres
     * the camera and searches around the converted position, while location errors are ignored.
     */
    private fun requestLocationPermission() {
        PermissionUtils.permission("LOCATION")
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    if (ContextCompat.checkSelfPermission(
                            this@MapDisplayActivity,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    val locationExt = StLocationProvider(Utils.getApp())
                    val client = this@MapDisplayActivity
                    locationExt.startRequestLocation(client.lifecycle) {
                        this.onSuccess = { location, isChinaMainland ->
                            if (location.isSuccess) {
                                // The converted pair is read as index 0 for latitude and index 1
                                // for longitude.
                                val doubles = CoordinateConverter.transform(
                                    location.latitude, location.longitude
                                )
                                currentLat = doubles[0]
                                currentLng = doubles[1]
                                val latLng = LatLng(currentLat, currentLng)
                                // Removing the previous marker, including the fallback one from
                                // moveToDefault, keeps one marker on the map.
                                marker?.remove()
                                marker = map?.addMarker(
                                    MarkerOptions().position(latLng).draggable(false)
                                        .icon(
                                            BitmapDescriptorFactory.fromResource(R.mipmap.d4_map_location_drop)
                                        )
                                )
                                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
                                showAround(currentLat, currentLng)
                            }
                        }
                        this.onError = {
                        }
                    }
                }

                // A plain denial does nothing and leaves the map on its current point; only a
                // denial made permanent shows the permission dialog.
                override fun onDenied(
                    deniedForever: MutableList<String>,
                    denied: MutableList<String>,
                ) {
                    if (deniedForever.isEmpty()) {
                        return
                    }

                    val value = getString(R.string.permission_location_2)
                    PermissionDialogs.INSTANCE.createPermissionDialog(
                        value, this@MapDisplayActivity, null
                    ) {}
                }
            }).request()
    }

    /**
     * Each showAround call increments this and keeps its own copy; for example, if calls 1 and 2
     * start and reply 1 arrives last, 1 != 2 and it is dropped.
     */
    private var requestCounter: Int = 0
    /**
     * Clears the list, searches near (lat, lng) on IO and builds a list sorted nearest first. It
     * then picks the nearest place, or an entry for the point itself when none is found or the
     * nearest is farther than nearbyRadius. On the main thread it sets selectedPoi and the list,
     * but only if no newer call has started.
     */
    private fun showAround(lat: Double?, lng: Double?, animateCamera: Boolean = true) {
        requestCounter++

        val recyclerView = mBottomBinding.resultList
        val loadingText: Int = R.layout.layout_map_list_loading
        val data = mutableListOf<PoiVo>()
        // Shows the loading layout and empties the list while the search runs.
        if (recyclerView.adapter is BaseQuickAdapter<*, *>) {
            if (data.isEmpty()) {
                recyclerView.showLoading(loadingText)
            }
            (recyclerView.adapter as BaseQuickAdapter<PoiVo, *>).setList(data)
        }

        val requestId = requestCounter
        // Failures in the nearby search or reverse geocode are logged by this handler, and the
        // list shows its empty state if the request is still the latest, instead of crashing.
        val coroutineContext2 = CoroutineExceptionHandler { _, throwable ->
            Log.e("MapDisplayActivity", "showAround() failed", throwable)
            // The handler runs on the thread that failed, so the view change moves to the main
            // thread and applies only if this request is still the latest.
            lifecycleScope.launch(Dispatchers.Main) {
                if (requestId == requestCounter) {
                    recyclerView.showLoading(R.layout.layout_map_list_empty)
                }
            }
        }
        lifecycleScope.launch(
            Dispatchers.IO + coroutineContext2
        ) {
            // The repository hands back the id it was given, so a reply that belongs to an older
            // request returns here without touching the list.
            val (counter, listData) = placeRepository.searchNearby(lat, lng, 100, requestId)
            if (requestId != counter) {
                return@launch
            }
            // Each place gets distances from both the user's position and the searched point, and
            // ascending sortDistance puts the nearest first.
            val poiListAround: MutableList<PoiVo> = listData.map {
                it.toPoi(currentLat, currentLng, lat, lng)
            }.sortedWith { a, b ->
                compareValues(
                    a.sortDistance, b.sortDistance
                )
            }.toMutableList()

            var newSelected = poiListAround.getOrNull(0)
            val results = FloatArray(1)
            // results[0] is the distance in metres from the user's position to the searched point;
            // it becomes the distance shown on the entry for the point itself, and a null
            // coordinate counts as 0.0.
            Location.distanceBetween(currentLat, currentLng, lat ?: 0.0, lng ?: 0.0, results)

            // With no results, the list holds only an entry for the searched point, named by
            // R.string.loaction_point, whose address comes from the reverse geocode or is empty.
            if (newSelected == null) {
                val reverseGeocode = placeRepository.reverseGeocode(
                    lat ?: 0.0, lng ?: 0.0
                )
                newSelected = PoiVo().also {
                    it.lat = lat ?: 0.0
                    it.lon = lng ?: 0.0
                    it.distance = results[0]
                    it.address = reverseGeocode?.address ?: ""
                    it.name = getString(R.string.loaction_point)
                }
                newSelected?.let { poiListAround.add(0, it) }
            } else {
                val results1 = FloatArray(1)
                Location.distanceBetween(
                    lat ?: 0.0, lng ?: 0.0, newSelected?.lat ?: 0.0, newSelected?.lon ?: 0.0, results1
                )
                // Example: a nearest place 80 m from the searched point is above 50, so an entry
                // for the point itself is prepended and selected; at 30 m the nearest place stays
                // selected.
                if (results1[0] > nearbyRadius) {
                    val reverseGeocode = placeRepository.reverseGeocode(
                        lat ?: 0.0, lng ?: 0.0
                    )
                    newSelected = PoiVo().also {
                        it.lat = lat ?: 0.0
                        it.lon = lng ?: 0.0
                        it.distance = results[0]
                        it.address = reverseGeocode?.address ?: ""
                        it.name = getString(R.string.loaction_point)
                    }
                    newSelected?.let { poiListAround.add(0, it) }
                }
            }
            Log.d(
                "MapDisplayActivity", "showAround() called poiListAround = " + poiListAround
            )
            // Checked again on the main thread, because another showAround may have started during
            // the IO work.
            withContext(Dispatchers.Main) {
                if (requestId != requestCounter) {
                    return@withContext
                }
                selectedPoi = newSelected
                val recyclerView = mBottomBinding.resultList
                if (recyclerView.adapter is BaseQuickAdapter<*, *>) {
                    if (poiListAround.isEmpty()) {
                        // An empty result shows the empty layout, and setList then clears the
                        // rows.
                        recyclerView.showLoading(R.layout.layout_map_list_empty)
                    }
                    (recyclerView.adapter as BaseQuickAdapter<PoiVo, *>).setList(poiListAround)
                }
                val lat = selectedPoi?.lat ?: 0.0
                val lon = selectedPoi?.lon ?: 0.0
                // The centre icon is shown once a selection with non-zero coordinates exists;
                // nothing here hides it again.
                if (lat != 0.0 && lon != 0.0) {
                    mBinding.currentLocationIcon.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateClearButton() {
        if (mBottomBinding.searchInput.text.toString().isEmpty()) {
            ViewUtils.hide(mBottomBinding.clearButton)
        } else {
            ViewUtils.show(mBottomBinding.clearButton)
        }
    }

    /**
     * Acts only when no position has been set yet. It then treats the fallback point as current,
     * marks it, centres on it and searches around it, and a later location fix replaces that
     * marker.
     */
    private fun moveToDefault() {
        if (currentLat != 0.0 && currentLng != 0.0) {
            return
        }
        currentLat = defaultLat
        currentLng = defaultLng
        val latLng = LatLng(currentLat, currentLng)

        marker = map?.addMarker(
            MarkerOptions().position(latLng)
                .icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.d4_map_location_drop)
                )
        )

        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
        showAround(currentLat, currentLng, false)
    }

    override fun onCameraMove() {
        // Falls back to defaultZoom while the map is not ready.
        zoom = map?.cameraPosition?.zoom ?: defaultZoom
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Once the reset button has stored its value, the API-animation start that follows does
        // not overwrite it, so onCameraIdle can still tell the move came from the button.
        if (cameraReason == GMS_CAMERA_MOVE_REASON_USER_LOCATION_BUTTON) {
            return
        }
        cameraReason = reason
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch anywhere on screen hides the soft keyboard before normal dispatch.
        KeyboardUtils.hideSoftInput(this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMapReady(p0: GoogleMap) {
        // map is assigned before moveToDefault, which needs it for the marker and camera; the
        // permission request may then move everything to the real position.
        map = p0
        moveToDefault()
        requestLocationPermission()

        map?.let { map ->
            map.uiSettings.isZoomControlsEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.uiSettings.isMyLocationButtonEnabled = false

            map.setOnCameraMoveListener(this@MapDisplayActivity)
            map.setOnCameraIdleListener(this@MapDisplayActivity)
            map.setOnCameraMoveStartedListener(this@MapDisplayActivity)

            // Stores the reset reason and animates back to the current position, and onCameraIdle
            // then searches around it.
            mBinding.locationResetButton.setOnClickListener {
                cameraReason = GMS_CAMERA_MOVE_REASON_USER_LOCATION_BUTTON
                this@MapDisplayActivity.map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(currentLat, currentLng), defaultZoom
                    )
                )
            }
        }

        // 30 dp bottom padding converted to pixels; map padding also shifts where the camera
        // target sits on screen.
        map?.setPadding(0, 0, 0, ViewUtils.dpFloatToPx(30.toFloat()))
    }

    override fun onCameraIdle() {
        val target = map?.cameraPosition?.target
        val lat = target?.latitude
        val lng = target?.longitude

        // Only gestures and the reset button trigger a nearby search, while search picks, list
        // taps and location fixes do not; the reason is reset on both paths so the next move
        // starts clean.
        if (cameraReason != GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && cameraReason != GMS_CAMERA_MOVE_REASON_USER_LOCATION_BUTTON) {
            cameraReason = 0
            return
        }
        cameraReason = 0
        Log.d("MapDisplayActivity", "onCameraIdle()222222222 called target = " + target)
        // The current selection is replaced by a bare point at the new camera target before
        // searching; showAround then replaces it with the nearest result or a synthetic point.
        selectedPoi?.let {
            selectedPoi = PoiVo().also { poi ->
                poi.lon = lng ?: 0.0
                poi.lat = lat ?: 0.0
            }
        }
        showAround(lat, lng, false)
    }

    /**
     * An inner class, so each bind can read the activity's current selectedPoi.
     */
    inner class PoiItemBinder :
        QuickViewBindingItemBinder<PoiVo, LocationSearchBinding2>() {
        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>, data: PoiVo
        ) {
            holder.viewBinding.tvLocationSearchTitle.text = data.name
            val spanned =
                SpanUtils.with(holder.viewBinding.tvLocationSearchSubTitle)
            // A zero distance shows only the address; otherwise the row reads as the formatted
            // distance, a 4 dp space, "|", another 4 dp space and then the address.
            if (data.distance == 0f) {
                spanned.append(data.address).create()
            } else {
                spanned.append(DistanceFormatter.INSTANCE.formatDistance(data.distance))
                    .appendSpace(
                        ViewUtils.dpFloatToPx(
                            4.toFloat()
                        )
                    )
                    .append("|")
                    .appendSpace(
                        ViewUtils.dpFloatToPx(
                            4.toFloat()
                        )
                    )
                    .append(data.address)
                    .create()
            }
            // The thumb is visible only on the row whose key matches the selection; INVISIBLE
            // keeps its space in the layout.
            holder.viewBinding.ivLocationSearchSubThumb.visibility =
                if (selectedPoi?.key == data.key) View.VISIBLE else View.INVISIBLE
        }

        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>, data: PoiVo, payloads: List<Any>
        ) {
            // Payload rebinds also refresh the thumb, so notifyDataSetChanged after a selection
            // change is enough to move it.
            super.convert(holder, data, payloads)
            holder.viewBinding.ivLocationSearchSubThumb.visibility =
                if (selectedPoi?.key == data.key) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): LocationSearchBinding2 {
            return LocationSearchBinding2.inflate(
                layoutInflater, parent, false
            )
        }
    }

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MapDisplayActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases soft-input references to this window after the activity is destroyed.
        KeyboardUtils.fixSoftInputLeaks(getWindow())
    }

    override fun onGlobalLayout() {
        // Removed first, so the sizing below runs once.
        mBinding.bottomLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val height = mBinding.root.height
        val height1 = mBinding.root.layoutParams.height
        // Sizes are fractions of the root height; for example, a 2000 px root gives a peek height
        // of 842, a bottomMapView height of 689 and a sheet height of 1438.
        behavior.peekHeight = (height * 0.42118227f).toInt()
        Log.d(
            "MapDisplayActivity",
            "initViews() called behavior height = " + behavior.peekHeight + " root height = " + height + " height1 = " + height1
        )
        mBinding.bottomMapView.layoutParams.height = (height * 0.3448276f).toInt()
        val layoutParams = mBinding.bottomLayout.layoutParams
        layoutParams.height = (height * 0.7192118f).toInt()
        mBinding.bottomLayout.setLayoutParams(layoutParams)
        val cloneConstraintSet = ConstraintSet()
        cloneConstraintSet.clone(mBinding.mapDisplayLayout)
        cloneConstraintSet.connect(
            mBinding.currentLocationIcon.id,
            ConstraintSet.TOP,
            0,
            ConstraintSet.TOP
        );
        cloneConstraintSet.connect(
            mBinding.currentLocationIcon.id,
            ConstraintSet.BOTTOM,
            0,
            ConstraintSet.BOTTOM
        );
        cloneConstraintSet.connect(
            mBinding.currentLocationIcon.id,
            ConstraintSet.START,
            0,
            ConstraintSet.START
        );
        cloneConstraintSet.connect(
            mBinding.currentLocationIcon.id,
            ConstraintSet.END,
            0,
            ConstraintSet.END
        );
    }

    /**
     * Selects the first row of the current list, centres the camera on it and rebinds all rows so
     * the thumb moves. An empty list leaves everything unchanged.
     */
    private fun showFirstPoi() {
        val adapter = poiAdapter.data as MutableList<PoiVo>
        if (adapter.isEmpty()) {
            return
        }
        selectedPoi = adapter.getOrNull(0)
        val latLng = LatLng(selectedPoi?.lat ?: 0.0, selectedPoi?.lon ?: 0.0)
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))
        poiAdapter.notifyDataSetChanged()
    }
}
