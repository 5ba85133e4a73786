package app.listener.impl

import android.net.Network
import chat.network.NetworkEventAdapter

/** A network listener that is also told, through [onChanged], each time a network comes or goes. */
open class NetworkChangedCallback : NetworkEventAdapter() {
    open fun onChanged() {
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        onChanged()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onChanged()
    }
}
