/*
 * View factory that creates nothing and returns null for any group.
 */
package com.im.sdk.view

import android.view.ViewGroup

internal object ChatViewNoopViewHolder : (ViewGroup) -> Void? {
    override fun invoke(group: ViewGroup): Void? {
        return null
    }
}
