/*
 * Color resource ids: three written as literal integers and two taken by name from the generated
 * R.color class.
 */
package app.meeting;

import com.im.bbc.R;

public final class ColorIds {
    public static final int colorPrimary = 2131099894;
    public static final int colorAccent = 2131099898;
    public static final int colorBackground = 2131100986;

    public static final int loadingCircleSelected = R.color.loadingCircleSelected;
    public static final int loadingCircleUnselected = R.color.loadingCircleUnselected;
}
