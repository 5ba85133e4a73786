/*
 * Exposes the logged-in user, their login devices and one profile check as LiveData; each method
 * starts a builder on the IO dispatcher that emits one value read from a manager singleton, and
 * each call returns a new LiveData.
 */
package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.chat.store.LoginDevicesManager
import com.im.bbchat.manager.MapProviderManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class UserInfoViewModel : ViewModel() {

    fun getLoginUserInfo() = liveData(Dispatchers.IO) {

        emit(UserManager.getInstance().getCurrentUser())
    }

    fun getLoginDevices() = liveData(Dispatchers.IO) {
        emit(LoginDevicesManager.getLoginDevices())
    }

    fun isNoPhoneAndOnThird() = liveData(Dispatchers.IO) {
        val phone = UserManager.getInstance().getCurrentUser()?.getRealName()
        val countryCode = MapProviderManager.INSTANCE.getGoogleProvider()?.getCountryCode()
        // True only when both the phone and the country code are null or empty; one non-empty
        // value gives false.
        val nameAndPhone = TextUtils.isEmpty(phone) && TextUtils.isEmpty(countryCode)
        emit(nameAndPhone)
    }

    /**
     * Unlike getLoginDevices, this calls LoginDevicesManager.refreshLoginDevices and emits its
     * result.
     */
    fun refreshLoginDevices() = liveData(Dispatchers.IO) {
        emit(
            LoginDevicesManager
            .refreshLoginDevices()
        )
    }
}
