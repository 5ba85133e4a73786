/*
 * Shows a chat's info screen, with a collapsing header, an avatar and name block, an operator
 * panel and, for some chats, a tab strip with a pager. The view model belongs to the host
 * activity. `initView` starts a refresh, wires the app bar listener and the user, member and
 * friend event feeds, then calls `observeInfoData`. Each info emission binds the header, avatar
 * and operator views and sets up the tabs through `updateTabVisibility`. App bar offsets drive
 * `updateAvatarLayout`, which ends in `syncDetailVisibility`, so that the header's detail info
 * takes over once the avatar reaches the back button.
 */
package com.im.bbchat.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.fragment.base.BaseChatInfoFragment
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.AppBarStateChangeListener
import app.common.ColorHelper
import app.common.ViewUtils
import ui.binding.ChatInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import app.result.Result2
import app.viewmodel.ChatInfoViewModel

class ChatInfoFragment : BaseFragment<ChatInfoBinding>() {
    /**
     * Last app bar offset handled, so repeated callbacks with the same offset skip the layout
     * work. Because it starts at 0, a first call with offset 0 also returns early.
     */
    private var lastOffset = 0
    /**
     * Scoped to the activity, so any other fragment in the same activity that asks for
     * `ChatInfoViewModel` this way gets this same instance.
     */
    private val viewModel: ChatInfoViewModel by viewModels(ownerProducer = {
        requireActivity()
    })

    // Shrinks the avatar and fades the title texts while the app bar collapses
    private fun updateAvatarLayout(offset: Int, maxScroll: Int) {
        if (lastOffset == offset) return
        lastOffset = offset
        // Smallest avatar scale, as 38dp over 80dp, which is about 0.475.
        val from =
            ViewUtils.dpFloatToPx(38f).toFloat() / ViewUtils.dpFloatToPx(80f)
        var part = Math.abs(offset)

        // A `part` between `maxScroll` and 10dp beyond it is clamped to `maxScroll`. Beyond that
        // band, the raw distance is kept.
        if (part >= maxScroll + ViewUtils.dpFloatToPx(10f)) {
            part = Math.abs(offset)
        } else if (part >= maxScroll) {
            part = maxScroll
        } else {
            part = Math.abs(offset)
        }

        // `round` is 1 at both ends: at `part` 0 it is (max-0)/max, and it is also 1 when fully
        // scrolled. The `offset >= 0` test below tells the two apart.
        val round: Float = if (part >= maxScroll) {
            1f
        } else {
            (maxScroll - part).toFloat() / maxScroll
        }

        val imageView = binding.avatarNameView.getAvatarViewBox()
        val scale = if (offset >= 0) {
            1f
        } else {
            // Example, with maxScroll 270px and a density of 3: offset -135 gives part 135 and
            // round 0.5, so scale is 0.475+0.5*0.525 ≈ 0.74 and width is 240*0.74 ≈ 177px.
            if (round == 1f) from else from + round * (1f - from)
        }

        // For the same offset -135, `imageAlpha` is 0.5, so the margin is 69+0.5*72, or 105px.
        val imageAlpha = if (part >= maxScroll) {
            0f
        } else {
            1 - (part.toFloat() / maxScroll)
        }

        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = (ViewUtils.dpFloatToPx(80f) * scale).toInt()
        layoutParams.height = layoutParams.width
        val margin =
            (ViewUtils.dpFloatToPx(23f) + (1 - imageAlpha) * ViewUtils.dpFloatToPx(24f)).toInt()
        layoutParams.marginStart = margin
        imageView.layoutParams = layoutParams
        binding.avatarNameView.getAvatarViewBg().alpha = imageAlpha

        // The status and gender texts fade over half the scroll range. At offset -135 of 270, they
        // are already at 0.
        val textAlpha = if (part >= maxScroll / 2) {
            0f
        } else {
            1 - (part.toFloat() / (maxScroll / 2))
        }
        binding.avatarNameView.getChatInfoStatus().alpha = textAlpha
        binding.avatarNameView.getChatInfoGender().alpha = textAlpha
        binding.avatarNameView.getChatInfoGender().scaleX = textAlpha
        binding.avatarNameView.getChatInfoGender().scaleY = textAlpha

        val chatInfoSubTitle = binding.avatarNameView.getChatInfoSubTitle()
        val subTitleLp = chatInfoSubTitle.layoutParams as LinearLayout.LayoutParams
        subTitleLp.setMargins(0, (ViewUtils.dpFloatToPx(10f) * imageAlpha).toInt(), 0, 0)
        chatInfoSubTitle.layoutParams = subTitleLp

        val chatInfoTitleBox = binding.avatarNameView.getChatInfoTitleBox()
        val titleLp = chatInfoTitleBox.layoutParams as ConstraintLayout.LayoutParams
        titleLp.marginStart = (ViewUtils.dpFloatToPx(7f) + (imageAlpha * ViewUtils.dpFloatToPx(5f))).toInt()
        chatInfoTitleBox.layoutParams = titleLp

        // Runs after the size changes, so the avatar's window position is compared with the back
        // button on every new offset.
        syncDetailVisibility()
    }

    /**
     * Holds the feed currently being observed, so that re-observing first drops the old observer
     * and each emission binds only once.
     */
    private var infoLiveData: LiveData<*>? = null

    private fun observeInfoData() {
        infoLiveData?.removeObservers(this)
        val infoData = viewModel.loadConversationInfo()
        infoLiveData = infoData
        infoData.observe(this) {
            // A null value means the info is not ready yet. The views are left unbound and the
            // loading state is shown.
            if (it == null) {
                showLoading()
                return@observe
            }

            binding.headerView.bindData()
            binding.avatarNameView.bindData()
            binding.operatorView.bindData(this)
            updateTabVisibility(it.isUserAccount)
        }
    }

    private fun refreshDetailsNum() {
        // The map is keyed by page position. When no tabs were built, the lookup yields null and
        // the header gets an empty string.
        val tabChange = tabFragments[binding.viewPager.currentItem]
        binding.headerView.setDetailsNum(tabChange?.getInfoText() ?: "")
    }

    /**
     * Keys must run 0 to size-1, because the adapter uses the map size as its page count and
     * `createFragment` fails for a missing key.
     */
    private var tabFragments: Map<Int, BaseChatInfoFragment<*>> = emptyMap()
    private var tabItems: ArrayList<CustomTabEntity> = arrayListOf()
    private fun updateTabVisibility(self: Boolean) {
        // Chats the user can manage or invite to get no tabs at all. Scroll flags 0 stop the
        // collapsing toolbar from scrolling, and the method returns here each time.
        if (viewModel.chatInfoLogic.canManage() || viewModel.chatInfoLogic.canInvite()) {
            ViewUtils.gone(binding.topDivider)
            ViewUtils.gone(binding.tabLayout)
            ViewUtils.gone(binding.divider)
            ViewUtils.gone(binding.viewPager)
            binding.coordinatorLayout.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.white))
            binding.vpDivider.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.white))

            val layoutParams = binding.collapsingToolbarLayout.layoutParams
            if (layoutParams != null) {
                (layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
            return
        } else {
            // Tabs are built only once. Later info emissions, even with a different `self` value,
            // keep the existing pages.
            if (tabFragments.isNotEmpty()) {
                return
            }
        }

        ViewUtils.visible(binding.topDivider)
        ViewUtils.visible(binding.tabLayout)
        ViewUtils.visible(binding.divider)
        ViewUtils.visible(binding.viewPager)
        binding.coordinatorLayout.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.white))
        binding.vpDivider.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.c_f0f3))
        tabFragments = viewModel.chatInfoLogic.createTabFragments(self)
        tabItems = ArrayList(viewModel.chatInfoLogic.createTabItems(self))

        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, lifecycle)
        // Keeps up to three pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 3
        binding.tabLayout.setTabData(this.tabItems)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Setting the page fires `onPageSelected`, which updates the tab strip and the
                // header count.
                binding.viewPager.currentItem = position
            }

            // Reselecting a tab also moves the pager here; the pager callback below keeps the
            // tab strip in step.
            override fun onTabReselect(position: Int) {
                binding.viewPager.currentItem = position
                // Called directly here, because moving the pager to the page it already shows
                // fires no `onPageSelected`.
                refreshDetailsNum()
            }
        })
        // Registered once, since this code runs only on the first tab setup.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
                refreshDetailsNum()
            }
        })
    }

    /**
     * Serves the prepared instances from `tabFragments` instead of creating new ones. The count
     * and lookups read the outer map at call time.
     */
    inner class TabPagerAdapter(
        private val fragmentManager: FragmentManager,
        private val lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return tabFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return tabFragments[position] ?: error("")
        }
    }

    override fun initView() {
        // Each refresh result hides the loading state, and only a success re-observes the info
        // feed.
        viewModel.refresh().observe(this) {
            hideLoading()
            if (it is Result2.Success) {
                observeInfoData()
            }
        }

        binding.appBarLayout.addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?, verticalOffset: Int) {
                Log.w("TAG", "onStateChanged: $verticalOffset")
                // Fixed scroll range of 90dp, used both for the avatar animation and as the point
                // where the header count refreshes.
                val maxScroll = ViewUtils.dpFloatToPx(90f)
                updateAvatarLayout(verticalOffset, maxScroll)

                if (abs(verticalOffset) >= maxScroll) {
                    refreshDetailsNum()
                }

                if (state == State.COLLAPSED) {
                    ViewUtils.gone(binding.topDivider)
                    binding.headerView.hideDividerView()
                    binding.tabLayout.setBackgroundResource(com.im.bbc.R.color.color_f7f8)
                    binding.vpDivider.setBackgroundResource(com.im.bbc.R.color.color_f7f8)
                } else {
                    // Outside the collapsed state, the top divider follows the tab strip's
                    // visibility, so it stays gone when tabs are hidden. The divider colour
                    // matches the one set in `updateTabVisibility`.
                    binding.topDivider.visibility = (binding.tabLayout.visibility)
                    binding.headerView.showDividerView()
                    binding.tabLayout.setBackgroundResource(com.im.bbc.R.color.transparent)
                    if (viewModel.chatInfoLogic.canManage() || viewModel.chatInfoLogic.canInvite()) {
                        binding.vpDivider.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.white))
                    } else {
                        binding.vpDivider.setBackgroundColor(ColorHelper.getColor(com.im.bbc.R.color.c_f0f3))
                    }
                }
            }
        })

        // Group chats match the event's user IDs against `chatId`, other chats against `targetId`.
        // A null event or ID list causes no refresh.
        UserManager.getInstance().observeUserEvents(this) { eventData ->
            if (viewModel.chatInfoLogic.conversationKey.isGroup) {
                val chatId = viewModel.chatInfoLogic.conversationKey.chatId
                val containsChatId = eventData?.uids?.contains(chatId) ?: false
                if (containsChatId) {
                    observeInfoData()
                }
            } else {
                if (eventData?.uids?.contains(viewModel.chatInfoLogic.conversationKey.targetId) == true) {
                    observeInfoData()
                }
            }
        }

        GroupMemberManager.getInstance().subscribeMemberEvents(this) {
            if (it == null) return@subscribeMemberEvents
            if (it.uids.isEmpty()) return@subscribeMemberEvents
            // The group QR code is reset only when the event's IDs include the conversation's
            // `targetId`.
            if (!it.uids.contains(viewModel.chatInfoLogic.conversationKey.targetId)) return@subscribeMemberEvents
            binding.avatarNameView.resetGroupQrCode()
        }

        RelationShipManager.observeFriendEvents(this) eventData@{
            val uids = it?.uids
            if (uids == null || uids.isEmpty()) return@eventData
            val target = viewModel.chatInfoLogic.conversationKey
            if (!target.isSingle) return@eventData
            val id = target.targetId
            if (!uids.contains(id)) return@eventData
            // The relation is looked up off the main thread and applied back on the main thread.
            // The job belongs to the fragment's lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) {
                val relation = RelationShipManager.getRelation(id)
                withContext(Dispatchers.Main) {
                    // A non-null relation marks the friend request as applied, and a null one
                    // leaves the panel unchanged.
                    relation?.let { binding.operatorView.updateFriendApply(true) }
                }
            }
        }

        if (viewModel.chatInfoLogic.conversationKey.isGroup) {
            binding.appBarLayout.setBackgroundResource(com.im.bbc.R.drawable.shape_rect_white_top_cont_radius_16)
        } else {
            binding.appBarLayout.setBackgroundResource(com.im.bbc.R.drawable.shape_rect_white_top_transparent_radius_16_selector)
        }

        val layoutParams = binding.headerView.layoutParams
        // Header height is BarUtils.getStatusBarHeight() plus 44dp.
        layoutParams.height = BarUtils.getStatusBarHeight() + ColorHelper.getDimensionPx(com.im.bbc.R.dimen.dp_44)
        // Assigning the params back applies the new height.
        binding.headerView.layoutParams = layoutParams

        // Binds from the current info at once, without waiting for the refresh, which re-observes
        // again on success.
        observeInfoData()
    }

    private fun syncDetailVisibility() {
        val menuLocation = IntArray(2)
        binding.headerView.chatInfoBack.getLocationInWindow(menuLocation)

        val centerLocation = IntArray(2)
        binding.avatarNameView.getAvatarView().getLocationInWindow(centerLocation)

        val y1 = menuLocation[1]
        val y2 = centerLocation[1]
        val y3 = ViewUtils.dpFloatToPx(6f)
        // Example at a density of 3: with the back button at y=100 and the avatar at y=104, 100+18
        // ≥ 104, so the header shows details. The name box turns invisible but keeps its space.
        if (y1 + y3 >= y2) {
            binding.headerView.showDetailInfo()
            ViewUtils.invisible(binding.avatarNameBox)
        } else {
            binding.headerView.hideDetailInfo()
            ViewUtils.visible(binding.avatarNameBox)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from the binding or from `clear` is swallowed, so the rest of the destroy
        // continues.
        try {
            binding.operatorView.clear()
        } catch (e: Exception) {
        }
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChatInfoBinding {
        // Not attached to the container, so the fragment attaches the root view itself.
        return ChatInfoBinding.inflate(inflater, container, false)
    }

}
