/*
 * Gives the meeting screens one place to name their dimension resources: each field copies the
 * R.dimen id of the same name, so code in app.meeting reads DimenRes.x rather than R.dimen.x. The
 * fields hold ids, not sizes; a size comes from Resources for the current display.
 */
package app.meeting;

import com.im.bbc.R;

/**
 * Resource ids of the dimensions that this package names.
 */
public final class DimenRes {
    /**
     * The private constructor keeps the class a holder of static ids only.
     */
    private DimenRes() {
    }

    /**
     * Resources.getDimensionPixelSize(id) gives whole pixels for the screen density, and
     * getDimension(id) gives a float; the int id itself is not a size.
     */
    public static final int avatarSizeLarge = R.dimen.avatarSizeLarge;
    public static final int avatarSizeSmall = R.dimen.avatarSizeSmall;
    /**
     * Snake case like its resource, unlike the camelCase names around it; every name here must
     * match an R.dimen field or the build fails.
     */
    public static final int border_width = R.dimen.border_width;
    public static final int bottomBarHeight = R.dimen.bottomBarHeight;
    public static final int bottomGap = R.dimen.bottomGap;
    public static final int cardPadding = R.dimen.cardPadding;
    public static final int closeIconPadding = R.dimen.closeIconPadding;
    public static final int columnGap = R.dimen.columnGap;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int iconPadding = R.dimen.iconPadding;
    public static final int itemGap = R.dimen.itemGap;
    public static final int itemMargin = R.dimen.itemMargin;
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int largeColumnGap = R.dimen.largeColumnGap;
    public static final int leftGap = R.dimen.leftGap;
    public static final int listHorizontalSpace = R.dimen.listHorizontalSpace;
    public static final int loadingCircleInterval = R.dimen.loadingCircleInterval;
    public static final int loadingCircleRadius = R.dimen.loadingCircleRadius;
    public static final int loadingHeight = R.dimen.loadingHeight;
    /**
     * A separate resource from loadingHeight, with its own id.
     */
    public static final int loadingHeightReversed = R.dimen.loadingHeightReversed;
    public static final int loadingWidth = R.dimen.loadingWidth;
    public static final int loadingWidthReversed = R.dimen.loadingWidthReversed;
    public static final int margin = R.dimen.margin;
    public static final int minNavigationBarHeight = R.dimen.minNavigationBarHeight;
    public static final int muteRadius = R.dimen.muteRadius;
    public static final int navigationBarOffset = R.dimen.navigationBarOffset;
    public static final int overlayRadius = R.dimen.overlayRadius;
    public static final int rowGap = R.dimen.rowGap;
    public static final int shadowOffset = R.dimen.shadowOffset;
    public static final int sideGap = R.dimen.sideGap;
    public static final int signalCornerRadius = R.dimen.signalCornerRadius;
    public static final int smallColumnGap = R.dimen.smallColumnGap;
    public static final int smallOffset = R.dimen.smallOffset;
    public static final int smallViewHeight = R.dimen.smallViewHeight;
    public static final int smallViewWidth = R.dimen.smallViewWidth;
    public static final int statusBarOffset = R.dimen.statusBarOffset;
    public static final int statusTextScrollHeight = R.dimen.statusTextScrollHeight;
    public static final int strokeWidth = R.dimen.strokeWidth;
    /**
     * Fields run in alphabetical order of name.
     */
    public static final int topPanelGap = R.dimen.topPanelGap;
}
