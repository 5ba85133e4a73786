/*
 * Map screen panel that pairs a search box with a list of POI results. Typing sends the keyword
 * and the view model's coordinates to a LocationSearchView, which is shown only while the input
 * has focus. Picking a POI, from this list or from the search view, stores it as the view model's
 * selectedPlace and animates the GoogleMap given through bindData to it at zoom 16.5. The row
 * binder reads that shared selectedPlace to mark the chosen row. The view model is fetched only in
 * onFinishInflate, and until then the null-safe calls skip every view-model step.
 */
package com.im.bbchat.map.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.LocationPoiBinding
import ui.binding.LocationSearchBinding2
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.gms.maps.model.LatLng
import com.im.bbc.R
import app.common.ColorHelper
import app.common.ViewUtils
import app.common.addDividerDecoration
import app.common.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import app.location.LocationViewModel
import multitype.SpacerAdapter
import app.map2.PoiLocation

class LocationPoiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Public so that CancelClickListener and ClearTextClickListener can reach searchInput.
     */
    lateinit var mBinding: LocationPoiBinding
    private val mAdapter = SpacerAdapter()
    /**
     * Created once in initSearchView and reused; the focus listener attaches it to the searchView
     * container and detaches it again.
     */
    private var searchView: LocationSearchView? = null
    private var mViewModel: LocationViewModel?=null


    /**
     * Target for camera moves; while it is null, a selection only updates selectedPlace.
     */
    private var mMap: GoogleMap?=null
    fun bindData(map: GoogleMap?) {
        mMap=map
    }

    init {
        mBinding = LocationPoiBinding.inflate(LayoutInflater.from(context), this, true)
        val linearLayoutManager = LinearLayoutManager(context)
        mBinding.resultList.layoutManager = linearLayoutManager
        mBinding.resultList.adapter = mAdapter;
        mBinding.resultList.addDividerDecoration(
            ColorHelper.getColor(R.color.color_dee5),
            marginEnd = 16f.dp,
            size = 0.5f.dp,
            showLastDivider = true
        );
        mAdapter.addItemBinder(PoiLocation::class.java, PoiResultBinder(),null)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val poiVo = adapter.getItem(position)
            if (poiVo is PoiLocation) {
                // A click takes effect only when the view model exists and has a repository;
                // otherwise it does nothing.
                if (mViewModel?.repository!=null){
                    mViewModel?.selectedPlace=poiVo
                    // Full refresh so every row re-runs convert and the thumb moves from the old
                    // selected key to the new one.
                    mAdapter.notifyDataSetChanged()
                    val latlng = LatLng(poiVo.lat, poiVo.lon)
                    mMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latlng, 16.5f
                        )
                    )
                }
            }

        }

        initView()
        // Runs after initView, which works because the watcher and focus listener read searchView
        // only when they fire, not when they are registered.
        initSearchView()
    }

    private fun initSearchView() {
        searchView= LocationSearchView(context).also {
            it.setOnSelectListener(object : LocationSearchView.OnSelectListener{
                override fun onPoiSelected(data: PoiLocation) {
                    // Only the view model and the camera change here; rows in this view's list
                    // show the new selection when they are next rebound.
                    mViewModel?.selectedPlace=data
                    val latlng = LatLng(data.lat, data.lon)
                    mMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latlng, 16.5f
                        )
                    )
                }
            })
        }
    }

    private fun initView() {
       mBinding.searchInput.addTextChangedListener(object : TextWatcher{
           override fun beforeTextChanged(
               s: CharSequence?, start: Int, count: Int, after: Int
           ) {

           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

           }

           override fun afterTextChanged(s: Editable?) {
               // Toggles the clear button before searching, so emptying the input also hides it.
               showClear()
               val keyword = mBinding.searchInput.text.toString()
               if (keyword.isNotEmpty()){
                   // With no view model, the search is centred on 0.0, 0.0.
                   searchView?.setSearch(keyword,mViewModel?.latitude?:0.0,mViewModel?.longitude?:0.0)
               }else{
                   // An empty input resets the search view to its no-content state instead of
                   // searching.
                   searchView?.setClearSearch()
               }
           }
       })
        // Focus decides whether the search panel is shown: gaining it shows the cancel text and
        // adds searchView, and losing it removes every child of the searchView container.
        mBinding.searchInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                ViewUtils.visible(mBinding.cancelText)
                mBinding.searchView.addView(searchView)
            }else{
                ViewUtils.gone(mBinding.cancelText)
                mBinding.searchView.removeAllViews()
            }
        }
        // Both buttons ignore taps that come within 600 ms of the previous tap.
        mBinding.clearButton.setOnClickListener(ClearTextClickListener(600,this))
        mBinding.cancelText.setOnClickListener(CancelClickListener(600,this))
    }

    private fun showClear(){
        if (mBinding.searchInput.text.toString().isEmpty()) {
            ViewUtils.gone(mBinding.clearButton)
        } else {
            ViewUtils.visible(mBinding.clearButton)
        }
    }



    private var lifecycleOwner: LifecycleOwner ?=null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = this.findViewTreeLifecycleOwner()

    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast requires the context to be an AppCompatActivity, and the view model is scoped
        // to that activity, so other users of the same activity get the same instance.
        mViewModel=ViewModelProvider(context as AppCompatActivity).get(LocationViewModel::class.java)

    }

    /**
     * Row binder for POI results; a row's thumb is visible only when its key equals the key of the
     * view model's selectedPlace.
     */
    inner class PoiResultBinder : QuickViewBindingItemBinder<PoiLocation, LocationSearchBinding2>() {
        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>,
            data: PoiLocation
        ) {
            holder.viewBinding.tvLocationSearchTitle.text=data.name
            // Subtitle shows the raw distance value with an m suffix, then a bar padded by 4 dp on
            // each side, then the address.
            SpanUtils.with(holder.viewBinding.tvLocationSearchSubTitle)
                .append("${data.distance}m")
                .appendSpace(4f.dp)
                .append("|")
               .appendSpace(4f.dp)
                .append(data.address)
                .create()
            if (mViewModel?.selectedPlace?.key==data.key) {
                holder.viewBinding.ivLocationSearchSubThumb.visibility=VISIBLE
            }else{
                // INVISIBLE rather than GONE keeps the thumb's space reserved, so marked and
                // unmarked rows lay out alike.
                holder.viewBinding.ivLocationSearchSubThumb.visibility= View.INVISIBLE
            }
        }

        override fun convert(
            holder: BinderVBHolder<LocationSearchBinding2>,
            data: PoiLocation,
            payloads: List<Any>
        ) {
            // Payload updates run the default handling and then re-apply only the selection mark.
            super.convert(holder, data, payloads)
            if (mViewModel?.selectedPlace?.key==data.key) {
                holder.viewBinding.ivLocationSearchSubThumb.visibility=VISIBLE
            }else{
                holder.viewBinding.ivLocationSearchSubThumb.visibility= View.INVISIBLE
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): LocationSearchBinding2 {
          // attachToParent is false because the RecyclerView adds the row itself.
          return LocationSearchBinding2.inflate(layoutInflater,parent,false)
        }

    }


}
