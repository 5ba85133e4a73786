package app.im;

import com.im.bbc.R;

/**
 * Resource ids of the view ids that this package names.
 */
public final class ResIds {
    private ResIds() {
    }

    public static final int resId = R.id.resId;
}
