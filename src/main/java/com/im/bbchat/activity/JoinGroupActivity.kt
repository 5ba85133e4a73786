/*
 * Shows a screen for joining a group, taking the group id, an int-array qrCode and an auto-join
 * flag from the launching intent. initObservers reads the extras and checks local contacts on the
 * IO dispatcher. It also observes the group info and member count, wires a debounced join button
 * and subscribes to user events that refresh the avatar and name. requestJoin observes the join
 * result: on success it opens the group chat, and on failure it shows a toast chosen by error
 * code. Every method reads mBinding, so initViews must run before any of them.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.CollectionUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.TopBarHelper
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import common.gone
import common.hide
import common.show
import app.util.ToastHelper
import app.result.Result2
import app.viewmodel.GroupViewModel
import app.chat.store.ContactRepository
import ui.binding.JoinGroupLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JoinGroupActivity : BaseActivity() {


    companion object {
        /**
         * The extra keys written here must match the ones read in initObservers.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch this screen.
         */
        fun start(
            context: Context,
            groupId: String,
            qrCode: IntArray,
            autoJoin: Boolean = false,
        ) {
            val intent = Intent(context, JoinGroupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("groupId", groupId)
            intent.putExtra("qrCode", qrCode)
            intent.putExtra("auto_join", autoJoin)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /**
     * This field is lateinit, so any access before initViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: JoinGroupLayoutBinding
    private val viewModel: GroupViewModel by viewModels()
    /**
     * It stays null until initObservers reads the intent. Every use falls back to an empty string,
     * so a missing extra yields a target made of GROUP_PREFIX alone.
     */
    private var groupId: String? = null
    private var autoJoin: Boolean = false
    /**
     * It is an empty array when the intent carries no qrCode extra, and it is sent unchanged with
     * each join request.
     */
    private var qrCode: IntArray = intArrayOf()

    override fun initViews() {
        mBinding = ViewBindingHelper.bind(JoinGroupLayoutBinding.inflate(layoutInflater), this)

    }

    override fun initListeners() {
        
    }

    override fun initData() {
        
    }

    override fun initObservers() {
        //返回
        TopBarHelper().bindConstraintLayout(mBinding.root, "", R.drawable.ic_bb_back, "", {
            finish()
        }, 0, "", null, 0, null)
        groupId = intent.getStringExtra("groupId")
        autoJoin = intent.getBooleanExtra("auto_join", false)
        qrCode = intent.getIntArrayExtra("qrCode") ?: intArrayOf()

        // The contact query runs on IO and its result is applied on Main. Only when no contact
        // exists for the prefixed id are the loading view hidden and the join views shown. A found
        // contact changes nothing here.
        lifecycleScope.launch(Dispatchers.IO) {
            val contacts = ContactRepository.INSTANCE.queryContacts(arrayOf(chat.ChatTarget.GROUP_PREFIX + (groupId ?: "")).toSet())
            withContext(Dispatchers.Main) {
                if (contacts.isNullOrEmpty()) {
                    mBinding.loadingView.hide()
                    updateJoinViews(true)
                }
            }
        }

        // This uses the prefixed id, while the member count query below uses the raw groupId. Each
        // emission hides the loading view and shows the join views again.
        viewModel.getGroupInfoByNeedJoin(chat.ChatTarget.GROUP_PREFIX + (groupId ?: "")).observe(this){ info ->
            val signature = info?.signature
            val remark = info?.nickname
            mBinding.loadingView.gone()
            updateJoinViews(true)
            val uid = info?.uid ?: ""
            // When info or any of its fields is null, the signature and uid become "" and the
            // sizes become 0.
            mBinding.groupAvatar.load(signature ?: "")
                .setResourcesId(uid)
                .originSize(info?.avatar?.width ?: 0, info?.avatar?.height ?: 0)
                .defaultStrategy(info?.avatar?.bucketId,info?.avatar?.width,info?.avatar?.height)
                .showImage()
            mBinding.groupName.text = remark
            mBinding.tipsText.text = getString(R.string.join_group_tip)
            // Auto join starts 100 ms after the group info is shown. It runs only on the first
            // emission, so a repeated emission sends no further join request.
            if(autoJoin){
                autoJoin = false
                ThreadUtils.runOnUiThreadDelayed({
                    requestJoin()
                }, 100)

            }

        }

        viewModel.getGroupMembersCountByJoin(groupId ?: "").observe(this){ totalCount ->
            mBinding.groupMemberCount.text = getString(R.string.x_people, totalCount.toString())
        }

        // A click joins only if more than 600 ms have passed since the previous click.
        // lastClickTime is updated even on ignored clicks, so steady tapping keeps being blocked.
        // For example, clicks at 1000, 1400 and 1900 ms join only at 1000, because 1400 − 1000 =
        // 400 and 1900 − 1400 = 500.
        mBinding.joinButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val interval = 600L
                if (interval == 0L) {
                    requestJoin()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    requestJoin()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        checkGroupMembership(chat.ChatTarget.GROUP_PREFIX + (groupId ?: ""))
    }


    private fun updateJoinViews(show: Boolean) {
        if (show) {
            mBinding.groupName.show()
            mBinding.groupMemberCount.show()
            mBinding.tipsText.show()
            mBinding.joinButton.show()
        } else {
            mBinding.groupName.hide()
            mBinding.groupMemberCount.hide()
            mBinding.tipsText.hide()
            mBinding.joinButton.hide()
        }
    }

    /**
     * Each call creates a new LiveData from joinGroup and attaches its own observer to it. The
     * button first shows its loading state with its text cleared.
     */
    private fun requestJoin() {
        showLoading()
        val result = viewModel.joinGroup(groupId ?: "", qrCode)
        result.observe(this) { res ->
            when (res) {
                is Result2.Success -> {
                    showLoadSuccess()
                    // After 600 ms the chat list opens for the prefixed group id and this screen
                    // finishes, which leaves the success state visible briefly.
                    com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(
                        {

                            ChatListActivity.start(this, chat.ChatTarget.GROUP_PREFIX + groupId)
                            finish()
                        }, 600
                    )
                }

                is Result2.Failure -> {
                    showLoadFailed()
                    // Codes 100018, 100006, 200001 and 100016 also show the join button again and
                    // set the expired-invitation text. Code 100100, a null code and any other code
                    // only show a toast.
                    when (res.throwable?.code) {
                        100018 -> {
                            ToastHelper.showShortToast(ResourceUtils.getString(R.string.error_remind_100018_link_join_group_failed))
                            mBinding.joinButton.show()
                            mBinding.invalidTipText.hide()
                            mBinding.invalidTipText.text = ResourceUtils.getString(R.string.invitation_expired)
                        }

                        100100 -> {
                            ToastHelper.showShortToast(ResourceUtils.getString(R.string.error_remind_100017_link_join_group_failed))
                        }

                        100006 -> {
                            ToastHelper.showShortToast(ResourceUtils.getString(R.string.error_remind_100025_link_join_group_failed))
                            mBinding.joinButton.show()
                            mBinding.invalidTipText.hide()
                            mBinding.invalidTipText.text = ResourceUtils.getString(R.string.invitation_expired)
                        }

                        200001, 100016 -> {
                            ToastHelper.showShortToast(ResourceUtils.getString(R.string.error_remind_100016_link_join_group_failed))
                            mBinding.joinButton.show()
                            mBinding.invalidTipText.hide()
                            mBinding.invalidTipText.text = ResourceUtils.getString(R.string.invitation_expired)
                        }

                        else -> {
                            ToastHelper.showShortToast(ResourceUtils.getString(R.string.error_remind_100019_link_join_group_failed))
                        }
                    }
                }
            }
        }
    }

    private fun checkGroupMembership(groupId: String) {
        // A null event or an empty uid list returns early. So does an event whose uids leave out
        // this group's prefixed id. Any other event fetches the group info again and refreshes
        // only the avatar and name, not the member count.
        UserManager.instance.observeUserEvents(this) { event ->
            if (CollectionUtils.isEmpty(event?.uids)){
                return@observeUserEvents
            }
            val isGroupNotFound = event != null && event.uids?.contains(groupId) == false
            // The event does not concern this group
            if (isGroupNotFound) return@observeUserEvents
            //获取群信息
           viewModel.getGroupInfo(groupId).observe(this){ info ->
               val signature = info?.signature
               val remark = info?.nickname
               mBinding.groupAvatar.load(signature ?: "")
                   .setResourcesId(info?.uid ?: "")
                   .originSize(info?.avatar?.width ?: 0, info?.avatar?.height ?: 0)
                   .defaultStrategy(info?.avatar?.bucketId,info?.avatar?.width,info?.avatar?.height)
                   .showImage()
               mBinding.groupName.text = remark

           }
        }
    }


    private fun showLoading() {
        // The text is cleared so the spinner shows on its own. showLoadFailed restores the join
        // label, but showLoadSuccess leaves the text empty.
        mBinding.joinButton.setText("")
        mBinding.joinButton.showLoading()
    }

    private fun showLoadFailed() {
        mBinding.joinButton.showFailed()
        mBinding.joinButton.setText(getString(com.im.bbc.R.string.join))
    }

    private fun showLoadSuccess() {
        mBinding.joinButton.showSuccess()
    }

}
