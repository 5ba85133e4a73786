/*
 * Shared callback taking a point, rectangle and view that ignores all three.
 */
package com.im.sdk.view

import android.graphics.Point
import android.graphics.RectF
import android.view.View

object IgnoreAnchorAction : (Point, RectF, View) -> Unit {
    override fun invoke(p1: Point, p2: RectF, p3: View) = Unit
}
