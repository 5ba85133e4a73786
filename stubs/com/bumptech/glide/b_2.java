// Stand-in for the renamed Glide entry class (com.bumptech.glide.b_2); hands on to com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private b_2() {}
    /** with(context) */
    public static RequestManager t(Context context) { return Glide.with(context); }
}
