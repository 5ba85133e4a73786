/*
 * Lists the blocked users from the fragment's AppSettingViewModel in a MultiTypeAdapter. Tapping a
 * row leads to confirmUnblock, whose confirm action calls unblock. unblock removes the block
 * through RelationShipManager off the main thread and, on success, runs loadBlackList again to
 * refresh the rows.
 */
package com.im.bbchat.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.contact.UserProfile
import app.result.Result2
import app.viewmodel.AppSettingViewModel
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.widget.BlockUserViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import multitype.ItemBinder
import multitype.ItemMatcher
import multitype.MultiTypeAdapter
import multitype.OnItemEventListener
import ui.binding.BlackListBinding

/**
 * The block list page's list (in AppSettingsBlackListActivity): the users I block. A tap asks to
 * unblock the user; once the server lifts the block the list is read again.
 */
class AppSettingsBlackListFragment : BaseFragment<BlackListBinding>() {
    /**
     * Scoped to this fragment, not to the activity, so the list state is not shared with other
     * screens.
     */
    private val viewModel: AppSettingViewModel by viewModels()
    /**
     * Every row uses the same listener, which passes the tapped UserProfile to the confirmation
     * step.
     */
    private val adapter = MultiTypeAdapter.Builder()
        .registerWithListener(BlockUserBinder(), OnItemEventListener { _, _, user, _ -> confirmUnblock(user) })
        .build()

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BlackListBinding =
        BlackListBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.blackListView.layoutManager = LinearLayoutManager(requireContext())
        binding.blackListView.adapter = adapter
        loadBlackList()
    }

    /**
     * Each call observes a fresh LiveData from getBlackList, and submitList replaces all rows with
     * the result.
     */
    private fun loadBlackList() {
        viewModel.getBlackList().observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /**
     * Cancel does nothing. Confirm unblocks the user's uid. The same string is used for both the
     * title and the content.
     */
    private fun confirmUnblock(user: UserProfile) {
        DialogCommon.create(requireContext())
            .setCancelAction { }
            .setConfirmAction { unblock(user.uid) }
            .setContent(getString(R.string.unblock), getString(R.string.unblock))
    }

    private fun unblock(uid: String?) {
        // The loading indicator stays up until the server call returns, and it is hidden whether
        // the call succeeds or fails.
        showLoading()
        // lifecycleScope ties the coroutine to the fragment, so it is cancelled if the fragment is
        // destroyed mid-call.
        lifecycleScope.launch {
            // The blocking call runs on Dispatchers.IO; the code after it resumes on the main
            // thread to touch the views.
            val result = withContext(Dispatchers.IO) { RelationShipManager.removeBlock(uid) }
            hideLoading()
            // Only Result2.Success counts as unblocked. Every other result shows the failure toast
            // and leaves the list as it was.
            if (result is Result2.Success) {
                ToastUtils.showShort(R.string.unblock_succ)
                loadBlackList()
            } else {
                ToastUtils.showShort(R.string.operation_failed)
            }
        }
    }

    /** A blocked user's row (item_block_user), bound by BlockUserViewHolder. */
    private class BlockUserBinder : ItemBinder<UserProfile, BlockUserViewHolder>() {
        override fun createViewHolder(itemView: View): BlockUserViewHolder = BlockUserViewHolder(itemView)

        override fun getLayoutRes(): Int = R.layout.item_block_user

        /**
         * Accepts every UserProfile, so this binder draws all rows.
         */
        override fun getMatcher(): ItemMatcher<UserProfile> = ItemMatcher { _, _ -> true }
    }
}
