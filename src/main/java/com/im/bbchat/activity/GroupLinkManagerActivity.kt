/*
 * Screen for creating a group invite link or editing an existing one, with a member cap, an expiry
 * and an optional name. startActivity packs its arguments into intent extras, and initData reads
 * them back into fields. initObservers fills the subtitles and builds linkVo, the chosen expiry.
 * The hour-limit and time-limit dialogs replace linkVo, and the join-limit dialog replaces limit.
 * submit turns linkVo into a duration and a deadline, calling generateInviteLink when linkId is
 * empty and editInviteLink otherwise.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import app.result.Result2
import app.util.ToastHelper
import app.viewmodel.GroupInviteLinksViewModel
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogGroupLinkHourLimit
import com.im.bbchat.dialog.DialogGroupLinkTimeLimit
import com.im.bbchat.dialog.GroupQrLimitDialog
import com.im.bbchat.widget.TopBarHelper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ui.binding.GroupLinkManagerBinding

/**
 * 创建或编辑邀请链接
 */
class GroupLinkManagerActivity : BaseActivity() {
	companion object {
		/**
		 * @param context 上下文
		 * @param groupId 群组ID
		 * @param linkId 邀请链接ID, 这个字段不为空,表明把已经存在的link做修改,为空,就是创建新的
		 * @param limit -1是表示不限制人数
		 * @param joinCount 当前group加入的条目个数
		 * @param name 连接的名字
		 * @param duration 创建链接后的有效时长
		 * @param deadline 过期截至时间
		 */
		fun startActivity(context: Context, groupId: String,
						  linkId: String? = null,
						  limit: Int? = null,
						  joinCount: Int? = null,
						  name: String? = null,
						  duration: Long? = null,
						  deadline: Long? = null) {
			val intent = Intent(context, GroupLinkManagerActivity::class.java)
			intent.putExtra("param_id", groupId)
			intent.putExtra("id", linkId)
			intent.putExtra("limit", limit)
			// This key must stay spelled exactly as the one read in initData, or joinCount always
			// falls back to 0.
			intent.putExtra("joinCoount", joinCount)
			intent.putExtra("name", name)
			intent.putExtra("duration", duration)
			intent.putExtra("deadline", deadline)
			context.startActivity(intent)
		}
	}

	private lateinit var binding: GroupLinkManagerBinding
	/**
	 * -1 means no member cap.
	 */
	private var limit: Int = 0
	private var joinCount: Int = 0
	/**
	 * 0 means the link uses a fixed deadline, -1 means no expiry, and any other value is a
	 * lifetime in milliseconds.
	 */
	private var duration: Long = 0
	private var deadline: Long = 0
	private val viewModel: GroupInviteLinksViewModel by viewModels()

	private var groupId: String = ""
	private var linkId: String = ""
	private var name: String = ""
	/**
	 * Holds a LinkHourVo for a relative or unlimited expiry, or a LinkTimeVo for a fixed deadline.
	 * While it is null, submit does nothing.
	 */
	private var linkVo: LinkVo2?= null
	/**
	 * Kept in a field so the delayed dismiss in showHourLimitDialog can reach the dialog after its
	 * listener returns.
	 */
	var hourLimitDialog: DialogGroupLinkHourLimit? = null
		private set

	override fun initViews() {
		this.binding = ViewBindingHelper.bind(GroupLinkManagerBinding.inflate(layoutInflater), this)
	}

	override fun initListeners() {

	}

	override fun initData() {
		groupId = intent.getStringExtra("param_id").orEmpty()
		linkId = intent.getStringExtra("id").orEmpty()
		limit = intent.getIntExtra("limit", 0)
		joinCount = intent.getIntExtra("joinCoount", 0)
		name = intent.getStringExtra("name").orEmpty()
		duration = intent.getLongExtra("duration", 0)
		deadline = intent.getLongExtra("deadline", 0)
	}

	override fun initObservers() {
		val topBar = TopBarHelper()
		topBar.bindConstraintLayout(binding.root,
			if (TextUtils.isEmpty(linkId)) getString(R.string.create_link) else getString(R.string.edit_link),
			0, "", null, 0, "", null, R.drawable.ic_bb_back) {
				finish()
			}
		// A new link starts with no member cap and no expiry, so LinkHourVo(-1) maps to duration
		// -1 and deadline 0 on submit.
		if (TextUtils.isEmpty(linkId)) {
			binding.joinPersonSubtitle.text = ""
			binding.timeLimitSubtitle.text = ""
			binding.linkNameInput.setText("")
			limit = -1
			linkVo = LinkHourVo(-1, "")
		} else {
			//joinPerson subtitle
			binding.joinPersonSubtitle.setLimit(limit)
			//timeLimit subtitle
			if (duration == 0L) {
				binding.timeLimitSubtitle.setDeadline(deadline)
			} else {
				binding.timeLimitSubtitle.setDuration(duration)
			}
			//link name
			binding.linkNameInput.setText(name)

			linkVo = when(duration) {
				0L -> {   //时间限制
					LinkTimeVo(deadline, "")
				}
				-1L -> {  //无限制
					LinkHourVo(-1L, "")
				}
				else -> { //小时限制
					// The value is truncated to whole hours: 5400000 ms becomes LinkHourVo(1).
					LinkHourVo(TimeUnit.MILLISECONDS.toHours(duration), "")
				}
			}
		}
		binding.titleText.text = ResourceUtils.getString(R.string.link_name) + "(" + ResourceUtils.getString(R.string.optional) + ")"
		bindClickListeners()
	}

	private fun bindClickListeners() {
		binding.timeLimitBox.onClick {
			showHourLimitDialog()
		}
		binding.joinPersonBox.onClick {
			showJoinLimitDialog()
		}
		binding.submitButton.onClick {
			submit()
		}
	}

	private fun showJoinLimitDialog() {
		// The dialog receives joinCount, and the number it returns becomes the new limit.
		GroupQrLimitDialog.FACTORY.newInstance(joinCount)
			.setOnFinish {
				limit = it
				binding.joinPersonSubtitle.setLimit(it)
			}
			.show(supportFragmentManager, "")
	}

	private fun showHourLimitDialog() {
		hourLimitDialog = DialogGroupLinkHourLimit.FACTORY.create()
			.setOnSelectListener {
				if (it == null) {
					return@setOnSelectListener
				}
				linkVo = it.copy()
				// 0 hours marks the custom-time choice, which opens the date dialog. If that
				// dialog returns null, linkVo stays LinkHourVo(0) and is submitted as duration 0
				// and deadline 0.
				if (it.hours == 0L) {
					showTimeLimitDialog()
				} else {
					binding.timeLimitSubtitle.text = it.text
				}
				// The selection is shown first, and the sheet is closed 100 ms later on the UI
				// thread.
				ThreadUtils.runOnUiThreadDelayed({
					hourLimitDialog?.dismiss()
				}, 100)
			}
		hourLimitDialog?.show(supportFragmentManager, "")
	}

	private fun showTimeLimitDialog() {
		DialogGroupLinkTimeLimit.factory.create()
			.setOnTimeSelected {
				if (it == null) {
					return@setOnTimeSelected
				}
				linkVo = it.copy()
				// LinkTimeVo.duration holds an absolute time in milliseconds, not a length of
				// time.
				binding.timeLimitSubtitle.setDeadline(it.duration)
			}
			.show(supportFragmentManager, "")
	}

	private fun submit() {
		val linkVo = this.linkVo ?: return
		val now = Calendar.getInstance().apply { time = Date() }
		// A fixed deadline already in the past is rejected before any request is made or the
		// loading dialog is shown.
		if (linkVo is LinkTimeVo && linkVo.duration < now.timeInMillis) {
			ToastHelper.showShortRes(R.string.error_remind_100022_set_invite_link_failed)
			return
		}
		// This dialog is hidden again in onInviteLinkResult.
		showLoadingDialog()

		// LinkHourVo(24) gives 86400000 and deadline 0; LinkHourVo(-1) gives -1 and 0;
		// LinkTimeVo(t) gives 0 and t.
		val durationMills = linkVo.getDurationMillis()
		val deadline = linkVo.getDeadline()
		val linkName = binding.linkNameInput.text.toString()
		if (TextUtils.isEmpty(linkId)) {
			// Each submit observes a fresh LiveData tied to this activity's lifecycle.
			viewModel.generateInviteLink(groupId, limit, linkName, durationMills, deadline)
				.observe(this) { result ->
					onInviteLinkResult(result)
				}
		} else {
			viewModel.editInviteLink(linkId, groupId, limit, linkName, durationMills, deadline)
				.observe(this) { result ->
					onInviteLinkResult(result)
				}
		}
	}

	private fun onInviteLinkResult(it: Result2<*>) {
		hideLoadingDialog()
		if (it is Result2.Failure) {
			// An empty failure message falls back to a generic error string.
			if (TextUtils.isEmpty(it.throwable?.message)) {
				ToastHelper.showShortRes(R.string.error_remind_100024_set_invite_link_failed)
			} else {
				ToastHelper.showShortToast(it.throwable?.message ?: "")
			}
		} else {
			finish()
		}
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// If an id is missing from the bundle, the current field value is used.
		val linkId = savedInstanceState.getString("linkId") ?: this.linkId
		val groupId = savedInstanceState.getString("groupId") ?: this.groupId
		if (TextUtils.isEmpty(groupId)) {
			finish()
		} else {
			this.linkId = linkId
			this.groupId = groupId
			// initObservers resets the name input to the original name and resets limit and
			// linkVo. The typed text is captured here and written back afterwards.
			val typedName = binding.linkNameInput.text.toString()
			initObservers()
			binding.linkNameInput.setText(typedName)
			initListeners()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString("linkId", linkId)
		outState.putString("groupId", groupId)
	}

	open class LinkVo2() {
		/**
		 * Non-zero only for a fixed deadline.
		 */
		fun getDeadline() : Long {
			return if (this is LinkTimeVo) {
				this.duration
			} else {
				0
			}
		}

		/**
		 * Returns 0 for a fixed deadline, -1 for no expiry, and otherwise the hours converted to
		 * milliseconds.
		 */
		fun getDurationMillis(): Long {
			return if (this is LinkHourVo) {
				if (this.hours == -1L) {
					-1L
				} else {
					TimeUnit.HOURS.toMillis(this.hours)
				}
			} else {
				0L
			}
		}
	}

	data class LinkHourVo(val hours: Long, val text: String): LinkVo2()
	data class LinkTimeVo(var duration: Long, var text: String): LinkVo2()
}

// Ignores clicks that arrive within [interval] ms of the previous click
private inline fun View.onClick(interval: Long = 600L, crossinline action: () -> Unit) {
	setOnClickListener(object : View.OnClickListener {
		// Each call makes its own listener, so every view keeps a separate timestamp.
		private var lastClickTime: Long = 0

		override fun onClick(v: View) {
			if (interval == 0L) {
				action()
				return
			}
			// lastClickTime is refreshed even on ignored clicks, so taps that keep arriving less
			// than interval apart stay ignored.
			if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
				action()
			}
			lastClickTime = SystemClock.elapsedRealtime()
		}
	})
}
