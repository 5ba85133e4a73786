/*
 * Shows the meeting's participants in one RecyclerView that switches between a vertical grid and a
 * horizontal strip, with the strip mode also showing one enlarged member in videoView. Member
 * lists come from MeetingViewModel: resetMeetingMembers patches the local user's flags,
 * showMeetingConnectConstantMembers adds connection status, and resetMember refreshes meVoMembers
 * and bigMemberVo before showBigVideoView decides what the big view shows. Tapping a cell runs
 * toLinearLayoutManager and tapping the big view runs toGridLayoutManager; both animate with a
 * frame grabbed from a TextureView, or with the avatar when there is no frame. initData must run
 * first, since it creates the view model, both layout managers and the adapter that everything
 * else reads.
 */
package com.im.meeting.view.meeting.cellview

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.EmptyVideoView
import adapter.MeetingVideoAdapter
import animation2.ClickThrottle
import com.blankj.utilcode.util.ScreenUtils
import com.im.meeting.view.MeetingAvatarImageView
import com.im.meeting.view.meeting.view.MeetingGroupUserVideoView
import ui.binding2.MeetingVideoBinding
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.meeting.DimenRes
import app.meeting.MeetingSdk
import app.meeting.ViewIds
import app.meeting2.MeetingUserModelVo
import app.meeting.model.MeetingModelVo
import app.rtc.AudioVolumeInfo
import app.theme.AudioVideoThemeProvider
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import app.animation2.animateBounds
import meeting.viewmodel.MeetingViewModel

class GroupMeetingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MeetingVideoBaseCellView(context, attrs, defStyleAttr) {
    /**
     * Inflated into this view at construction, so every binding child exists before initData or
     * onFinishInflate run.
     */
    private val mBinding: MeetingVideoBinding = MeetingVideoBinding.inflateInto(LayoutInflater.from(context), this, true)
    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var videoAdapter: MeetingVideoAdapter? = null
    /**
     * Member shown enlarged in strip mode, or null in grid mode; toLinearLayoutManager sets it,
     * toGridLayoutManager clears it, and resetMember replaces it with a fresh copy from each new
     * list.
     */
    var bigMemberVo: MeetingUserModelVo? = null
    /**
     * Copy of the local user's entry from the latest list, used to gate animations and to decide
     * whether the local video takes the big view.
     */
    var meVoMembers: MeetingUserModelVo? = null

    /**
     * Last span size returned by the span lookup; it starts at 0, so the first lookup always
     * triggers changeItemHeight.
     */
    private var oldSpanSize: Int = 0
    private var isShowBigVideoViewAnimation: Boolean = false

    internal var viewModel: MeetingViewModel? = null

    /**
     * The view model comes from the hosting context's store, so it is shared with anything else
     * using that owner; a context that is not a ViewModelStoreOwner throws ClassCastException
     * here.
     */
    override fun initData(meetingSDk: MeetingSdk, meetingId: String) {
        super.initData(meetingSDk, meetingId)

        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MeetingViewModel::class.java)
        // Six spans let the span lookup give each item 3 spans (2 columns) or 2 spans (3 columns).
        gridLayoutManager = GridLayoutManager(context, 6).apply {
            orientation = GridLayoutManager.VERTICAL
        }

        linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        videoAdapter = MeetingVideoAdapter(ArrayList(), meetingSDk)
        mBinding.recyclerView.adapter = videoAdapter
        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.layoutManager = gridLayoutManager
        initGridLayoutManager()
        videoAdapter?.setDiffCallback(EmptyVideoView())
        // A tap on a member cell enlarges that member; taps rejected by ClickThrottle and items
        // that are not MeetingUserModelVo are ignored.
        videoAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickThrottle.instance.isThrottled(500)) {
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position)
            if (item !is MeetingUserModelVo) {
                return@setOnItemClickListener
            }
            toLinearLayoutManager(item, view)
        }

        mBinding.videoView.setOnClickListener(ThrottledBigVideoClickListener(600L, this))
        mBinding.controlThird.setOnClickListener(ThrottledTopPanelClickListener(600L))
        mBinding.overlayThird.setOnClickListener(ThrottledBottomPanelClickListener(600L))
    }

    override fun initMeetingVo(meetingModelVo: MeetingModelVo) {
        super.initMeetingVo(meetingModelVo)
        videoAdapter?.setMeetingModelVo(meetingModelVo)
    }

    /**
     * The list stays hidden until calling or showLocalVideo shows it.
     */
    override fun initStartView() {
        ViewUtils.hide(mBinding.recyclerView)
    }

    /**
     * Returns from strip mode to the grid. With a negative position it rebuilds the list with the
     * big member put back, sorts it, and uses the list size as the count and the index matching
     * videoView's tag as the target cell. With a position passed, that number is used as the count
     * and the target cell is index 0.
     */
    private fun toGridLayoutManager(memberVo: MeetingUserModelVo?, position: Int = -1) {
        var count = position
        var pos = 0
        if (position < 0) {
            val list = videoAdapter?.data ?: ArrayList()
            // Items are copied so that sorting and adding do not change the adapter's current
            // objects.
            val listCopy: MutableList<MeetingUserModelVo> = list.map { it.copy() }.toMutableList()
            if (listCopy.isEmpty()) {
                return
            }

            if (memberVo != null) {
                listCopy.add(memberVo.copy())
            }

            // Sort keys, applied in order: getUidDiffCode, then startTime newest first, then
            // invitedTime ascending, then meetingUserId.
            val myComparator =
                ThenByGroupIdComparator(
                    ThenByEntryComparator(
                        ThenByLevelDescComparator(
                            Comparator<MeetingUserModelVo> { o1, o2 ->
                                compareValues(o1.getUidDiffCode(meetingSDk), o2.getUidDiffCode(meetingSDk))
                            })))
            listCopy.sortWith(myComparator)
            bigMemberVo = null
            videoAdapter?.updateMembers(listCopy, null, callBack = {
                bigToSmallAnimator(it)
            })
            count = listCopy.size
            listCopy.forEachIndexed { index, meet ->
                if (meet.meetingUserId == mBinding.videoView.tag.toString()) {
                    pos = index
                }
            }
        }

        val topViewHeight = mBinding.controlThird.height + getDimensionPixelSize(DimenRes.topPanelGap)
        val props = mBinding.videoView.findViewById<TextureView>(ViewIds.textureView)
        val bitmap = props?.bitmap

        val num: Int
        val size: Int
        val size2: Int
        val size3: Int
        // Matches the span lookup: more than 4 items means 3 columns, otherwise 2.
        if (count > 4) {
            num = 3
            size3 = getDimensionPixelSize(DimenRes.largeColumnGap)
            size = (ScreenUtils.getAppScreenWidth() - getDimensionPixelSize(DimenRes.sideGap)) / 3
            size2 = getDimensionPixelSize(DimenRes.itemGap)
        } else {
            num = 2
            size3 = getDimensionPixelSize(DimenRes.smallColumnGap)
            size = (ScreenUtils.getAppScreenWidth() - getDimensionPixelSize(DimenRes.sideGap)) / 2
            size2 = getDimensionPixelSize(DimenRes.itemGap)
        }
        // Side of one square cell: the column width minus itemGap.
        val i5 = size - size2
        // Worked example: count 5 and pos 4 give num 3, row 1 and column 1, so itemTop = i5 +
        // 2*rowGap + controlThird height + bottomGap and itemLeft = i5 + columnGap + leftGap.
        var row = pos / num
        var column = pos % num
        val itemTop = (row * i5) + ((row + 1) * getDimensionPixelSize(DimenRes.rowGap)) + mBinding.controlThird.height + getDimensionPixelSize(DimenRes.bottomGap)
        val itemLeft = (column * i5) + (column * getDimensionPixelSize(DimenRes.columnGap)) + getDimensionPixelSize(DimenRes.leftGap)

        // The big view is made transparent at once so only the shrinking snapshot is visible
        // during the animation.
        mBinding.videoView.alpha = 0f
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()

        // With a frame grabbed from the big view, the placeholder is shrunk from full screen (0,
        // 0, screen size) to the target cell's bounds.
        if (bitmap != null) {
            mBinding.placeholderImage.setImageBitmap(bitmap)
            ViewUtils.show(mBinding.placeholderImage)
            val targetWidth = size - size2
            val targetHeight = size - size2
            animateBounds(
                mBinding.placeholderImage, 0, 0, itemLeft, itemTop,
                screenWidth, screenHeight, targetWidth, targetHeight
            ) {
                    ViewUtils.hide(mBinding.videoView)
                    mBinding.videoView.alpha = 1f
                    ViewUtils.hide(mBinding.placeholderImage)
                    // Restores the placeholder to full size with no margins, so the next animation
                    // starts from full screen again.
                    val layoutParams = mBinding.placeholderImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.topMargin = 0
                    layoutParams.leftMargin = 0
                    mBinding.placeholderImage.layoutParams = layoutParams
            }
        } else {
            // No frame is available, so the avatar zoom shrinks the big view into the cell
            // instead.
            ViewUtils.hide(mBinding.placeholderImage)
            mBinding.zoomImage.startAvatarZoomSmall(mBinding.videoView, 0, 0, itemLeft, itemTop, screenWidth, screenHeight, i5, i5, size3, topViewHeight, {
                ViewUtils.hide(mBinding.videoView)
                mBinding.videoView.alpha = 1f
            })
        }

        // The layout is changed only when leaving strip mode: height 0 under ConstraintLayout
        // makes the list fill the space below controlThird.
        if (mBinding.recyclerView.layoutManager !is GridLayoutManager) {
            mBinding.recyclerView.layoutManager = gridLayoutManager
            val params = mBinding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            params.height = 0
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = mBinding.controlThird.id
            mBinding.recyclerView.layoutParams = params
            changeItemHeight()
            mBinding.recyclerView.startGradualChange()
        }
        // toLinearLayoutManager turns item animations off; they are turned back on here 500 ms
        // later, after the switch has settled.
        mBinding.recyclerView.postDelayed({
            mBinding.recyclerView.itemAnimator = DefaultItemAnimator()
        }, 500)
    }

    /**
     * Calls toGridLayoutManager for the current big member. An interval of 0 turns throttling off;
     * otherwise lastClickTime is updated on every tap, including ignored ones, so with 600 ms,
     * taps at 0, 400 and 800 ms run only the first.
     */
    private class ThrottledBigVideoClickListener(private val interval: Long, private val view: GroupMeetingView) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                if (view.bigMemberVo != null) {
                    view.toGridLayoutManager(view.bigMemberVo!!)
                }
                return
            }

            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {
                if (view.bigMemberVo != null) {
                    view.toGridLayoutManager(view.bigMemberVo!!)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private class ThrottledTopPanelClickListener(private val interval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                return
            }
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {

            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    private class ThrottledBottomPanelClickListener(private val interval: Long) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                return
            }
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > interval) {

            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Breaks ties of the wrapped comparator by invitedTime, earliest first.
     */
    private class ThenByEntryComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o1.invitedTime, o2.invitedTime)
            return r
        }
    }

    /**
     * Breaks remaining ties by meetingUserId, so two different members never compare equal.
     */
    private class ThenByGroupIdComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o1.meetingUserId, o2.meetingUserId)
            return r
        }
    }

    /**
     * Breaks ties by startTime in descending order, since o2 and o1 are swapped.
     */
    private class ThenByLevelDescComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o2.startTime, o1.startTime)
            return r
        }
    }

    /**
     * Same tie-break as ThenByEntryComparator; used by toLinearLayoutManager.
     */
    private class ThenByEntryOrderedComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o1.invitedTime, o2.invitedTime)
            return r
        }
    }

    /**
     * Same tie-break as ThenByGroupIdComparator; used by toLinearLayoutManager.
     */
    private class ThenByGroupIdOrderedComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o1.meetingUserId, o2.meetingUserId)
            return r
        }
    }

    /**
     * Same descending startTime tie-break as ThenByLevelDescComparator; used by
     * toLinearLayoutManager.
     */
    private class ThenByLevelDescOrderedComparator(val comparator: Comparator<MeetingUserModelVo>) : Comparator<MeetingUserModelVo> {

        override fun compare(o1: MeetingUserModelVo, o2: MeetingUserModelVo): Int {
            val r = comparator.compare(o1, o2)
            if (r == 0) return compareValues(o2.startTime, o1.startTime)
            return r
        }
    }

    override fun setNavigationBarHeight(height: Int) {
        val bottomParams = mBinding.overlayThird.layoutParams
        bottomParams.height = height
        mBinding.overlayThird.layoutParams = bottomParams
    }

    /**
     * controlThird's height feeds the grid cell positions in toGridLayoutManager, so it must be
     * set before those animations run.
     */
    override fun setStatusBarHeight(height: Int) {
        val topParams = mBinding.controlThird.layoutParams
        topParams.height = height
        mBinding.controlThird.layoutParams = topParams
        mBinding.videoView.setStatusBarHeight(height)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initMeetingThemeUtils()
    }

    /**
     * Reads the theme drawables on the IO dispatcher and assigns them on Main, because view
     * properties must be set on the main thread. This runs only when the context is a
     * LifecycleOwner, and the job ends with that lifecycle.
     */
    private fun initMeetingThemeUtils() {
        (context as? LifecycleOwner)?.let {
            it.lifecycleScope.launch(Dispatchers.IO) {
                val meetingBinding = AudioVideoThemeProvider.companion.instance.theme
                val topDrawable = meetingBinding.multiBgDrawable
                val bottomDrawable = AudioVideoThemeProvider.companion.instance.theme.bgDrawable
                withContext(Dispatchers.Main) {
                    mBinding.controlFirst.background = topDrawable
                    mBinding.overlayFirst.background = bottomDrawable
                }
            }
        }
    }

    /**
     * Marks the local user's video as off (-1) in the next member list.
     */
    override fun hideLocalVideo(): Boolean {
        if (videoAdapter?.hasVideo() == true) {
            ViewUtils.hide(mBinding.recyclerView)
        }
        resetMeetingMembers(-1, null)
        return true
    }

    /**
     * Shows the list and both first panels 200 ms later, then marks the local user's video as on
     * (1).
     */
    override fun showLocalVideo(isShow: Boolean): Boolean {
        if (videoAdapter?.hasVideo() == true) {
            mBinding.recyclerView.postDelayed({
                ViewUtils.show(mBinding.recyclerView)
                ViewUtils.show(mBinding.controlFirst)
                ViewUtils.show(mBinding.overlayFirst)
            }, 200)
        }
        resetMeetingMembers(1, null)
        return true
    }

    /**
     * Passes only an audio value, so the local user's video status is left as it is.
     */
    fun closeMicrophone() {
        resetMeetingMembers(null, -1)
    }

    fun openMicrophone() {
        resetMeetingMembers(null, 1)
    }

    /**
     * Each call observes the view model's member LiveData with the context as lifecycle owner. On
     * every non-empty emission, entries whose uid equals the SDK's auid get the given statuses; a
     * null argument leaves that field unchanged. The patched list then goes to
     * showMeetingConnectConstantMembers.
     */
    private fun resetMeetingMembers(rtcVideoStatus: Int? = null, rtcAudioStatus: Int? = null) {
        if (meetingSDk == null) {
            return
        }
        meetingSDk?.let { sdk ->
            viewModel?.getMeetingMembers(meetingId, sdk)?.observe(context as LifecycleOwner) { users: List<MeetingUserModelVo>? ->
                if (users.isNullOrEmpty()) {
                    return@observe
                }
                if (rtcVideoStatus != null || rtcAudioStatus != null) {
                    for (user in users) {
                        if (user.uid == sdk.auid) {
                            if (rtcVideoStatus != null) {
                                user.rtcVideoStatus = rtcVideoStatus
                            }
                            if (rtcAudioStatus != null) {
                                user.rtcAudioStatus = rtcAudioStatus
                            }
                        }
                    }
                }
                showMeetingConnectConstantMembers(users)
            }
        }

    }

    private fun showMeetingConnectConstantMembers(users: List<MeetingUserModelVo>) {
        if (meetingSDk == null) {
            return
        }
        meetingSDk?.let {
            for (user in users) {
                // A null meetingId is passed as an empty string.
                user.connectConstant = it.getConnStatus(meetingId ?: "", user.uid)
            }
            resetMember(users)
        }
    }

    /**
     * If the previous big member is missing from the new list, bigMemberVo becomes null, and
     * showBigVideoView then returns to the grid.
     */
    override fun resetMember(users: List<MeetingUserModelVo>?) {
        meVoMembers = users?.filter { it.isSameUid(meetingSDk) }?.firstOrNull()?.copy()
        bigMemberVo = bigMemberVo?.let { memberVo ->
            users?.filter { it.meetingUserId == memberVo.meetingUserId }?.firstOrNull()?.copy()
        }
        // After the local user has left, a visible big view is frozen and the adapter is not
        // updated.
        if (meVoMembers?.isStatusLeft == true) {
            if (ViewUtils.isVisible(mBinding.videoView)) {
                return
            }
        }
        videoAdapter?.updateMembers(users, bigMemberVo) {
            bigToSmallAnimator(it)
        }
        showBigVideoView()
    }

    /**
     * Called back by the adapter with a position; it shrinks to the grid only while the local
     * user's video is on.
     */
    private fun bigToSmallAnimator(position: Int) {
        meVoMembers?.let {
            if (!it.isRtcVideoOn) {
                return@let
            }
            toGridLayoutManager(it, position)
        }
    }

    private fun initGridLayoutManager() {
        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Returns 3 spans (2 columns) for up to 4 items and 2 spans (3 columns) above
                // that; the item heights are reset only when that choice changes.
                return if ((videoAdapter?.itemCount ?: 0) <= 4) {
                    if (oldSpanSize != 3) {
                        changeItemHeight()
                    }
                    oldSpanSize = 3
                    3
                } else {
                    if (oldSpanSize != 2) {
                        changeItemHeight()
                    }
                    oldSpanSize = 2
                    2
                }
            }
        }
    }

    /**
     * findViewByPosition returns null for items not laid out, so resetVideoView can receive null
     * for those positions.
     */
    private fun changeItemHeight() {
        (0 until (videoAdapter?.itemCount ?: 0)).forEach { position ->
            var meetingView = mBinding.recyclerView.layoutManager?.findViewByPosition(position)
                ?.findViewById<MeetingGroupUserVideoView>(ViewIds.meetingGroupVideoView)
            videoAdapter?.resetVideoView(meetingView)
        }

    }

    /**
     * Checked in order: no SDK does nothing; a left local user with a visible big view is kept; a
     * joined local user with video on takes the big view before bigMemberVo; then bigMemberVo is
     * shown, or replaced if it left; with no big member the view is cleared and the grid restored.
     */
    private fun showBigVideoView() {
        if (meetingSDk == null) {
            return
        }
        if (meVoMembers?.isStatusLeft == true && ViewUtils.isVisible(mBinding.videoView)) {
            return
        }
        if (meVoMembers?.isStatusJoined == true && meVoMembers?.isRtcVideoOn == true) {
            mBinding.videoView.setMemberUserVo(meVoMembers, meetingSDk, meetingModelVo)
            return
        }
        if (bigMemberVo != null) {
            // The local user's own entry stays big even with a left status; another member who
            // left must be replaced.
            if (!bigMemberVo!!.isStatusLeft || bigMemberVo!!.isSameUid(meetingSDk)) {
                mBinding.videoView.setMemberUserVo(bigMemberVo, meetingSDk, meetingModelVo)
            } else {
                // The first child is used as the animation source for enlarging the local user;
                // without it, or without a local entry, the grid is restored.
                val meLayoutManager = mBinding.recyclerView.layoutManager?.findViewByPosition(0)
                if (meVoMembers == null || meLayoutManager == null) {
                    toGridLayoutManager(bigMemberVo!!)
                } else {
                    toLinearLayoutManager(meVoMembers!!, meLayoutManager)
                }
            }
        } else {
            ViewUtils.hide(mBinding.videoView)
            // 清空大屏数据
            mBinding.videoView.clear()
            if (mBinding.recyclerView.layoutManager !is GridLayoutManager) {
                toGridLayoutManager(null, 0)
            }
        }
    }

    /**
     * Enlarges memberVo using the tapped cell view as the animation source. The layout manager is
     * read first because the code below branches on the mode it was in before the switch.
     */
    private fun toLinearLayoutManager(memberVo: MeetingUserModelVo, view: View) {
        if (meVoMembers?.isStatusLeft == true) {
            return
        }
        val layoutManager = mBinding.recyclerView.layoutManager
        // Item animations stay off until toGridLayoutManager turns them back on.
        mBinding.recyclerView.itemAnimator = null
        ViewUtils.show(mBinding.controlFirst)
        ViewUtils.show(mBinding.overlayFirst)

        val list = videoAdapter?.data ?: ArrayList()
        val listCopy: MutableList<MeetingUserModelVo> = list.map { it.copy() }.toMutableList()
        // The member currently enlarged is put back into the list before the new one is chosen.
        if (bigMemberVo != null) {
            listCopy.add(bigMemberVo!!.copy())
        }

        isShowBigVideoViewAnimation = true
        listCopy.sortWith(ThenByGroupIdOrderedComparator(ThenByEntryOrderedComparator(ThenByLevelDescOrderedComparator(Comparator<MeetingUserModelVo> { o1, o2 ->
            compareValues(o1.getUidDiffCode(meetingSDk), o2.getUidDiffCode(meetingSDk))
        }))))
        bigMemberVo = memberVo.copy()
        videoAdapter?.updateMembers(listCopy, bigMemberVo, callBack = {
            bigToSmallAnimator(it)
        })

        val topViewHeight = mBinding.controlThird.height + getDimensionPixelSize(DimenRes.topPanelGap)
        // When switching from one big member to another in strip mode, the current big frame is
        // frozen in the placeholder so there is no blank frame while the new member is bound.
        if (ViewUtils.isVisible(mBinding.videoView) && layoutManager !is GridLayoutManager) {
            val props = mBinding.videoView.findViewById<TextureView>(ViewIds.textureView)
            val bitmap = props?.bitmap
            mBinding.placeholderImage.setImageBitmap(bitmap)
            ViewUtils.show(mBinding.placeholderImage)
            mBinding.zoomImage.setPreview(mBinding.videoView, topViewHeight, bitmap)
        } else {
            mBinding.zoomImage.initViewVisible()
        }
        // Both views stay transparent until the zoom callback runs; 150 ms later showBigVideoView
        // binds the new big member underneath.
        mBinding.videoView.alpha = 0f
        mBinding.recyclerView.alpha = 0f
        mBinding.videoView.postDelayed({
            showBigVideoView()
        }, 150)
        val props = view.findViewById<TextureView>(ViewIds.textureView)
        val bitmap = props?.bitmap
        // Zooms from the cell's video frame when it has one, or from its avatar drawable
        // otherwise.
        if (bitmap != null) {
            mBinding.zoomImage.startZoomIn(view, bitmap, callback = {
                mBinding.videoView.setShowPreView(bitmap)
                mBinding.videoView.alpha = 1f
                mBinding.recyclerView.alpha = 1f
                ViewUtils.hide(mBinding.placeholderImage)
            })
        } else {
            val imageView = view.findViewById<MeetingAvatarImageView>(ViewIds.meetingAvatarView)
            val overlayView = view.findViewById<View>(ViewIds.overlayView)
            val drawable = imageView?.drawable
            val width = imageView?.width ?: 0
            mBinding.zoomImage.startAvatarZoom(view, drawable, width, topViewHeight, overlayView != null && ViewUtils.isVisible(overlayView), callback = {
                mBinding.videoView.alpha = 1f
                mBinding.recyclerView.alpha = 1f
                ViewUtils.hide(mBinding.placeholderImage)
            })
        }
        // The strip height is one third of the usable width plus bottomGap; for example, width
        // 1080 and sideGap 60 give 340 plus bottomGap. The top constraints are cleared so the
        // strip keeps only this height.
        if (layoutManager is GridLayoutManager) {
            mBinding.recyclerView.layoutManager = linearLayoutManager
            val i1 = (ScreenUtils.getAppScreenWidth() - getDimensionPixelSize(DimenRes.sideGap)) / 3
            val params = mBinding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            params.height = i1 + getDimensionPixelSize(DimenRes.bottomGap)
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            mBinding.recyclerView.layoutParams = params
            changeItemHeight()
            mBinding.recyclerView.stopGradualChange()
        }

    }

    fun callSuccess() {
        calling()
    }

    /**
     * The list and panels are shown only when the adapter's first member is this device.
     */
    fun calling() {
        val firstIsSelf = videoAdapter?.getFirstMember()?.isDeviceSameAsCurrent(meetingSDk) ?: false
        if (firstIsSelf) {
            ViewUtils.show(mBinding.controlFirst)
            ViewUtils.show(mBinding.overlayFirst)
            ViewUtils.show(mBinding.recyclerView)
            showBigVideoView()
        }
    }

    /**
     * Quality for the big member goes to the big view. uid 0 stands for the local user here: it
     * matches a big member that is the local user, or else the local user's position in the list.
     */
    fun onNetworkQuality(uid: Int, quality: Int, mutualQuality: Int) {
        if (bigMemberVo?.rtcUid == uid || (bigMemberVo?.isSameUid(meetingSDk) == true && uid == 0)) {
            mBinding.videoView.setStatusQuality(quality, mutualQuality)
            return
        }
        var copyOnWriteArrayList: CopyOnWriteArrayList<MeetingUserModelVo> = CopyOnWriteArrayList(videoAdapter?.data ?: mutableListOf())
        // Keys keep the list's order, so a key's index equals the adapter position only while each
        // rtcUid appears once in the data.
        val map = copyOnWriteArrayList.associateBy { group -> group.rtcUid }.toMap(LinkedHashMap())
        val index = if (!map.containsKey(uid)) {
            if (uid == 0) getMeIndex() else null
        } else {
            map.keys.indexOf(uid)
        }
        if (index != null) {
            setChildViewNetworkQuality(index, quality, mutualQuality)
        }
    }

    /**
     * Handles a whole batch against one snapshot of the adapter data, so positions stay consistent
     * within the batch.
     */
    fun setMeetingUserVolume(audioVolumeInfos: List<AudioVolumeInfo>) {
        videoAdapter?.let { adapter ->
            var copyOnWriteArrayList: CopyOnWriteArrayList<MeetingUserModelVo> = CopyOnWriteArrayList(adapter.data)
            val map = copyOnWriteArrayList.associateBy { group -> group.rtcUid }.toMap(LinkedHashMap())
            for (data in audioVolumeInfos) {
                if (bigMemberVo?.rtcUid == data.uid || (bigMemberVo?.isSameUid(meetingSDk) == true && data.uid == 0)) {
                    mBinding.videoView.setVolume(data.volume)
                    // The big view's entry is not looked up in the list, and later entries in
                    // the batch are still applied.
                    continue
                }
                val index = if (!map.containsKey(data.uid)) {
                    // Non-zero uids that are not in the list are skipped.
                    if (data.uid == 0) getMeIndex() else continue
                } else {
                    map.keys.indexOf(data.uid)
                }
                if (index != null) {
                    getChildViewSetVolume(index, data.volume)
                }
            }
        }
    }

    /**
     * Clears the list, then either briefly shows a joined member's frame for 250 ms, or shrinks
     * the frame into the cell at index within a grid of oldGroupSize items.
     */
    fun changeGroupUi(bitmap: Bitmap?, memberVo: MeetingUserModelVo?, oldGroupSize: Int = 0, index: Int, topViewHeight: Int) {
        clearAdapter()
        memberVo ?: return
        if (bitmap != null && memberVo.isStatusJoined) {
            mBinding.placeholderImage.setImageBitmap(bitmap)
            ViewUtils.show(mBinding.placeholderImage)
            ViewUtils.show(mBinding.controlSecond)
            ViewUtils.show(mBinding.overlaySecond)
            mBinding.placeholderImage.postDelayed({
                ViewUtils.hide(mBinding.placeholderImage)
                ViewUtils.hide(mBinding.controlSecond)
                ViewUtils.hide(mBinding.overlaySecond)
            }, 250)
            return
        }

        val num: Int
        val size: Int
        val size2: Int
        if (oldGroupSize > 4) {
            num = 3
            size = (ScreenUtils.getAppScreenWidth() - getDimensionPixelSize(DimenRes.sideGap)) / 3
            size2 = getDimensionPixelSize(DimenRes.itemGap)
        } else {
            num = 2
            size = (ScreenUtils.getAppScreenWidth() - getDimensionPixelSize(DimenRes.sideGap)) / 2
            size2 = getDimensionPixelSize(DimenRes.itemGap)
        }
        // Worked example: oldGroupSize 3 gives num 2, and index 3 then gives row 1 and column 1.
        var pos = index
        val i5 = size - size2
        var row = pos / num
        var column = pos % num
        val itemTop = (row * i5) + ((row + 1) * getDimensionPixelSize(DimenRes.rowGap)) + topViewHeight + getDimensionPixelSize(DimenRes.bottomGap)
        val itemLeft = (column * i5) + (column * getDimensionPixelSize(DimenRes.columnGap)) + getDimensionPixelSize(DimenRes.leftGap)

        mBinding.videoView.alpha = 0f
        if (bitmap != null) {
            mBinding.placeholderImage.setImageBitmap(bitmap)
            ViewUtils.show(mBinding.placeholderImage)
            ViewUtils.show(mBinding.controlSecond)
            ViewUtils.show(mBinding.overlaySecond)
            val screenHeight = ScreenUtils.getScreenHeight()
            val screenWidth = ScreenUtils.getScreenWidth()
            val targetWidth = size - size2
            val targetHeight = size - size2
            animateBounds(
                mBinding.placeholderImage, 0, 0, itemLeft, itemTop,
                screenWidth, screenHeight, targetWidth, targetHeight
            ) {
                    mBinding.videoView.alpha = 1f
                    ViewUtils.hide(mBinding.placeholderImage)
                    ViewUtils.hide(mBinding.controlSecond)
                    ViewUtils.hide(mBinding.overlaySecond)
                    val layoutParams = mBinding.placeholderImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.topMargin = 0
                    layoutParams.leftMargin = 0
                    mBinding.placeholderImage.layoutParams = layoutParams
            }
        } else {
            // Without a frame, the big view reappears at once with no animation.
            ViewUtils.hide(mBinding.placeholderImage)
            ViewUtils.hide(mBinding.controlSecond)
            ViewUtils.hide(mBinding.overlaySecond)
            mBinding.videoView.alpha = 1f
        }
    }

    private fun clearAdapter() {
        videoAdapter?.setDiffNewData(ArrayList())
    }

    /**
     * The return inside forEachIndexed exits getMeIndex with the first index whose uid equals the
     * SDK's auid. It returns null when there is no match, no adapter, or any exception.
     */
    private fun getMeIndex(): Int? {
        return try {
            videoAdapter?.data?.forEachIndexed { index, meetingUserModelVo ->
                if (meetingUserModelVo.uid == meetingSDk?.auid) {
                    return index
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Does nothing when the item at index is not laid out or has no group video view.
     */
    private fun setChildViewNetworkQuality(index: Int, quality: Int, mutualQuality: Int) {
        val meetingView = mBinding.recyclerView.layoutManager?.findViewByPosition(index)
            ?.findViewById<MeetingGroupUserVideoView>(ViewIds.meetingGroupVideoView)
        meetingView?.setStatusQuality(quality, mutualQuality)
    }

    private fun getChildViewSetVolume(index: Int, volume: Int) {
        val meetingView = mBinding.recyclerView.layoutManager?.findViewByPosition(index)
            ?.findViewById<MeetingGroupUserVideoView>(ViewIds.meetingGroupVideoView)
        meetingView?.setVolume(volume)
    }

    /**
     * Lets the big view pick its member, then hides the list until calling shows it.
     */
    fun waitUi() {
        showBigVideoView()
        ViewUtils.hide(mBinding.recyclerView)
    }

}
