/*
 * Gathers Android view constants as private static fields: ImageView scale types, GradientDrawable
 * orientations, drawable state attribute ids, TextUtils truncation modes, a set of small int codes
 * and the text "0". Only the text "0" has an accessor; StringHashKt.safeHash compares its input
 * with it and maps that string to hash 0.
 */
package app.style;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

public final class ViewConstants {

    /**
     * Each holds the framework enum value of the same name; scale types control how an ImageView
     * fits its drawable to its bounds.
     */
    private static final ImageView.ScaleType fitXy = ImageView.ScaleType.FIT_XY;
    private static final ImageView.ScaleType centerCrop = ImageView.ScaleType.CENTER_CROP;
    private static final ImageView.ScaleType center = ImageView.ScaleType.CENTER;
    private static final ImageView.ScaleType centerInside = ImageView.ScaleType.CENTER_INSIDE;
    private static final ImageView.ScaleType fitCenter = ImageView.ScaleType.FIT_CENTER;
    private static final ImageView.ScaleType fitEnd = ImageView.ScaleType.FIT_END;
    private static final ImageView.ScaleType matrix = ImageView.ScaleType.MATRIX;
    private static final ImageView.ScaleType fitStart = ImageView.ScaleType.FIT_START;

    private static final int radiusIndexSix = 6;
    private static final int radiusIndexSeven = 7;

    private static final int cornerStyleThree = 3;
    private static final int cornerStyleFour = 4;
    private static final int cornerStyleFive = 5;
    private static final int strokeStyleTwo = 2;
    private static final int strokeStyleOne = 1;
    private static final int paddingStyleTwo = 2;
    private static final int paddingStyleOne = 1;
    private static final int gravityStyleThree = 3;
    private static final int gravityStyleFive = 5;
    private static final int gravityStyleSix = 6;
    private static final int alignStyleOne = 1;
    private static final int alignStyleTwo = 2;

    /**
     * Orientations give the gradient's start-to-end direction, e.g. TR_BL runs from top-right to
     * bottom-left.
     */
    private static final GradientDrawable.Orientation gradientTopBottom = GradientDrawable.Orientation.TOP_BOTTOM;
    private static final GradientDrawable.Orientation gradientTrBl = GradientDrawable.Orientation.TR_BL;
    private static final GradientDrawable.Orientation gradientRightLeft = GradientDrawable.Orientation.RIGHT_LEFT;
    private static final GradientDrawable.Orientation gradientBrTl = GradientDrawable.Orientation.BR_TL;
    private static final GradientDrawable.Orientation gradientBottomTop = GradientDrawable.Orientation.BOTTOM_TOP;
    private static final GradientDrawable.Orientation gradientBlTr = GradientDrawable.Orientation.BL_TR;
    private static final GradientDrawable.Orientation gradientLeftRight = GradientDrawable.Orientation.LEFT_RIGHT;
    private static final GradientDrawable.Orientation gradientTlBr = GradientDrawable.Orientation.TL_BR;

    private static final int ringShapeOne = 1;
    private static final int ringShapeTwo = 2;
    private static final int ringShapeThree = 3;

    private static final int mainStateOne = 1;
    private static final int mainStateTwo = 2;
    /**
     * Positive attribute ids require the state and negated ids require it to be off, following the
     * StateListDrawable state-set rule; e.g. disabledState matches a view whose enabled state is
     * false.
     */
    private static final int enabledState = android.R.attr.state_enabled;
    private static final int disabledState = -android.R.attr.state_enabled;
    private static final int pressedState = android.R.attr.state_pressed;
    private static final int unpressedState = -android.R.attr.state_pressed;
    private static final int focusedState = android.R.attr.state_focused;
    private static final int unfocusedState = -android.R.attr.state_focused;
    private static final int selectedState = android.R.attr.state_selected;
    private static final int unselectedState = -android.R.attr.state_selected;

    private static final int stateTwo = 2;
    private static final int stateOne = 1;
    private static final int stateTwoAlt = 2;

    /**
     * These set where TextView ellipsizes overlong text; MARQUEE scrolls it instead.
     */
    private static final TextUtils.TruncateAt ellipsisEnd = TextUtils.TruncateAt.END;
    private static final TextUtils.TruncateAt ellipsisMarquee = TextUtils.TruncateAt.MARQUEE;
    private static final TextUtils.TruncateAt ellipsisMiddle = TextUtils.TruncateAt.MIDDLE;
    private static final TextUtils.TruncateAt ellipsisStart = TextUtils.TruncateAt.START;

    /**
     * Without the special case in safeHash, "0" would hash to 48, the char code of '0', since a
     * one-character string's hashCode is that char.
     */
    private static final String zeroText = "0";

    /**
     * safeHash compares with Intrinsics.areEqual, which checks content, so any string equal to "0"
     * matches, not only this constant.
     */
    public static final String getZeroText() {
        return zeroText;
    }
}
