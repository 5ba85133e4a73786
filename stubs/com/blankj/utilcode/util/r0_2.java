// Stand-in for the renamed utilcodex class UriUtils (r0_2); hands on to com.blankj.utilcode.util.UriUtils.
package com.blankj.utilcode.util;

import android.net.Uri;
import java.io.File;

public final class r0_2 {
    private r0_2() {}
    public static File e(Uri uri) { return UriUtils.uri2File(uri); }
}
