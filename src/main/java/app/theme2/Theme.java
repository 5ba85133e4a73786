/*
 * Declares every value a theme must supply. String methods return hex color strings, except
 * replyAnimationPath(), which returns a relative asset path; int methods return integers.
 * DefaultTheme implements each method by returning a stored field, often one whose name differs
 * from the method's.
 */
package app.theme2;

/**
 * 主题
 */
public interface Theme {

    /**
     * In DefaultTheme, color strings are '#' followed by six hex digits, or by eight when a
     * leading alpha byte is included, as in this method's #66000000.
     */
    String shadowColor();

    int loadingIcon();

    int emptyIcon();

    String selectedTintColor();

    String placeholderColor();

    int closeIcon();

    int bubbleRadius();

    int badgeTint();

    String chipColorSoft();

    int strokeWidth();

    String scrimColorAlt();

    String panelColor();

    /**
     * Unlike most color-named methods, this returns an int; DefaultTheme takes it from
     * DrawableIds.
     */
    int accentColorAlt();

    int gutterSize();

    String linkColorLight();

    int ripplePadding();

    int errorTintSize();

    String textPrimaryAlt();

    int textInverseSize();

    int lineSpacing();

    int tabDimension();

    String rippleColor();

    String borderColor();

    int borderWidth();

    String successTintColor();

    int successIcon();

    /**
     * Also an int, which DefaultTheme takes from DrawableIds rather than from a color string.
     */
    int hintColorAlt();

    int hintSize();

    int borderRadius();

    int outlineWidth();

    int iconSize();

    int iconPadding();

    int chipRadius();

    int chipHeight();

    int iconMargin();

    int tabIcon();

    String iconTintColor();

    int chipIconSize();

    int chipPadding();

    int chipMargin();

    int tabPadding();

    int tabMargin();

    int selectedTintSize();

    String rippleColorAlt();

    int pressedTintSize();

    int pressedAlpha();

    String primaryColorAlt();

    int primaryAlpha();

    String textTertiaryColor();

    String surfaceColorAlt();

    String surfaceColorTint();

    int surfaceAlpha();

    String backgroundColor();

    int overlayDimension();

    String warningBackgroundColorAlt();

    String panelColorAlt();

    int panelPadding();

    int panelMargin();

    String secondaryColor();

    int secondaryAlpha();

    String accentColorDark();

    String whiteColor();

    int whiteAlpha();

    String dividerColorDark();

    String surfaceColor();

    int surfaceIcon();

    int surfaceSize();

    /**
     * DefaultTheme answers with #CCFFFFFF here, while textPrimaryAlt() gives #0D1324.
     */
    String textPrimaryColor();

    int textPrimarySize();

    int textPrimaryAlpha();

    String transparentWhite();

    int transparentIcon();

    int transparentSize();

    int textOnSurfaceRes();

    int textOnSurfaceSize();

    int textOnSurfaceIcon();

    String dividerColor();

    int dividerSize();

    String textOnSurfaceColor();

    int textOnSurfaceAlt();

    int transparentAlpha();

    String subtleTextColorAlt();

    int backgroundAlpha();

    int backgroundSize();

    int backgroundIcon();

    int backgroundPadding();

    String warningColor();

    int warningSize();

    int warningAlpha();

    int warningPadding();

    int warningIconRes();

    int warningMargin();

    int overlayAlpha();

    int overlayIcon();

    String accentColor();

    String borderColorSoft();

    String iconColor();

    int iconAlpha();

    String accentColorSoft();

    int accentSize();

    String scrimColorSoft();

    int scrimSize();

    int scrimAlpha();

    /**
     * DefaultTheme returns the relative path animation/message_reply.json.
     */
    String replyAnimationPath();

    String cardColor();

    int cardSize();

    int cardAlpha();

    int cardIcon();

    String accentClear();

    String whiteColorAlt();

    int accentIcon();

    int accentPadding();

}
