// Stand-in for Glide's renamed CustomViewTarget (z3.d_2): extends com.bumptech.glide.request.target.CustomViewTarget.
package z3;

import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class d_2<T extends View, Z> extends CustomViewTarget<T, Z> {
    public d_2(T view) { super(view); }

    /** onLoadFailed(errorDrawable) */
    public abstract void l(Drawable errorDrawable);

    /** onResourceCleared(placeholder) */
    protected abstract void m(Drawable placeholder);

    /** onResourceReady(resource, transition) */
    public abstract void c(Z resource, a4.f_2<? super Z> transition);

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) { l(errorDrawable); }

    @Override
    protected final void onResourceCleared(@Nullable Drawable placeholder) { m(placeholder); }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        c(resource, (a4.f_2<? super Z>) a4.f_2.of((Transition<Z>) transition));
    }
}
