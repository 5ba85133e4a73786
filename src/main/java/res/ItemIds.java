package res;

import com.im.bbc.R;

/**
 * Resource ids of the view ids that this package names.
 */
public final class ItemIds {
    private ItemIds() {
    }

    public static final int action = R.id.action;
    public static final int content = R.id.content;
    public static final int footer = R.id.footer;
    public static final int title = R.id.title;
}
