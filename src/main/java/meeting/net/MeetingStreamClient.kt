/*
 * Keeps a meeting connection going. start connects in the background through Conn.execute for the
 * current meeting id, and openChannel passes each received frame to every registered listener as
 * UTF-8 text. The whenSent callback clears connected and calls start again. startMutex and the
 * connected flag together stop overlapping start calls from connecting twice.
 */
package meeting.net

import app.meeting.MeetingSdk
import app.meeting.api.Conn
import app.result.Result2
import app.session.ChannelManager
import app.websocket.Transport
import app.websocket.onReceive
import app.websocket.whenSent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.message.ReceiveMessageListener

class MeetingStreamClient(private val connection: Transport?, private val meetingSDk: MeetingSdk) : ChannelManager {
    /**
     * Volatile because it is written inside coroutines on the IO pool and read by later start
     * calls.
     */
    @Volatile
    private var connected: Boolean = false
    private var receiveMessageMap=HashMap<String,ReceiveMessageListener>()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val startMutex = Mutex()

    override fun start() {
        scope.launch(Dispatchers.IO) { startMutex.withLock {
            // With no current meeting id, start does nothing and connected stays false.
            if(meetingSDk.curMeetingId.isEmpty()){
                return@launch
            }
            // Checked under the lock before the connection attempt, so a concurrent start that
            // already succeeded does not connect twice.
            if(connected) return@launch
            val result = Conn.execute(meetingSDk.curMeetingId,meetingSDk.service)
            if (result !is Result2.Success) {
                return@launch
            }
            connected = true
        } }

    }

    override fun stop() {

    }

    override fun openChannel(host: String,iReceiveMessageImpMap: HashMap<String, ReceiveMessageListener>): ChannelManager {
        // Replaces any earlier listener map rather than merging with it. The onReceive loop reads
        // this field on every frame, so it always uses the latest map.
        this@MeetingStreamClient.receiveMessageMap = iReceiveMessageImpMap
        connection?.onReceive { frame ->
            for ((_, value) in receiveMessageMap) {
                value.onMessage(String(frame, Charsets.UTF_8))
            }
        }
        // When the open connection ends the client is marked disconnected and start runs again to
        // reconnect.
        connection?.whenSent {
            scope.launch(Dispatchers.IO) {
                connected=false
                start()
            }
        }
        return this@MeetingStreamClient
    }

    override fun close() {

    }

}
