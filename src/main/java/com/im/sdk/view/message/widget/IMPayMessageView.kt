/*
 * Renders one payment message from a chat list into an inflated layout of text views. `bind` reads
 * the message's `payContent` and the current user's uid, then fills in the title, label,
 * counterpart and amount texts from the `act` code, the act groups in `PayActTypes` and whether
 * the current user sent the payment. Some branches start a sender-name lookup on a ViewModel
 * scoped to the hosting context; that lookup's LiveData is kept in a field so the next bind can
 * detach it. An amount is written only when both the amount and `decimal` are positive, and it
 * carries a "+" or "-" sign.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.MessageVo
import app.chat.binding.TextGroupBinding2
import app.chat.res.IMSdk
import sdk.R
import app.chat3.IMPayChatViewModel
import app.conversation.ShareMeModel
import app.media4.PackedId
import com.blankj.utilcode.util.StringUtils
import chat.transfer.PayActTypes
import app.time.TimeFormatter

internal class IMPayMessageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The layout is inflated and attached to this ConstraintLayout once, at construction, so every
     * bind rewrites the same child views instead of inflating new ones.
     */
    private val mBinding: TextGroupBinding2 =
        TextGroupBinding2.createView(LayoutInflater.from(context), this, true)
    /**
     * Assigned again on every `bind` before any branch uses it; reading it before the first `bind`
     * would throw.
     */
    private lateinit var mViewModel: IMPayChatViewModel
    /**
     * Holds the most recent user-info lookup, so the next `bind` can remove its observers before
     * starting another one.
     */
    private var userLiveData: LiveData<*>? = null

    /**
     * Writes the whole message into the existing views on each call, so views can be reused for
     * different messages; any text a branch leaves untouched keeps its earlier value.
     */
    internal fun bind(data: MessageVo, imContext: IMSdk.ImContext) {
        // When the context is not a ViewModelStoreOwner the method returns at once, and none of
        // the views are updated for this message.
        if (context !is ViewModelStoreOwner) {
            return
        }
        // A reused view drops the previous message's user lookup, so it no longer writes its name here.
        userLiveData?.removeObservers(context as LifecycleOwner)
        // ViewModelProvider returns the same IMPayChatViewModel instance for the same owner, so
        // every message view under one context shares a single ViewModel.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            IMPayChatViewModel::class.java
        )

        // With no ShareMeModel user, the uid falls back to "", and the message is compared against
        // that empty id.
        val shareMe = imContext.currentUser as? ShareMeModel
        val kotlinClient = shareMe?.uid ?: ""
        val content = data.payContent
        // A missing `payContent` or `createTime` gives 0, which is still passed to the formatter.
        val createTime = content?.createTime ?: 0L

        mBinding.fourthText.text = TimeFormatter.instance.formatTime(createTime, null)
        // Set again below only for a positive amount
        mBinding.firstText.text = ""

        // Sent by the current user to someone else
        val isOut = (content?.toId != kotlinClient) && (content?.fromId == kotlinClient)

        // Checks run from most specific to least: act 10 first, then `groupTwo`, `groupOne` and
        // `groupThree`. An act that appears in several groups is handled by the first group that
        // matches. A null `content` gives a null act, so it always skips the act 10 branch.
        when (content?.act) {
            // Act 10 is always shown as incoming, whatever `isOut` is.
            10 -> {
                mBinding.apply {

                    sixthText.text = StringUtils.getString(R.string.pay_title_in)
                    thirdText.text = StringUtils.getString(R.string.pay_label_act10)
                    // Shows the raw sender id. This branch starts no name lookup, so the id is
                    // never swapped for a name.
                    secondText.text = content?.fromId
                    // The amount is written only if both the amount and `decimal` are positive.
                    // For example, amount 500 with decimal 0 leaves `firstText` empty, as cleared
                    // above.
                    if ((content?.amount ?: 0L) > 0) {
                        if ((content?.decimal ?: 0) > 0) {
                            firstText.text = "+ ${
                                PackedId.of(content?.amount ?: 0L, content?.decimal ?: 0).toPayloadString()
                            } ${content?.coinName}"
                        }
                    }
                }
            }
            else -> {

                // For `groupTwo` the direction decides everything. Example: uid "u1", fromId "u1",
                // toId "u2" gives `isOut` true, so the outgoing title and a "-" amount are shown.
                // If fromId is "u2", the incoming texts are shown instead.
                when (content?.act in PayActTypes.instance.groupTwo) {
                    true -> {
                        if (isOut) {
                            mBinding.apply {
                                sixthText.text = StringUtils.getString(R.string.pay_title_out)
                                thirdText.text = StringUtils.getString(R.string.pay_label_out)
                                // The outgoing case shows a fixed target string, not the
                                // recipient's id.
                                secondText.text = StringUtils.getString(R.string.pay_target_group_b_out)
                                if ((content?.amount ?: 0L) > 0) {
                                    if ((content?.decimal ?: 0) > 0) {
                                        firstText.text = "- ${
                                            PackedId.of(
                                                content?.amount ?: 0L, content?.decimal ?: 0
                                            ).toPayloadString()
                                        } ${content?.coinName}"
                                    }
                                }

                            }
                        } else {
                            mBinding.apply {
                                sixthText.text = StringUtils.getString(R.string.pay_title_in)
                                thirdText.text = StringUtils.getString(R.string.pay_label_in)

                                // The raw id is shown first and stays until the lookup below
                                // emits.
                                secondText.text = content?.fromId

                                // The observer is tied to the context's lifecycle, not to this
                                // view. The removal at the start of `bind` is what stops an older
                                // lookup from writing into a reused view. When a lookup emits null
                                // or a user with no name, the text becomes empty.
                                mViewModel.getUserInfo(content?.fromId, imContext)
                                    .also { userLiveData = it }
                                    .observe(context as LifecycleOwner) {
                                        secondText.text = it?.name
                                    }
                                if ((content?.amount ?: 0L) > 0) {
                                    if ((content?.decimal ?: 0) > 0) {
                                        firstText.text = "+ ${
                                            PackedId.of(
                                                content?.amount ?: 0L, content?.decimal ?: 0
                                            ).toPayloadString()
                                        } ${content?.coinName}"
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // `groupOne` splits into acts 22/25, which are shown as incoming whatever
                        // the direction, and all other acts, which use `isOut`.
                        when (content?.act in PayActTypes.instance.groupOne) {
                            true -> {
                                if (content?.act == 22 || content?.act == 25) {
                                    mBinding.apply {
                                        sixthText.text =
                                            StringUtils.getString(R.string.pay_title_act22_25)
                                        thirdText.text =
                                            StringUtils.getString(R.string.pay_label_summary)
                                        // Act 22 always shows the full target. Act 25 shows full
                                        // only when `amount` equals `totalAmount`: 5 and 5 gives
                                        // full, 3 and 5 gives partial. If both values are null
                                        // they also count as equal, so full is shown.
                                        secondText.text = if (content?.act == 22) {
                                            StringUtils.getString(R.string.pay_target_full)
                                        } else {
                                            if (content?.amount == content?.totalAmount) StringUtils.getString(
                                                R.string.pay_target_full
                                            ) else StringUtils.getString(R.string.pay_target_partial)
                                        }
                                        // Act 22/25 always carries a "+" sign here, whatever the
                                        // direction.
                                        if ((content?.amount ?: 0L) > 0) {
                                            if ((content?.decimal ?: 0) > 0) {
                                                firstText.text = "+ ${
                                                    PackedId.of(
                                                        content?.amount ?: 0L, content?.decimal ?: 0
                                                    ).toPayloadString()
                                                } ${content?.coinName}"
                                            }
                                        }
                                    }
                                } else {
                                    // The remaining `groupOne` acts depend on direction. An
                                    // outgoing act 20 gets its own target text, and every other
                                    // act in this group gets the shared group-A text.
                                    when (isOut) {
                                        true -> {
                                            mBinding.apply {
                                                sixthText.text =
                                                    StringUtils.getString(R.string.pay_title_out)
                                                thirdText.text =
                                                    StringUtils.getString(R.string.pay_label_out)
                                                secondText.text =
                                                    StringUtils.getString(if (content?.act == 20) R.string.pay_target_act20_out else R.string.pay_target_group_a_out)
                                                if ((content?.amount
                                                        ?: 0L) > 0
                                                ) {
                                                    if ((content?.decimal
                                                            ?: 0) > 0
                                                    ) {
                                                        firstText.text = "- ${
                                                            PackedId.of(
                                                                content?.amount ?: 0L, content?.decimal ?: 0
                                                            ).toPayloadString()
                                                        } ${content?.coinName}"
                                                    }
                                                }
                                            }
                                        }
                                        else -> {
                                            // The incoming case is also taken when the current
                                            // user is both sender and receiver, because `isOut`
                                            // requires `toId` to differ from the uid.
                                            mBinding.apply {
                                                sixthText.text =
                                                    StringUtils.getString(R.string.pay_title_in)
                                                thirdText.text =
                                                    StringUtils.getString(R.string.pay_label_in)

                                                val fromId = content?.fromId
                                                // When the sender is the current user, the self
                                                // label is shown and no lookup is started. This can
                                                // happen when fromId equals toId equals the uid.
                                                if (fromId == kotlinClient) {
                                                    secondText.text =
                                                        StringUtils.getString(R.string.pay_sender_self)
                                                } else {
                                                    // Second half of the sender id until the user info is loaded
                                                    val substring = fromId?.substring(
                                                        fromId.length / 2,
                                                        fromId.length
                                                    )
                                                    // Set before the lookup, so the partial id stays
                                                    // visible if the lookup never emits.
                                                    secondText.text = substring
                                                    // Follows the same ownership rule as the `groupTwo`
                                                    // lookup: the LiveData is stored so the next `bind`
                                                    // can remove this observer.
                                                    mViewModel.getUserInfo(content?.fromId, imContext)
                                                        .also { userLiveData = it }
                                                        .observe(context as LifecycleOwner) {
                                                            secondText.text = it?.name
                                                        }

                                                }
                                                if ((content?.amount ?: 0L) > 0) {
                                                    if ((content?.decimal ?: 0) > 0) {
                                                        firstText.text = "+ ${
                                                            PackedId.of(
                                                                content?.amount ?: 0L, content?.decimal ?: 0
                                                            ).toPayloadString()
                                                        } ${content?.coinName}"
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                            }
                            else -> {

                                // An act in none of the groups, or a null `content`, ends up in
                                // the empty branch. Only the time is updated and the amount is
                                // cleared; the title, label and counterpart texts keep their
                                // previous values.
                                when (content?.act in PayActTypes.instance.groupThree) {
                                    true -> {
                                        when (content?.act) {
                                            // Acts 51 and 53 show a combined incoming amount.
                                            // Every other `groupThree` act is shown as an outgoing
                                            // withdrawal.
                                            51, 53 -> {
                                                mBinding.apply {
                                                    sixthText.text =
                                                        StringUtils.getString(R.string.pay_title_act51_53)
                                                    thirdText.text =
                                                        StringUtils.getString(R.string.pay_label_summary)
                                                    secondText.text =
                                                        StringUtils.getString(R.string.pay_target_act51_53)
                                                    // This message's own amount, 0 when missing.
                                                    val selfAmount = content?.amount ?: 0L
                                                    // Only the first associated entry is counted. An
                                                    // empty or null list gives 0 through `getOrNull`.
                                                    val associateAmount =
                                                        content?.associated?.getOrNull(0)?.amount ?: 0L

                                                    // The sum decides whether an amount is shown.
                                                    // Example: own 100 plus associated 50 gives 150,
                                                    // which is passed to `PackedId.of` with the
                                                    // message's `decimal`. Own 0 with associated 0
                                                    // leaves the text empty.
                                                    if ((selfAmount + associateAmount) > 0) {
                                                        if ((content?.decimal
                                                                ?: 0) > 0
                                                        ) {
                                                            firstText.text = "+ ${
                                                                PackedId.of(
                                                                    selfAmount + associateAmount,
                                                                    content?.decimal ?: 0
                                                                ).toPayloadString()
                                                            } ${content?.coinName}"
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {

                                                mBinding.apply {
                                                    // Only the exact `bizType` "apply" selects the apply
                                                    // title. Any other value, including null, gets the
                                                    // plain withdrawal title.
                                                    when (content?.bizType) {
                                                        "apply" -> {
                                                            sixthText.text =
                                                                StringUtils.getString(R.string.pay_title_withdraw_apply)
                                                        }
                                                        else -> {
                                                            sixthText.text =
                                                                StringUtils.getString(R.string.pay_title_withdraw)
                                                        }
                                                    }
                                                    // Withdrawals share the outgoing label and always
                                                    // carry a "-" sign, whatever `isOut` is.
                                                    thirdText.text =
                                                        StringUtils.getString(R.string.pay_label_out)
                                                    // The next line always overwrites this text, so the
                                                    // withdrawal address is what is displayed. A null
                                                    // address leaves the text empty.
                                                    secondText.text = content?.fromId
                                                    secondText.text = content?.withDrawAddress
                                                    // Uses the same positivity rule as every other
                                                    // branch: the amount and `decimal` must both be
                                                    // above 0 before the signed amount is written.
                                                    if ((content?.amount ?: 0L) > 0) {
                                                        if ((content?.decimal ?: 0) > 0) {
                                                            firstText.text = "- ${
                                                                PackedId.of(
                                                                    content?.amount ?: 0L,
                                                                    content?.decimal ?: 0
                                                                ).toPayloadString()
                                                            } ${content?.coinName}"
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }

            }
        }
    }


}
