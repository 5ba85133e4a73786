/*
 * Logs the user out and returns the app to the login screen, all through the companion's logout.
 * With no stored uid it only opens the login page. Otherwise it clears the session, removes the
 * Firebase messaging token and instance id, reports success on the main thread, then opens the
 * login page.
 */
package logout

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.manager.LoginManager
import app.common.runOnGlobalIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutIntentService protected constructor() : IntentService(null as String?) {

    override fun onHandleIntent(intent: Intent?) {
        throw AbstractMethodError()
    }

    companion object {

        /**
         * 登出
         */
        @Synchronized
        fun logout(context: Context, callback: (Boolean) -> Unit) {
            // A blank uid means there is no session to clear, and the callback is never invoked on
            // this path.
            if (LoginManager.uid.isBlank()) {
                if (ActivityUtils.getTopActivity() is LoginPageActivity) {
                    return
                }
                val intent = Intent(context, LoginPageActivity::class.java)
                // NEW_TASK allows a non-Activity context; CLEAR_TASK drops existing activities so
                // Back cannot reach logged-in screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                return
            }
            runOnGlobalIO {
                LoginManager.logout()
                runOnGlobalIO {
                    try {
                        // Any failure here is only logged and does not stop the logout.
                        FirebaseInstanceId.getInstance().deleteToken(FirebaseApp.getInstance().options.gcmSenderId ?: "", "FCM")
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                    } catch (e: Exception) {
                        LogUtils.e(e)
                    }
                }
                withContext(Dispatchers.Main) {
                    // The callback always receives true here, before the login page opens.
                    callback(true)
                    if (ActivityUtils.getTopActivity() is LoginPageActivity) {
                        return@withContext
                    }
                    val intent = Intent(context, LoginPageActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                }
            }

        }
    }
}
