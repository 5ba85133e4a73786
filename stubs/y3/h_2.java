// Stand-in for Glide's renamed RequestListener (y3.h_2): implements com.bumptech.glide.request.RequestListener.
package y3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class h_2<R> implements RequestListener<R> {
    /** onResourceReady */
    public abstract boolean d(R resource, Object model, z3.i_2<R> target, h3.a_2 dataSource, boolean isFirstResource);

    /** onLoadFailed */
    public abstract boolean e(j3.q_2 exception, Object model, z3.i_2<R> target, boolean isFirstResource);

    @Override
    public final boolean onResourceReady(@NonNull R resource, @NonNull Object model, Target<R> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        return d(resource, model, new z3.i_2<>(target), new h3.a_2(dataSource), isFirstResource);
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<R> target, boolean isFirstResource) {
        return e(new j3.q_2(e), model, new z3.i_2<>(target), isFirstResource);
    }
}
