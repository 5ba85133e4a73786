package res;

import com.im.bbc.R;

/**
 * Styleable attribute arrays of the widgets that read them by position.
 */
public final class AttrStyleables {
    private AttrStyleables() {
    }

    public static final int[] ConfirmView = R.styleable.ConfirmView;
    public static final int[] EmptyLottieAnimationView = R.styleable.EmptyLottieAnimationView;
}
