/*
 * Looks up a user by search keywords and opens that user's chat info page. loadSearchResult shows
 * loading and observes the result from the activity-scoped view model. On success with a user ID,
 * it caches the user through UserManager on the IO dispatcher, then switches to the main thread to
 * start ChatInfoActivity and hide loading. A missing user or an empty ID shows a not-found dialog.
 * A failure shows either a network toast or a server toast.
 */
package com.im.bbchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.im.bbc.R
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.base.BaseSearchFragment
import com.im.bbchat.dialog.SingleDialogCommon
import com.im.bbchat.manager.UserManager
import app.common.JsonSerializer
import ui.binding.AddContactSearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.SourceType
import app.network.ErrorCode
import app.result.Result2
import app.util.ToastHelper
import app.viewmodel.AddContactSearchViewModel

/**
 * <p/>
 * description：加好友搜索<br/>
 */
class AddContactSearchFragment : BaseSearchFragment<AddContactSearchBinding>() {

    private val viewModel: AddContactSearchViewModel by activityViewModels()

    override fun initView() {
    }


    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AddContactSearchBinding {
        return AddContactSearchBinding.inflate(inflater, container, false)
    }

    fun loadSearchResult(keywords: String) {
        showLoading()
        val bean = viewModel.searchUserByKeywords(keywords)
        // Each call registers a new observer with the fragment as lifecycle owner, and every
        // emitted result, Success or Failure, passes through this block.
        bean.observe(this) { result ->
            if (result is Result2.Success) {
                val userInfo = result.value?.items
                if (userInfo == null) {
                    hideLoading()
                    showUserNotExistDialog()
                    return@observe
                }
                if (userInfo.id.isNullOrEmpty()) {
                    hideLoading()
                    showUserNotExistDialog()
                    return@observe
                }
                // Keywords equal to the user's bbId mean the search was by ID. Anything else is
                // treated as a phone search; for example, keywords that match the phone but not
                // the bbId give SEARCH_PHONE.
                val sourceType = if (keywords == userInfo.bbId) {
                    SourceType.SEARCH_BB_ID
                } else {
                    SourceType.SEARCH_PHONE
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    var avatar = ""
                    // The avatar stays an empty string unless the avatar object has non-empty
                    // text, in which case its JSON form is stored.
                    if (userInfo.avatar != null && !userInfo.avatar?.text.isNullOrEmpty()) {
                        avatar = userInfo.avatar?.let { JsonSerializer.toJsonObject(it) }.toString()
                    }
                    // defAvatar may be null; toString() on it below then yields the string "null".
                    val defAvatar = userInfo.defAvatar?.let {
                        JsonSerializer.toJsonObject(it)
                    }
                    // The phone is passed again as the last argument only for phone searches;
                    // otherwise that argument is null.
                    UserManager.getInstance().insertUser(
                        userInfo.id ?: "",
                        avatar,
                        defAvatar.toString(),
                        userInfo.fName,
                        userInfo.lName,
                        userInfo.bbId,
                        userInfo.gender,
                        userInfo.phone,
                        userInfo.issetBBId,
                        userInfo.qrCode,
                        userInfo.regionId,
                        userInfo.signature,
                        if (sourceType == SourceType.SEARCH_PHONE) userInfo.phone else null
                    )
                    // UI work and requireActivity run on the main thread here; requireActivity
                    // throws if the fragment has been detached by this point.
                    withContext(Dispatchers.Main) {
                        ChatInfoActivity.start(
                            requireActivity(),
                            userInfo.id,
                            sourceType.value
                        )
                        hideLoading()
                    }
                }
            }
            if (result is Result2.Failure) {
                hideLoading()
                val error = result.throwable
                // A null error does not count as a network error, so it gets the server message.
                val isNetError = error?.code == ErrorCode.ERROR_NETWORK.code
                if (isNetError) {
                    ToastHelper.showShortToast(getString(R.string.net_something))
                } else {
                    ToastHelper.showShortToast(getString(R.string.error_remind_500_server))
                }
            }
        }
    }

    fun showUserNotExistDialog() {
        val singleDialogCommon = SingleDialogCommon(requireContext())
        singleDialogCommon.setConfirmClickListener {}
        singleDialogCommon.showContent(getString(R.string.user_not_exist), null)
    }
}
