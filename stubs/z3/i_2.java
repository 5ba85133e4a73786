// Stand-in for Glide's renamed Target (z3.i_2): holds the real com.bumptech.glide.request.target.Target a request listener is told.
package z3;

import com.bumptech.glide.request.target.Target;

public final class i_2<R> {
    public final Target<R> target;
    public i_2(Target<R> target) { this.target = target; }
}
