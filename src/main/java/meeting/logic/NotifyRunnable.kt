package meeting.logic

import app.meeting.MeetingSdk

/**
 * Runnable that passes the user id and the SDK's auid to the delegate.
 */
private class NotifyRunnable(
  private val sdk: MeetingSdk,
  private val userId: String
) : Runnable {
  override fun run() {
    // The delegate may be absent; the callback is then skipped.
    sdk.delegate?.onUserJoin(userId, sdk.auid)
  }
}
