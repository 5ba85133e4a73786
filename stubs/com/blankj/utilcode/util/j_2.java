// Stand-in for the renamed utilcodex class CollectionUtils (j_2); hands on to com.blankj.utilcode.util.CollectionUtils.
package com.blankj.utilcode.util;

import java.util.Collection;

public final class j_2 {
    private j_2() {}
    public static boolean a(Collection<?> coll) { return CollectionUtils.isEmpty(coll); }
    public static boolean b(Collection<?> coll) { return CollectionUtils.isNotEmpty(coll); }
}
