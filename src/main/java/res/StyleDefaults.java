package res;

import com.im.bbc.R;

/**
 * Default style of the state layouts with a toolbar, passed as defStyleRes.
 */
public final class StyleDefaults {
    private StyleDefaults() {
    }

    public static final int DEFAULT_STYLE = R.style.StateLayoutDefault;
    public static final int DEFAULT_STYLE_RES = R.style.StateLayoutDefault;
}
