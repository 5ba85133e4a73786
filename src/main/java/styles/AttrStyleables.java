package styles;

import com.im.bbc.R;

/**
 * Styleable attribute arrays of the widgets that read them by position.
 */
public final class AttrStyleables {
    private AttrStyleables() {
    }

    public static final int[] SignKeyWordTextView = R.styleable.SignKeyWordTextView;
}
