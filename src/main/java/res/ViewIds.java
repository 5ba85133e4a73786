package res;

import com.im.bbc.R;

/**
 * Resource ids of the view ids that this package names.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int STATUS_BAR = R.id.STATUS_BAR;
    public static final int TITLE_VIEW = R.id.TITLE_VIEW;
    public static final int TOOLBAR = R.id.TOOLBAR;
}
