// Stand-in for Glide's renamed GlideException (q3.q_2; final in Glide): carries the real com.bumptech.glide.load.engine.GlideException as its cause.
package j3;

import com.bumptech.glide.load.engine.GlideException;

public final class q_2 extends Exception {
    public q_2(GlideException cause) { super(cause == null ? null : cause.getMessage(), cause); }
}
