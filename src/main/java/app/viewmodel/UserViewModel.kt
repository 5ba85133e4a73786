/*
 * Provides the profile-editing and profile-loading operations that the screens call, running each
 * manager or API call on Dispatchers.IO and returning its result as observable data. Most update
 * methods return a new LiveData built with the liveData builder. In those, the call runs, a toast
 * reports success, a network failure or any other failure, and then the Result2 is emitted
 * unchanged. The gender update instead launches in viewModelScope and posts into a MutableLiveData
 * that it returns at once. The loading methods look up LoginManager.uid, and loadUserProfile
 * publishes its result into the shared userInfo field.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.UpdateUserBBIdApi
import app.api.UpdateUserBioApi
import app.api.UpdateUserGenderApi
import app.api.UpdateUserRegionApi
import app.contact.UserProfile
import app.network.ErrorCode
import app.result.Result2
import app.util.ToastHelper
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.UpdateUserRegionResponse
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel(application: Application) : AndroidViewModel(application) {
    fun updateDefaultUserAvatar(): LiveData<Result2<Any>> {
        // A liveData block starts only when the returned LiveData gains an active observer, so
        // nothing is sent until the UI observes it. Each call builds a separate LiveData, so
        // observing two of them runs the update twice.
        return   liveData (Dispatchers.IO) {
         val tResult =   UserManager.getInstance().updateUserAvatarApi("");
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    // Failures go one of two ways: only a throwable whose code equals
                    // ERROR_NETWORK gets the connectivity message, and every other failure gets
                    // the server-error message.
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }
            // The toast is shown before emitting, so the user sees the outcome even if the
            // observer ignores the value. Success and Failure are emitted alike.
            emit(tResult)
        }
    }

    /**
     * filePath, x, y and uid are passed to UserManager.updateUserAvatar without checks. Feedback
     * and emission follow the same pattern as the other liveData updates.
     */
    fun updateUserAvatar(
        filePath: String,
        x: Int,
        y: Int,
        uid: String
    ): LiveData<Result2<Any>> {
        return   liveData (Dispatchers.IO) {
            val tResult =   UserManager.getInstance().updateUserAvatar(filePath, x, y, uid);
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }
            emit(tResult)
        }
    }

    // 修改个人简介
    fun updateUserBio(bio: String): LiveData<Result2<Any>> {
        return   liveData (Dispatchers.IO) {
            // LoginManager.uid is read when the block runs, which is when the LiveData is first
            // observed, not when updateUserBio is called.
            val tResult =   UpdateUserBioApi.updateUserBio(bio, LoginManager.uid);
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }
            emit(tResult)
        }
    }

    // 修改BB号
    fun updateUserBBId(bbId: String): LiveData<Result2<Any>> {
        return liveData(Dispatchers.IO) {
            // Unlike the bio, gender and region updates, this call passes no uid.
            val tResult = UpdateUserBBIdApi.updateUserBBId(bbId)
            when (tResult) {
                is Result2.Success -> ToastUtils.showShort(R.string.set_succ)
                is Result2.Failure -> {
                    if (tResult.throwable?.code == ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)
                    }
                }
            }
            emit(tResult)
        }
    }

    // 修改性别
    fun updateUserGender(gender: Int): MutableLiveData<Result2<Any>> {
        // The MutableLiveData is returned before the coroutine finishes, so an observer starts
        // with no value until the result is posted.
        var userInfoL = MutableLiveData<Result2<Any>>()
        viewModelScope.launch(Dispatchers.IO) {
            val tResult = UpdateUserGenderApi.updateUserGender(gender, LoginManager.uid);

            // postValue is needed because this runs on an IO thread. The value is posted before
            // the toast, so an observer may react before the message appears.
            userInfoL.postValue(tResult)
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }

        }

        return userInfoL;
    }

    // 修改个人名称
    fun updateUserName(name: String, firstName: String? = null,
                    lastName: String? = null): LiveData<Result2<*>> {
        return   liveData (Dispatchers.IO) {
            // firstName and lastName default to null, so a caller may pass only name.
            val tResult =   UserManager.getInstance().updateUserName(name, firstName, lastName);
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }
            emit(tResult)
        }
    }

    // 修改个人所在区域
    fun updateUserRegion(regionId: String, region: String): LiveData<Result2<UpdateUserRegionResponse?>> {
        return   liveData (Dispatchers.IO) {
            // The success value is typed as UpdateUserRegionResponse?, so observers must handle a
            // null payload even on Success.
            val tResult =   UpdateUserRegionApi.update(regionId, region, LoginManager.uid);
            when (tResult) {
                is Result2.Success -> {
                    ToastUtils.showShort(R.string.set_succ)

                }
                is Result2.Failure -> {
                    if (tResult.throwable?.code ==  ErrorCode.ERROR_NETWORK.code) {
                        ToastHelper.showShortRes(R.string.net_something)
                    } else {
                        ToastHelper.showShortRes(R.string.error_remind_500_server)


                    }
                }
            }
            emit(tResult)
        }
    }

    fun loadUserInfo(sync: Boolean): LiveData<UserProfile?>{
        return liveData (Dispatchers.IO) {
           // When sync is true, the profile is always fetched remotely. When sync is false,
           // getUserOrSyncRemote is used. Whatever it returns, null included, is emitted.
           val tUserProfile = if(sync){
                UserManager.getInstance().getUserSyncRemote(LoginManager.uid)
            }else{
                UserManager.getInstance().getUserOrSyncRemote(LoginManager.uid)
            }
            emit(tUserProfile)
        }
    }
    /**
     * The field is shared by every loadUserProfile call and keeps the last profile set. It becomes
     * null when both the local and the remote lookups return nothing.
     */
    val userInfo = MutableLiveData<UserProfile?>()
    fun loadUserProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            // The local lookup comes first, and the remote one runs only if this returns null.
            val tUserProfile = UserManager.getInstance().getUserByUid(LoginManager.uid)
            // Back on the main thread so userInfo.value can be set directly; the fallback remote
            // lookup below is run on IO.
            withContext(Dispatchers.Main) {
                if (tUserProfile != null) {
                    userInfo.value = tUserProfile
                } else {
                    // 本地没有时再查询一次
                    userInfo.value = withContext(Dispatchers.IO) {
                        UserManager.getInstance().getUserSyncRemote(LoginManager.uid)
                    }
                }
            }
        }
    }
}
