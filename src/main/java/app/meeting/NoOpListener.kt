/*
 * An unauthorized handler whose callback does nothing with the given service.
 */
package app.meeting

import app.net.NetService

internal class NoOpListener : NetService.UnauthorizedHandler {
    override fun onUnauthorized(service: NetService) = Unit
}
