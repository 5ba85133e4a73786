package app.pooling

import android.view.View
import android.view.ViewGroup

import androidx.core.view.allViews
import androidx.core.view.children

private val PollingTagKey = R.id.pooling_container_listener_holder_tag
private val PoolingKey = R.id.is_pooling_container_tag
/**
 * Only direct children are notified, not deeper descendants; a child with no holder yet gets an
 * empty one stored in its tags.
 */
public fun ViewGroup.releaseChildren() {
    this.children.forEach {
        it.getListenerHolder().notifyRelease()
    }
}

/**
 * Covers every view in the subtree, this view included, since allViews walks the whole hierarchy.
 */
public fun View.releaseDescendants() {
    this.allViews.forEach {
        it.getListenerHolder().notifyRelease()
    }
}

/**
 * Adds a listener that [releaseChildren] and [releaseDescendants] call when they reach this view.
 */
public fun View.addPoolingContainerListener(listener: ReleaseListener) {
    getListenerHolder().addListener(listener)
}

/**
 * Creates the holder lazily and caches it under the tag, so later calls on the same view return
 * the same instance.
 */
private fun View.getListenerHolder(): PoolingContainerListenerHolder {
    // find or create the holder
    return (this.getTag(PollingTagKey) as PoolingContainerListenerHolder?)
        ?: PoolingContainerListenerHolder().also { this@getListenerHolder.setTag(PollingTagKey, it) }
}

/**
 * Stores in the view's tags whether this [View] acts as a pooling container.
 */
public fun View.setPoolingContainer(value: Boolean) {
    // Only records the flag; nothing here reads it back.
    return setTag(PoolingKey, value)
}
