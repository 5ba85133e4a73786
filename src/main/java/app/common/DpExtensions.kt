package app.common

import app.res2.dpToPx

/** This many dp in pixels. */
val Float.dp: Int
    get() = dpToPx()
