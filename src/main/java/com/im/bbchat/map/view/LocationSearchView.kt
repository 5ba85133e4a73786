/*
 * Search result panel. setSearch queries PlaceSearchRepository on an IO coroutine tied to the
 * view's lifecycle owner, converts the places to PoiLocation relative to the given coordinates,
 * sorts them by distance and shows them, with loading and empty layouts along the way. A counter
 * named seed tags each request, so only the latest search's results reach the list. Tapping a row
 * records it as selectPoiVo, re-marks the rows and passes it to the OnSelectListener. The
 * constructor and setClearSearch both put the list in its no-content state.
 */
package com.im.bbchat.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.LocationSearchBinding2
import ui.binding.LocationSearchBinding
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import app.common.ColorHelper
import app.common.ViewUtils
import app.common.addDividerDecoration
import app.common.showEmptyState
import app.common.showLoading
import app.location.geocode.PlaceSearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import multitype.SpacerAdapter
import app.map2.PoiLocation
import util.DistanceFormatter

class LocationSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    lateinit var mBinding: LocationSearchBinding
    private val mPoiHelper = PlaceSearchRepository()
    private val mAdapter = SpacerAdapter()
    private var selectListener: OnSelectListener? = null
    @Volatile
    private var seed: Int = 0;
    /**
     * Rows are matched by key, so the selection survives new searches: a later result with the
     * same key is shown as marked.
     */
    private var selectPoiVo: PoiLocation? = null
    init {
        mBinding = LocationSearchBinding.inflate(LayoutInflater.from(context), this)
        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mBinding.recySearcResult.layoutManager = linearLayoutManager
        mBinding.recySearcResult.adapter = mAdapter;
        mBinding.recySearcResult.addDividerDecoration(
            ColorHelper.getColor(R.color.color_dee5),
            size = ColorHelper.getDimension(R.dimen.dp_0_5).toInt(),
            marginEnd = ColorHelper.getDimension(R.dimen.dp_16).toInt(),
            showLastDivider = false
        );
        mAdapter.addItemBinder(PoiLocation::class.java, SearchResultBinder(),null)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val poiVo = adapter.getItem(position) as? PoiLocation?: return@setOnItemClickListener
            selectPoiVo = poiVo
            // Full refresh so the mark moves to the newly tapped row.
            mAdapter.notifyDataSetChanged()
            // With no listener set, a tap only moves the mark.
            selectListener?.onPoiSelected(poiVo)
        }
        val recyclerView: RecyclerView = mBinding.recySearcResult
        val mData = ArrayList<PoiLocation>()
        val emptyLayoutId = R.layout.layout_map_list_no_content
        (recyclerView.adapter as? BaseQuickAdapter<PoiLocation, *>
        )?.apply {
            // mData is always empty here, so the panel starts on the no-content layout.
            if (CollectionUtils.isEmpty(mData)) {
                recyclerView.showEmptyState(null, null, emptyLayoutId)
            }
            setList(mData)
        }
    }

    private var lifecycleOwner: LifecycleOwner?=null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Until the view is attached this stays null, so setSearch shows loading but launches no
        // search.
        lifecycleOwner = this.findViewTreeLifecycleOwner()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    /**
     * Row binder for search results; the thumb marks the row whose key matches selectPoiVo.
     */
    inner class SearchResultBinder : QuickViewBindingItemBinder<PoiLocation, LocationSearchBinding2>() {
        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>,
            data: PoiLocation
        ) {
            holder.viewBinding.tvLocationSearchTitle.text=data.name
            // Distance text comes from DistanceFormatter, unlike the raw value with an m suffix in
            // LocationPoiView's list.
            SpanUtils.with(holder.viewBinding.tvLocationSearchSubTitle)
                .append(DistanceFormatter.INSTANCE.formatDistance(data.distance))
                .appendSpace(ViewUtils.dpFloatToPx(4f))
                .append("|")
                .appendSpace(ViewUtils.dpFloatToPx(4f))
                .append(data.address)
                .create()
            if (selectPoiVo?.key==data.key) {
                holder.viewBinding.ivLocationSearchSubThumb.visibility=VISIBLE
            }else{
                // INVISIBLE keeps the thumb's space, so rows do not shift when the mark moves.
                holder.viewBinding.ivLocationSearchSubThumb.visibility=INVISIBLE
            }
        }

        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>,
            data: PoiLocation,
            payloads: List<Any>
        ) {
            // Payload updates re-apply only the selection mark after the default handling.
            super.convert(holder, data, payloads)
            if (selectPoiVo?.key==data.key) {
                holder.viewBinding.ivLocationSearchSubThumb.visibility=VISIBLE
            }else{
                holder.viewBinding.ivLocationSearchSubThumb.visibility=INVISIBLE
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): LocationSearchBinding2 {
          return LocationSearchBinding2.inflate(layoutInflater,parent,false)
        }

    }

    /**
     * Always applies an empty list, so it shows the no-content layout, not the empty layout that a
     * finished search with no hits uses.
     */
    fun setClearSearch(){
        val recyclerView: RecyclerView = mBinding.recySearcResult
        val mData = ArrayList<PoiLocation>()
        val emptyLayoutId = R.layout.layout_map_list_no_content
        (recyclerView.adapter as? BaseQuickAdapter<PoiLocation, *>
        )?.apply {
            if (CollectionUtils.isEmpty(mData)) {
                recyclerView.showEmptyState(null, null, emptyLayoutId)
            }
            setList(mData)
        }
    }

    fun setOnSelectListener(click: OnSelectListener){
        // Only one listener is kept; a later call replaces the earlier one.
        selectListener=click
    }

    fun interface OnSelectListener{
        fun onPoiSelected(poi:PoiLocation)
    }

    /**
     * Each call starts a new request and supersedes any earlier request that is still running.
     */
    fun setSearch(keyword:String,lat:Double,lon:Double){
        // Example: searches for a and then ab make seed 1 and then 2, so a reply carrying 1 fails
        // the check below and is dropped.
        seed++
        val requestSeed = seed
        // The loading layout and the emptied list appear before the query runs, so rows from the
        // previous search disappear at once.
        mBinding.recySearcResult.showLoading(R.layout.layout_map_list_loading)
        mAdapter.setList(ArrayList())
        // lifecycleScope cancels the coroutine when the owner's lifecycle is destroyed.
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO)  {
            val pair = mPoiHelper.searchPlaces(
                Utils.getApp(),
                keyword,
                "CN",
                requestSeed,
                lat,
                lon
            )
            // Results of an outdated search are dropped
            if (seed != pair.first) {
                return@launch
            }
            // Each place is converted relative to the search coordinates, and the list is sorted
            // nearest first.
            val sortedList = pair.second.map {
                it.toPoiLocation(lat, lon)
            }.toMutableList().sortedBy { it.distance }.toMutableList()
            // The list is applied in the context from Dispatchers.Main, separate from the one the search
            // was launched in.
            withContext(Dispatchers.Main){
                // Checked again on Main because another setSearch may have run while the list was
                // being built.
                if (seed != pair.first) {
                    return@withContext
                }
                val recyclerView: RecyclerView = mBinding.recySearcResult
                val mData=sortedList
                // Differs from the no-content layout: this one is shown when a search finishes
                // with no results.
                val emptyLayoutId = R.layout.layout_map_list_empty
                (recyclerView.adapter as? BaseQuickAdapter<PoiLocation, *>
                )?.apply {
                    if (CollectionUtils.isEmpty(mData)) {
                        recyclerView.showEmptyState(null, null, emptyLayoutId)
                    }
                    setList(mData)
                }
            }
        }
    }


}
