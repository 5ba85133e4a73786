package res;

import com.im.bbc.R;

/**
 * Resource ids of the layouts that this package names.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int loadState = R.layout.load_state;
}
