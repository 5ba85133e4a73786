/*
 * Holds dimension resource ids under the names this package uses, for code that sizes its views
 * from resources. Like the colour ids, these are ids only, and the sizes come from the resources.
 */
package app.chat.res;

/**
 * Resource ids of the dimensions that this package names.
 */
public final class Dimens {
    /**
     * Only constants live here, so the private constructor means no instance is ever made.
     */
    private Dimens() {
    }

    /**
     * The field is a resource id, not a size in pixels. Resolve it through the resources, for
     * example with getDimensionPixelSize, before using it as a length.
     */
    public static final int HEADER_HEIGHT = R.dimen.HEADER_HEIGHT;
    public static final int ICON_OFFSET = R.dimen.ICON_OFFSET;
    /**
     * STROKE_WIDTH and strokeWidth read separate resources, so one can change without the other.
     */
    public static final int STROKE_WIDTH = R.dimen.STROKE_WIDTH;
    public static final int SWIPE_THRESHOLD = R.dimen.SWIPE_THRESHOLD;
    public static final int TEXT_LEFT_PADDING = R.dimen.TEXT_LEFT_PADDING;
    public static final int TEXT_SIZE = R.dimen.TEXT_SIZE;
    public static final int TRIGGER_DISTANCE = R.dimen.TRIGGER_DISTANCE;
    public static final int btnWidth = R.dimen.btnWidth;
    public static final int cardImageMaxWidth = R.dimen.cardImageMaxWidth;
    public static final int cardImageRadius = R.dimen.cardImageRadius;
    public static final int cardImageWidth = R.dimen.cardImageWidth;
    public static final int card_back_corner_radius = R.dimen.card_back_corner_radius;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int coverCornerRadius = R.dimen.coverCornerRadius;
    /**
     * emojiSize, emojiSize16, emojiSize22 and emoji_size are four separate resources. Any digits
     * in a name set no size here; the resources do.
     */
    public static final int emojiSize = R.dimen.emojiSize;
    public static final int emojiSize16 = R.dimen.emojiSize16;
    public static final int emojiSize22 = R.dimen.emojiSize22;
    public static final int emoji_size = R.dimen.emoji_size;
    public static final int endCornerRadius = R.dimen.endCornerRadius;
    public static final int fileDividerHeight = R.dimen.fileDividerHeight;
    public static final int fileDividerPadding = R.dimen.fileDividerPadding;
    public static final int fileHeaderPadding = R.dimen.fileHeaderPadding;
    public static final int fileHeaderTextSize = R.dimen.fileHeaderTextSize;
    public static final int guide_corner_radius = R.dimen.guide_corner_radius;
    public static final int iconStartWidth = R.dimen.iconStartWidth;
    public static final int imageCornerRadius = R.dimen.imageCornerRadius;
    /**
     * Each corner radius field in this list reads its own resource, so changing one radius affects
     * only the views that read that field.
     */
    public static final int largeCornerRadius = R.dimen.largeCornerRadius;
    public static final int layerWidth = R.dimen.layerWidth;
    public static final int maskRadius = R.dimen.maskRadius;
    public static final int primaryCornerRadius = R.dimen.primaryCornerRadius;
    public static final int progressSize = R.dimen.progressSize;
    public static final int radius = R.dimen.radius;
    public static final int redPacketPadding = R.dimen.redPacketPadding;
    public static final int secondaryCornerRadius = R.dimen.secondaryCornerRadius;
    public static final int shapeCornerRadius = R.dimen.shapeCornerRadius;
    public static final int startCornerRadius = R.dimen.startCornerRadius;
    public static final int strokeWidth = R.dimen.strokeWidth;
    public static final int textPadding = R.dimen.textPadding;
    public static final int textPaddingBottom = R.dimen.textPaddingBottom;
    public static final int thumbnailSize = R.dimen.thumbnailSize;
}
