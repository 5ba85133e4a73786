// Stand-in for Glide's renamed BitmapImageViewTarget (z3.b_2): extends com.bumptech.glide.request.target.BitmapImageViewTarget.
package z3;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class b_2 extends BitmapImageViewTarget {
    public b_2(ImageView view) { super(view); }

    @Override
    protected final void setResource(Bitmap resource) { q(resource); }

    /** setResource(bitmap) */
    protected void q(Bitmap resource) { super.setResource(resource); }
}
