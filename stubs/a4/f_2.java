// Stand-in for Glide's renamed Transition (a4.f_2): is com.bumptech.glide.request.transition.Transition.
package a4;

import com.bumptech.glide.request.transition.Transition;

public interface f_2<R> extends Transition<R> {
    static <R> f_2<R> of(Transition<R> transition) {
        return transition == null ? null : transition::transition;
    }
}
