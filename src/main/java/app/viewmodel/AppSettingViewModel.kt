/*
 * Gives settings screens two one-shot LiveData sources, the blocked-user list and a language
 * update request, each run on the IO dispatcher when first observed.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.UpdateLanguageApi
import app.contact.UserProfile
import app.result.Result2
import com.im.bbchat.api.UpdateLanguageResponse
import com.im.bbchat.manager.RelationShipManager
import kotlinx.coroutines.Dispatchers

class AppSettingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Emits the list from RelationShipManager.getBlockedUsers() once, on the Dispatchers.IO dispatcher.
     */
    fun getBlackList(): LiveData<List<UserProfile>> = liveData(Dispatchers.IO) {
        emit(RelationShipManager.getBlockedUsers())
    }
    
    /**
     * 设置用户语言
     */
    fun setLanguage(language: String): LiveData<Result2<UpdateLanguageResponse>> = liveData(Dispatchers.IO) {
        // Each call to setLanguage returns a new LiveData, so the request is sent again for every
        // call whose result gets observed.
        val result = UpdateLanguageApi.updateLanguage(language)
        emit(result)
    }
}
