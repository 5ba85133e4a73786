/*
 * Holds colour resource ids under the names this package uses. Code passes these fields to Android
 * calls that resolve colours, instead of writing R.color directly.
 */
package app.chat.res;

/**
 * Resource ids of the colours that this package names.
 */
public final class ColorRes {
    /**
     * The class holds only constants, so the private constructor means it is never created.
     */
    private ColorRes() {
    }

    /**
     * Each field holds the id of the colour resource of the same name, not a colour value. Resolve
     * it through the resources or a context to get the colour. If a colour resource is renamed or
     * removed, the matching line here stops compiling.
     */
    public static final int ACCENT = R.color.ACCENT;
    public static final int BACKGROUND = R.color.BACKGROUND;
    /**
     * COVER_BACKGROUND, coverBackground, coverBackgroundColor and cover_background read four
     * separate resources. Changing one of them in the resources changes only the field that reads
     * it.
     */
    public static final int COVER_BACKGROUND = R.color.COVER_BACKGROUND;
    public static final int COVER_BUTTON_BACKGROUND = R.color.COVER_BUTTON_BACKGROUND;
    public static final int COVER_BUTTON_TEXT = R.color.COVER_BUTTON_TEXT;
    public static final int COVER_TEXT = R.color.COVER_TEXT;
    public static final int DIVIDER = R.color.DIVIDER;
    public static final int TEXT = R.color.TEXT;
    /**
     * Fields that are ordered by name follow the same rule: each stays bound to its own resource,
     * whatever its case or spelling.
     */
    public static final int bubbleBackground = R.color.bubbleBackground;
    public static final int colorDanger = R.color.colorDanger;
    public static final int coverBackground = R.color.coverBackground;
    public static final int coverBackgroundColor = R.color.coverBackgroundColor;
    public static final int coverButton = R.color.coverButton;
    public static final int coverForeground = R.color.coverForeground;
    public static final int coverLogo = R.color.coverLogo;
    public static final int coverText = R.color.coverText;
    public static final int coverTextColor = R.color.coverTextColor;
    public static final int cover_background = R.color.cover_background;
    public static final int cover_button = R.color.cover_button;
    public static final int cover_button_solid = R.color.cover_button_solid;
    public static final int cover_text = R.color.cover_text;
    /**
     * errorColor and colorDanger are separate resources, so each is set on its own.
     */
    public static final int errorColor = R.color.errorColor;
    public static final int fileDivider = R.color.fileDivider;
    public static final int giftHighlight = R.color.giftHighlight;
    public static final int guide_background = R.color.guide_background;
    public static final int highlight_color = R.color.highlight_color;
    public static final int linkColorSecondary = R.color.linkColorSecondary;
    public static final int linkText = R.color.linkText;
    public static final int mainText = R.color.mainText;
    public static final int menu_delete_text = R.color.menu_delete_text;
    public static final int menu_text = R.color.menu_text;
    public static final int messageBackground = R.color.messageBackground;
    public static final int messageHighlightIdle = R.color.messageHighlightIdle;
    /**
     * messageIn and messageOut name two separate resources, so each one's colour is set on its
     * own.
     */
    public static final int messageIn = R.color.messageIn;
    public static final int messageLink = R.color.messageLink;
    public static final int messageOut = R.color.messageOut;
    public static final int momentBackground = R.color.momentBackground;
    public static final int neutralColor = R.color.neutralColor;
    public static final int pasteTextColor = R.color.pasteTextColor;
    public static final int popup_background = R.color.popup_background;
    public static final int previewBackground = R.color.previewBackground;
    public static final int primary = R.color.primary;
    public static final int subText = R.color.subText;
    public static final int textColor = R.color.textColor;
    public static final int textHighlight = R.color.textHighlight;
    public static final int timeText = R.color.timeText;
    public static final int tintPrimary = R.color.tintPrimary;
    public static final int tintSecondary = R.color.tintSecondary;
    public static final int transferAccentColor = R.color.transferAccentColor;
    public static final int transferBubbleColor = R.color.transferBubbleColor;
}
