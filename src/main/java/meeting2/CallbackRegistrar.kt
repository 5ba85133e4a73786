/*
 * Binds five float window callback slots of registerCallback to empty handlers by function
 * reference, so every event reaching these slots is ignored.
 */
package meeting2

import mq.a_2

internal object CallbackRegistrar {
    // Registers no-op handlers for the float window callbacks.
    fun configure(registerCallback: a_2.a_3) {
        registerCallback.a(NoOpResultHandler::onResult)
        registerCallback.l(NoOpTouchHandler::onTouch)

        registerCallback.b(NoOpActionHandler::onEmptyAction)
        registerCallback.k(NoOpViewHandler::onClick)
        registerCallback.j(NoOpViewClickHandler::onClick)
    }
}
