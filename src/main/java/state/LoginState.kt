package state

/**
 * The IM login's state (IMLoginLogic, the init-sync and logout actions). Its value is the start-up
 * status posted to the views (listener.SdkInitHandler): 1 logging in, 2 ready, 3 failed, 4 token
 * error; 0 before any login and after logout. A login is refused once logged out or after a token error.
 */
sealed class LoginState(private val status: Int) {
    fun value(): Int = status

    fun toLoggingIn(): LoginState = LoggingIn

    fun toSuccess(): LoginState = LoggedIn

    fun toFailed(): LoginState = LoginFailed

    fun toLoggedOut(): LoginState = LoggedOut
}

object NotLoggedIn : LoginState(0)

object LoggingIn : LoginState(1)

object LoggedIn : LoginState(2)

object LoginFailed : LoginState(3)

object LoginError : LoginState(4)

object LoggedOut : LoginState(0)
