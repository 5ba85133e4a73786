/*
 * A fun interface, so a lambda can serve as the onRelease callback.
 */
package app.pooling

public fun interface ReleaseListener {
    public fun onRelease()
}
