// Stand-in for Glide's renamed CustomTarget (z3.c_2): extends com.bumptech.glide.request.target.CustomTarget.
package z3;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c_2<Z> extends CustomTarget<Z> {
    public c_2() { super(); }

    /** onResourceReady(resource, transition) */
    public abstract void c(Z resource, a4.f_2<? super Z> transition);

    /** onLoadCleared(placeholder) */
    public abstract void h(Drawable placeholder);

    @Override
    @SuppressWarnings("unchecked")
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        c(resource, (a4.f_2<? super Z>) a4.f_2.of((Transition<Z>) transition));
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) { h(placeholder); }
}
