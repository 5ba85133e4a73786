/*
 * Resynchronises meeting data when the network comes back or the adapter resumes, launching
 * syncData in the manager's scope each time. Only onAvailable also notifies the IM manager's
 * meeting manager, and only if one exists.
 */
package meeting2

import android.net.Network
import chat.network.NetworkEventAdapter
import com.im.bbchat.manager.IMManager
import kotlinx.coroutines.launch

internal class NetworkCallback(private val manager: MeetingManager) : NetworkEventAdapter() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            manager.scope.launch {
                manager.syncData()
            }
            IMManager.getInstance().meetingManager?.onNetworkAvailable()
        }

        override fun resume() {
            super.resume()
            manager.scope.launch {
                manager.syncData()
            }
        }
    }
