// Stand-in for kotlinx.coroutines.CoroutineStart under a renamed name (e = isLazy); each constant hands on to the real one.
package js;

import kotlinx.coroutines.CoroutineStart;

public enum p0_2 {
    DEFAULT(CoroutineStart.DEFAULT),
    LAZY(CoroutineStart.LAZY),
    ATOMIC(CoroutineStart.ATOMIC),
    UNDISPATCHED(CoroutineStart.UNDISPATCHED);

    final CoroutineStart start;

    p0_2(CoroutineStart start) {
        this.start = start;
    }

    public boolean e() {
        return start.isLazy();
    }
}
