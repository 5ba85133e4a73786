/*
 * Supplies the launcher with the current user's profile as a one-shot LiveData on the IO
 * dispatcher; when not logged in it emits null without consulting UserManager.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contact.UserProfile
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class LauncherViewModel : ViewModel() {
    fun setupAppConfig(logined: Boolean): LiveData<UserProfile?> = liveData(Dispatchers.IO) {
        if (!logined) {
            emit(null)
        } else {
            val currentUser = UserManager.getInstance().getCurrentUser()
            emit(currentUser)
        }
    }
}
