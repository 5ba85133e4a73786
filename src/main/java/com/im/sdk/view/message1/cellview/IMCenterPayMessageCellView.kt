/*
 * Renders a payment message as a chat cell with a title, a label, a counterparty text, a timestamp
 * and a signed amount line. binding runs the base class's handling first and then bind. bind gets
 * the view model from the hosting context and works out whether the current user sent the payment.
 * It then branches on payContent.act in a fixed order: act 10, groupTwo, groupOne, groupThree,
 * each returning once its texts are set. Some incoming branches observe a user-info LiveData, kept
 * in userLiveData so the next bind detaches it before the cell is reused.
 */
package com.im.sdk.view.message1.cellview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.MessageVo
import app.chat.binding.TextGroupBinding2
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.chat3.IMPayChatViewModel
import app.conversation.ShareMeModel
import app.media4.PackedId
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.view.ChatView
import app.time.TimeFormatter
import chat.transfer.PayActTypes

/**
 * The layout is inflated once, when the cell is built. Each bind then overwrites the texts its
 * branch uses and leaves the others as they were.
 */
class IMCenterPayMessageCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseIMMessageCellView(context, attrs, defStyleAttr) {
    /**
     * Passing true attaches the inflated layout to this cell as its child.
     */
    private val mBinding = TextGroupBinding2.createView(LayoutInflater.from(context), this, true)
    /**
     * Assigned on every bind, after the ViewModelStoreOwner check. Nothing reads it before that
     * point.
     */
    private lateinit var mViewModel: IMPayChatViewModel
    /**
     * Null until an incoming branch with a non-null imContext starts a user lookup. After that it
     * holds the last LiveData observed.
     */
    private var userLiveData: LiveData<*>? = null

    /**
     * Each message shown in this cell arrives here. The base class handles it first, then bind
     * fills in the payment texts.
     */
    override fun binding(message: MessageVo, uiSetting: ImUiSetting, oss: OSS?, imContext: IMSdk.ImContext?, delegate: IMSdk.ImDelegate?, chatViewCallback: ChatView.ChatViewCallback?) {
        super.binding(message, uiSetting, oss, imContext, delegate, chatViewCallback)
        bind(message, imContext)
    }

    internal fun bind(data: MessageVo, imContext: IMSdk.ImContext?) {
        // When the context is not a ViewModelStoreOwner, nothing is written, so a reused cell
        // keeps the previous message's texts.
        if (context !is ViewModelStoreOwner) {
            return
        }
        // A reused cell drops the previous message's user lookup, so it no longer writes its name here.
        userLiveData?.removeObservers(context as LifecycleOwner)
        // ViewModelProvider returns the same instance for the same owner and class, so every cell
        // on one screen shares a single IMPayChatViewModel.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(IMPayChatViewModel::class.java)
        val account = imContext?.currentUser as? ShareMeModel
        // uid is compared with fromId and toId below to pick between the sent and received
        // wording.
        val uid = account?.uid ?: ""
        val payContent = data.payContent

        // When payContent or createTime is null, 0L is passed to the formatter.
        mBinding.fourthText.text = TimeFormatter.instance.formatTime(payContent?.createTime ?: 0L, null)
        // Cleared first because every amount line is set only conditionally; otherwise a reused
        // cell could show the last message's amount.
        mBinding.firstText.text = ""

        // 我发送
        val isSend = payContent?.fromId == uid && payContent?.toId != uid;

        // Act 10 is checked before the sets. It is shown as incoming with the raw fromId and no
        // name lookup.
        if (payContent?.act == 10) {
            mBinding.sixthText.text = StringUtils.getString(StringIds.pay_title_incoming)
            mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_unlock)
            mBinding.secondText.text = payContent?.fromId
            val amount: Long = payContent?.amount ?: 0L
            // The amount line is set only when both amount and decimal are positive; otherwise
            // firstText stays empty.
            if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                // Amount and decimal are passed to PackedId, and its payload string is shown after
                // a plus sign and before coinName.
                val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                mBinding.firstText.text = "+ ${packedId.toPayloadString()} ${payContent?.coinName}"
            }
            return
        }

        // The sets are checked in order groupTwo, groupOne, groupThree, so an act held by more
        // than one set takes the first matching branch.
        if (PayActTypes.instance.groupTwo.contains(payContent?.act)) {
            if (isSend) {
                mBinding.sixthText.text = StringUtils.getString(StringIds.pay_title_outgoing)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_outgoing)
                mBinding.secondText.text = StringUtils.getString(StringIds.pay_value_outgoing)
                val amount: Long = payContent?.amount ?: 0L
                if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "- ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
            } else {
                mBinding.sixthText.text = StringUtils.getString(StringIds.pay_title_incoming)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_incoming)
                mBinding.secondText.text = payContent?.fromId
                // Replace the sender id with the loaded user name once available
                if (imContext != null) {
                    // A new lookup starts on every bind of an incoming message when imContext is
                    // non-null.
                    val liveData = mViewModel.getUserInfo(payContent?.fromId, imContext)
                    userLiveData = liveData
                    // The cast assumes the context is also a LifecycleOwner; the observer stays
                    // registered until the cell is bound again, and a null user info writes null
                    // over the sender id.
                    liveData.observe(context as LifecycleOwner) { userInfo ->
                        mBinding.secondText.text = userInfo?.displayName
                    }
                }
                val amount: Long = payContent?.amount ?: 0L
                if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "+ ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
            }
            return
        }
        if (PayActTypes.instance.groupOne.contains(payContent?.act)) {
            // Acts 22 and 25 show the amount that came back
            if (22 == payContent?.act || 25 == payContent?.act) {
                mBinding.sixthText.text = StringUtils.getString(StringIds.red_packet_return_title)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_return)
                // Act 22 always shows the full-return text. Act 25 shows it only when amount
                // equals totalAmount: 500 against 500 is full, 300 against 500 is partial.
                mBinding.secondText.text =
                    if ((22 == payContent?.act) || payContent?.amount == payContent?.totalAmount) StringUtils.getString(StringIds.red_packet_return_full) else StringUtils.getString(StringIds.red_packet_return_partial)
                val amount: Long = payContent?.amount ?: 0L
                if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "+ ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
                return
            }
            // The remaining groupOne acts are split into sent and received by isSend.
            if (isSend) {
                mBinding.sixthText.text = StringUtils.getString(StringIds.pay_title_outgoing)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_outgoing)
                mBinding.secondText.text =
                    if (20 == payContent?.act) StringUtils.getString(StringIds.red_packet_private_sent) else StringUtils.getString(StringIds.red_packet_sent)
                val amount: Long = payContent?.amount ?: 0L
                if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "- ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
            } else {
                mBinding.sixthText.text = StringUtils.getString(StringIds.pay_title_incoming)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_incoming)
                // Reaching this test with fromId equal to uid means toId is also uid, because
                // isSend was false.
                if (payContent?.fromId == uid) {
                    mBinding.secondText.text = StringUtils.getString(StringIds.red_packet_from_self)
                } else {
                    // Show the second half of the sender id until the user name is loaded
                    mBinding.secondText.text = payContent?.fromId?.let { it.substring(it.length / 2, it.length) }
                    // With a null imContext no lookup happens, and the half id stays on screen.
                    if (imContext != null) {
                        val liveData = mViewModel.getUserInfo(payContent?.fromId, imContext)
                        userLiveData = liveData
                        liveData.observe(context as LifecycleOwner) { userInfo ->
                            mBinding.secondText.text = userInfo?.displayName
                        }
                    }
                }
                val amount: Long = payContent?.amount ?: 0L
                if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "+ ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
            }
            return
        }
        // An act in none of the sets leaves the title, label and counterparty texts unchanged.
        // Only the time and the cleared amount line are updated.
        if (PayActTypes.instance.groupThree.contains(payContent?.act)) {
            // Acts 51 and 53 add the first associated amount to the shown total
            if (51 == payContent?.act || 53 == payContent?.act) {
                mBinding.sixthText.text = StringUtils.getString(StringIds.withdraw_return_title)
                mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_return)
                mBinding.secondText.text = StringUtils.getString(StringIds.withdraw_return_value)
                val amount: Long = payContent?.amount ?: 0L
                // A missing associated list or first entry adds 0. For example, amount 1000 with
                // associated[0].amount 20 gives 1020.
                val associatedAmount = payContent?.associated?.getOrNull(0)?.amount ?: 0L
                // The sum is tested, not amount alone, so a zero amount with a positive associated
                // amount still shows a line.
                if (amount + associatedAmount > 0 && (payContent?.decimal ?: 0) > 0) {
                    val packedId = PackedId.of(amount + associatedAmount, payContent?.decimal ?: 0)
                    mBinding.firstText.text = "+ ${packedId.toPayloadString()} ${payContent?.coinName}"
                }
                return
            }
            // A bizType of "apply" selects the apply title. Any other value, including null, gets
            // the plain withdrawal title.
            mBinding.sixthText.text = if (payContent?.bizType == "apply") StringUtils.getString(StringIds.withdraw_apply_title) else StringUtils.getString(StringIds.withdraw_title)
            mBinding.thirdText.text = StringUtils.getString(StringIds.pay_label_outgoing)
            mBinding.secondText.text = payContent?.fromId
            // This write is the one left on screen, so the counterparty text shows
            // withDrawAddress.
            mBinding.secondText.text = payContent?.withDrawAddress
            val amount: Long = payContent?.amount ?: 0L
            if (amount > 0 && (payContent?.decimal ?: 0) > 0) {
                val packedId = PackedId.of(amount, payContent?.decimal ?: 0)
                mBinding.firstText.text = "- ${packedId.toPayloadString()} ${payContent?.coinName}"
            }
            return
        }
    }
}
