package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contact.UserProfile
import com.im.bbchat.manager.UserManager
import js.c1_2

class LauncherViewModel : ViewModel() {
    fun setupAppConfig(logined: Boolean): LiveData<UserProfile?> = liveData(c1_2.b()) {
        // When not logged in, null is emitted without touching UserManager; a logged-in session
        // may still emit null if currentUser is unset.
        if (!logined) {
            emit(null)
        } else {
            val currentUser = UserManager.getInstance().getCurrentUser()
            emit(currentUser)
        }
    }
}
