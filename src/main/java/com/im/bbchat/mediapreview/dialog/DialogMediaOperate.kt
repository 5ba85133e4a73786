/*
 * Shows MediaSelection entries as a five-column grid in a transparent bottom sheet. newInstance
 * stores the list under the key "data". onViewCreated reads that list back, registers the item
 * binder and fills the adapter. Tapping an item installs a DismissCallback on that item's options,
 * so the sheet closes when those options report a dismiss. setData swaps the list later, but a
 * list set before onViewCreated is replaced by the one from arguments.
 */
package com.im.bbchat.mediapreview.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.media3.DismissCallback
import app.media3.MediaSelection
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.im.bbc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.MediaOperateBinding
import ui.binding.MediaOperateDialogBinding

class DialogMediaOperate : BottomSheetDialogFragment() {
    companion object Factory{
        fun newInstance(data: ArrayList<MediaSelection>): DialogMediaOperate {
            val args = Bundle()

            val fragment =  DialogMediaOperate()
            args.putParcelableArrayList("data",data)
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var mBinding: MediaOperateDialogBinding

    /**
     * Created with the fragment rather than the view, so it lives across view re-creation.
     */
    private val adapter: BaseBinderAdapter =  BaseBinderAdapter()


    private fun setupAdapter(list:List<MediaSelection>){

        // Passing null leaves the binder without a diff callback.
        adapter.addItemBinder(MediaSelection::class.java, ItemBinder(),null)
        // Each item fills one of five spans, so seven items give one full row of five and a second
        // row of two.
        mBinding.operateList.layoutManager = GridLayoutManager(context,5)
        mBinding.operateList.adapter = adapter
        adapter.setList(list)
    }

    fun setData(data:List<MediaSelection>){
        adapter.setList(data)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL,R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        mBinding = MediaOperateDialogBinding.inflate(inflater, container, false)


        return mBinding.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments?.getParcelableArrayList<MediaSelection>("data")

        // With no arguments the grid starts empty rather than failing.
        setupAdapter(args?: arrayListOf())
        // The lambda's adapter parameter hides the field of the same name.
        adapter.setOnItemClickListener { adapter, _, position ->

            val data = adapter.data[position]?:return@setOnItemClickListener

            if (data !is MediaSelection)
                return@setOnItemClickListener

            // Tied to the fragment's lifecycle, so the launch is dropped if the fragment is
            // destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                // If options is null, the tap does nothing.
                data.options?.setListener(object : DismissCallback {
                    override fun onDismiss() {
                        try {
                            // runOnUiThread moves dismiss onto the main thread, whichever thread
                            // calls onDismiss.
                            ThreadUtils.runOnUiThread {
                                dismiss()
                            }

                        } catch (e: Exception) {

                        }

                    }
                })

            }
        }
    }

    inner class ItemBinder :
        QuickViewBindingItemBinder<MediaSelection, MediaOperateBinding>() {
        override fun convert(holder: BinderVBHolder<MediaOperateBinding>, data: MediaSelection) {
            // count is used as a drawable resource id and caption as the label.
            holder.viewBinding.moreOperateIcon.setImageResource(data.count)
            holder.viewBinding.moreOperateText.text = data.caption

        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): MediaOperateBinding {

            // attachToParent is false because the RecyclerView attaches the item view itself.
            return MediaOperateBinding.inflate(layoutInflater,parent,false)
        }

    }
}
