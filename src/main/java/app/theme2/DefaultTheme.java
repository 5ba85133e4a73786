/*
 * Supplies one fixed set of theme values through the Theme interface: colors as hex strings, and
 * integers copied from DrawableIds when an instance is built. Every getter returns a stored field
 * and computes nothing. No field is reassigned after construction, so an instance gives the same
 * answers for its whole life. Many getters read a field with a different name; for example,
 * textPrimaryColor() returns textInverseColor. Editing a field can therefore change a getter whose
 * name does not match it. Several int fields copy an earlier field instead of reading DrawableIds
 * directly.
 */
package app.theme2;

import app.chat.res.DrawableIds;

/**
 * 默认主题
 */
public final class DefaultTheme implements Theme {

    /**
     * Like every DrawableIds-backed field, this int is copied once when the instance is created,
     * so a later change to the DrawableIds value does not reach an existing instance.
     */
    private int bubbleRadius = DrawableIds.bubbleRadius;
    /**
     * Six-digit strings give only red, green and blue. Eight-digit ones such as the next-but-one
     * field put an alpha byte first, so #8000C6DB is this same hue at alpha 0x80. Only
     * primaryColorAlt() reads this field.
     */
    private String primaryColor = "#00C6DB";
    private int pressedAlpha = DrawableIds.pressedAlpha;
    private String primaryTranslucentColor = "#8000C6DB";
    private String secondaryColor = "#9DDFE6";
    /**
     * Read by textPrimaryAlt(), not by textPrimaryColor(); changing it alters textPrimaryAlt().
     */
    private String textPrimaryColor = "#0D1324";
    /**
     * This value is hintColor's #A2A8C3 at alpha 0x80. It is returned by successTintColor(), not
     * by surfaceColor().
     */
    private String surfaceColor = "#80A2A8C3";
    private String whiteColor = "#FFFFFF";
    private String shadowColorLight = "#4D0D1324";
    /**
     * Returned by surfaceColor(). textOnSurfaceColor() returns errorColor instead.
     */
    private String textOnSurfaceColor = "#0D1324";
    private String textTertiaryColor = "#5E6A81";
    private String hintColor = "#A2A8C3";
    private String transparentWhite = "#00FFFFFF";                      // 透明色
    private String backgroundColor = "#DADCE2";
    private String dividerColorLight = "#E5E6EB";
    private String panelColor = "#EFF0F3";
    private String panelColorAlt = "#EFF0F3";
    private String surfaceColorAlt = "#EFF0F3";
    private String overlayColorLight = "#D9F6F7F8";
    private String overlayColorAlt = "#D9F6F7F8";
    private String iconColor = "#FFFFFF";
    private String iconColorAlt = "#FFFFFF";
    private String iconColorTint = "#FFFFFF";
    private String iconColorSecondary = "#FFFFFF";
    private String shadowColor = "#66000000";
    private String scrimColor = "#66FFFFFF";
    private String accentColorClear = "#00C6DB";
    private String accentClear = "#00FFFFFF";
    private String linkColor = "#0091FF";
    private String warningTranslucentColor = "#1A0091FF";
    private String warningColor = "#FFA100";
    private String warningBackgroundColor = "#FFEAC4";
    private String warningTintColor = "#1AFFA100";
    private String successColor = "#32C872";
    private String successTranslucentColor = "#1A32C872";
    private String errorColor = "#FE6869";
    private String errorTranslucentColor = "#1AFE6869";
    private String textInverseColor = "#CCFFFFFF";
    private String dividerColorDark = "#80A2A8C3";
    private String accentColorLight = "#00C6DB";
    private String accentColorDark = "#00ACBE";
    private String hintColorDark = "#A2A8C3";
    private String borderColorLight = "#E5E6EB";
    private String borderColorAlt = "#E5E6EB";
    private String borderColorSoft = "#DADCE2";
    private String bubbleColor = "#D9F6F7F8";
    private String bubbleColorAlt = "#D9F6F7F8";
    private String chipColor = "#EFF0F3";
    private String chipColorAlt = "#E5E6EB";
    private String chipColorSoft = "#E5E6EB";
    private String tabColor = "#F6F7F8 ";
    private String tabColorAlt = "#EFF0F3";
    private String selectedTintColor = "#3300C6DB";
    private String pressedTintColor = "#6600C6DB";
    private String subtleTextColor = "#99FFFFFF";
    private String placeholderColor = "#DADCE2";
    private String cardColor = "#FFFFFF";
    private String rippleColor = "#33FFFFFF";
    private String rippleColorAlt = "#33FFFFFF";
    private String lightSurfaceColor = "#FFFFFF";
    private String dimColor = "#4D0D1324";

    private int textOnSurfaceIcon = DrawableIds.textOnSurfaceIcon;
    private int tabPadding = DrawableIds.tabPadding;
    private int secondaryAlpha = DrawableIds.secondaryAlpha;
    private int chipPadding = DrawableIds.chipPadding;
    private int iconPadding = DrawableIds.iconPadding;
    private int backgroundIcon = DrawableIds.backgroundIcon;
    /**
     * These four fields copy fields declared just above: scrimAlpha copies secondaryAlpha,
     * badgeTint copies chipPadding, outlineWidth copies iconPadding and scrimSize copies
     * backgroundIcon. Java runs field initializers in textual order, and a simple-name reference
     * to a later field does not compile, so each source field must stay above its copy.
     */
    private int scrimAlpha = secondaryAlpha;
    private int badgeTint = chipPadding;
    private int outlineWidth = iconPadding;
    private int scrimSize = backgroundIcon;
    private int surfaceSize = DrawableIds.surfaceSize;
    private int borderWidth = DrawableIds.borderWidth;
    private int borderRadius = DrawableIds.borderRadius;
    private int accentSize = DrawableIds.accentSize;
    /**
     * The only string field that is not a color: a relative path, returned as-is by
     * replyAnimationPath().
     */
    private String replyAnimationPath = "animation/message_reply.json";
    private int closeIcon = DrawableIds.closeIcon;
    private int textPrimarySize = DrawableIds.textPrimarySize;
    private int successIcon = DrawableIds.successIcon;
    private int chipHeight = DrawableIds.chipHeight;
    private int backgroundPadding = DrawableIds.backgroundPadding;
    private int accentPadding = DrawableIds.accentPadding;
    private int hintSize = DrawableIds.hintSize;
    private int gutterSize = DrawableIds.gutterSize;
    private int dividerSize = DrawableIds.dividerSize;
    private int chipRadius = DrawableIds.chipRadius;
    private int surfaceIcon = DrawableIds.surfaceIcon;
    private int iconAlpha = DrawableIds.iconAlpha;
    private int lineSpacing = DrawableIds.lineSpacing;
    private int textInverseSize = DrawableIds.textInverseSize;
    private int chipIconSize = DrawableIds.chipIconSize;
    /**
     * The same ordering rule applies here: warningIconRes copies iconAlpha, cardAlpha copies
     * lineSpacing, selectedTintSize copies textInverseSize and cardSize copies chipIconSize, all
     * set in the lines just above.
     */
    private int warningIconRes = iconAlpha;
    private int cardAlpha = lineSpacing;
    private int selectedTintSize = textInverseSize;
    private int cardSize = chipIconSize;
    private int transparentAlpha = DrawableIds.transparentAlpha;
    /**
     * Copies transparentAlpha, so iconSize() and transparentAlpha() always return the same number.
     */
    private int iconSize = transparentAlpha;
    private int chipMargin = DrawableIds.chipMargin;
    private int panelMargin = DrawableIds.panelMargin;
    private int pressedTintSize = DrawableIds.pressedTintSize;
    private int tabIcon = DrawableIds.tabIcon;
    private int surfaceAlpha = DrawableIds.surfaceAlpha;
    private int tabDimension = DrawableIds.tabDimension;
    private int panelPadding = DrawableIds.panelPadding;
    private int transparentIcon = DrawableIds.transparentIcon;
    private int whiteAlpha = DrawableIds.whiteAlpha;
    private int warningSize = DrawableIds.warningSize;
    private int warningPadding = DrawableIds.warningPadding;
    private int accentIcon = DrawableIds.accentIcon;
    private int warningAlpha = DrawableIds.warningAlpha;
    private int textOnSurfaceRes = DrawableIds.textOnSurfaceRes;
    private int cardIcon = DrawableIds.cardIcon;
    private int warningMargin = DrawableIds.warningMargin;
    private int textPrimaryAlpha = DrawableIds.textPrimaryAlpha;
    private int errorTintSize = DrawableIds.errorTintSize;
    private int iconMargin = DrawableIds.iconMargin;
    private int tabMargin = DrawableIds.tabMargin;
    private int hintColorAlt = DrawableIds.hintColorAlt;
    private int strokeWidth = DrawableIds.strokeWidth;
    private int transparentSize = DrawableIds.transparentSize;
    private int textOnSurfaceAlt = DrawableIds.textOnSurfaceAlt;
    private int textOnSurfaceSize = DrawableIds.textOnSurfaceSize;
    private int overlayIcon = DrawableIds.overlayIcon;
    private int overlayDimension = DrawableIds.overlayDimension;
    private int ripplePadding = DrawableIds.ripplePadding;
    private int overlayAlpha = DrawableIds.overlayAlpha;
    private int accentColorAlt = DrawableIds.accentColorAlt;
    private int emptyIcon = DrawableIds.emptyIcon;
    private int loadingIcon = DrawableIds.loadingIcon;
    private int backgroundSize = DrawableIds.backgroundSize;
    private int backgroundAlpha = DrawableIds.backgroundAlpha;
    /**
     * Copies backgroundAlpha from the line above, so primaryAlpha() equals backgroundAlpha().
     * Moving this line above that one would not compile.
     */
    private int primaryAlpha = backgroundAlpha;

    @Override
    public String shadowColor() {
        return shadowColor;
    }

    @Override
    public int loadingIcon() {
        return loadingIcon;
    }

    @Override
    public int emptyIcon() {
        return emptyIcon;
    }

    @Override
    public String selectedTintColor() {
        return selectedTintColor;
    }

    @Override
    public String placeholderColor() {
        return placeholderColor;
    }

    @Override
    public int closeIcon() {
        return closeIcon;
    }

    @Override
    public int bubbleRadius() {
        return bubbleRadius;
    }

    /**
     * Holds the value copied from chipPadding, so this equals chipPadding().
     */
    @Override
    public int badgeTint() {
        return badgeTint;
    }

    /**
     * Yields pressedTintColor, #6600C6DB (the primary hue at alpha 0x66), not the #E5E6EB held in
     * the chipColorSoft field.
     */
    @Override
    public String chipColorSoft() {
        return pressedTintColor;
    }

    @Override
    public int strokeWidth() {
        return strokeWidth;
    }

    /**
     * Yields scrimColor, #66FFFFFF, which is white at alpha 0x66.
     */
    @Override
    public String scrimColorAlt() {
        return scrimColor;
    }

    @Override
    public String panelColor() {
        return panelColor;
    }

    @Override
    public int accentColorAlt() {
        return accentColorAlt;
    }

    @Override
    public int gutterSize() {
        return gutterSize;
    }

    /**
     * Yields accentColorLight, #00C6DB. This is the same string as primaryColorAlt() and
     * accentColorSoft().
     */
    @Override
    public String linkColorLight() {
        return accentColorLight;
    }

    @Override
    public int ripplePadding() {
        return ripplePadding;
    }

    @Override
    public int errorTintSize() {
        return errorTintSize;
    }

    /**
     * Yields the textPrimaryColor field, #0D1324, which is the same string surfaceColor() returns.
     */
    @Override
    public String textPrimaryAlt() {
        return textPrimaryColor;
    }

    @Override
    public int textInverseSize() {
        return textInverseSize;
    }

    @Override
    public int lineSpacing() {
        return lineSpacing;
    }

    @Override
    public int tabDimension() {
        return tabDimension;
    }

    @Override
    public String rippleColor() {
        return rippleColor;
    }

    /**
     * Yields iconColorTint, #FFFFFF, so the border color matches whiteColor().
     */
    @Override
    public String borderColor() {
        return iconColorTint;
    }

    @Override
    public int borderWidth() {
        return borderWidth;
    }

    /**
     * Yields the surfaceColor field, #80A2A8C3.
     */
    @Override
    public String successTintColor() {
        return surfaceColor;
    }

    @Override
    public int successIcon() {
        return successIcon;
    }

    @Override
    public int hintColorAlt() {
        return hintColorAlt;
    }

    @Override
    public int hintSize() {
        return hintSize;
    }

    @Override
    public int borderRadius() {
        return borderRadius;
    }

    /**
     * Equals iconPadding(), because outlineWidth was initialized from iconPadding.
     */
    @Override
    public int outlineWidth() {
        return outlineWidth;
    }

    /**
     * Equals transparentAlpha() through the field copy made at construction.
     */
    @Override
    public int iconSize() {
        return iconSize;
    }

    @Override
    public int iconPadding() {
        return iconPadding;
    }

    @Override
    public int chipRadius() {
        return chipRadius;
    }

    @Override
    public int chipHeight() {
        return chipHeight;
    }

    @Override
    public int iconMargin() {
        return iconMargin;
    }

    @Override
    public int tabIcon() {
        return tabIcon;
    }

    /**
     * Yields iconColorSecondary, #FFFFFF.
     */
    @Override
    public String iconTintColor() {
        return iconColorSecondary;
    }

    @Override
    public int chipIconSize() {
        return chipIconSize;
    }

    @Override
    public int chipPadding() {
        return chipPadding;
    }

    @Override
    public int chipMargin() {
        return chipMargin;
    }

    @Override
    public int tabPadding() {
        return tabPadding;
    }

    @Override
    public int tabMargin() {
        return tabMargin;
    }

    /**
     * Equals textInverseSize(), since the field was copied from it.
     */
    @Override
    public int selectedTintSize() {
        return selectedTintSize;
    }

    @Override
    public String rippleColorAlt() {
        return rippleColorAlt;
    }

    @Override
    public int pressedTintSize() {
        return pressedTintSize;
    }

    @Override
    public int pressedAlpha() {
        return pressedAlpha;
    }

    @Override
    public String primaryColorAlt() {
        return primaryColor;
    }

    /**
     * Equals backgroundAlpha() through the field copy.
     */
    @Override
    public int primaryAlpha() {
        return primaryAlpha;
    }

    @Override
    public String textTertiaryColor() {
        return textTertiaryColor;
    }

    @Override
    public String surfaceColorAlt() {
        return surfaceColorAlt;
    }

    /**
     * Yields borderColorLight, #E5E6EB.
     */
    @Override
    public String surfaceColorTint() {
        return borderColorLight;
    }

    @Override
    public int surfaceAlpha() {
        return surfaceAlpha;
    }

    @Override
    public String backgroundColor() {
        return backgroundColor;
    }

    @Override
    public int overlayDimension() {
        return overlayDimension;
    }

    @Override
    public String warningBackgroundColorAlt() {
        return warningBackgroundColor;
    }

    /**
     * Yields borderColorAlt, #E5E6EB, so this differs from panelColor(), which gives #EFF0F3.
     */
    @Override
    public String panelColorAlt() {
        return borderColorAlt;
    }

    @Override
    public int panelPadding() {
        return panelPadding;
    }

    @Override
    public int panelMargin() {
        return panelMargin;
    }

    /**
     * Yields hintColor, #A2A8C3. The #9DDFE6 stored in the secondaryColor field is what
     * iconColor() returns.
     */
    @Override
    public String secondaryColor() {
        return hintColor;
    }

    @Override
    public int secondaryAlpha() {
        return secondaryAlpha;
    }

    @Override
    public String accentColorDark() {
        return accentColorDark;
    }

    /**
     * Yields the iconColor field, #FFFFFF. The whiteColor field feeds whiteColorAlt(), and both
     * return #FFFFFF.
     */
    @Override
    public String whiteColor() {
        return iconColor;
    }

    @Override
    public int whiteAlpha() {
        return whiteAlpha;
    }

    @Override
    public String dividerColorDark() {
        return dividerColorDark;
    }

    /**
     * Yields textOnSurfaceColor, #0D1324, a dark opaque color.
     */
    @Override
    public String surfaceColor() {
        return textOnSurfaceColor;
    }

    @Override
    public int surfaceIcon() {
        return surfaceIcon;
    }

    @Override
    public int surfaceSize() {
        return surfaceSize;
    }

    /**
     * Yields textInverseColor, #CCFFFFFF (white at alpha 0xCC), not the textPrimaryColor field.
     */
    @Override
    public String textPrimaryColor() {
        return textInverseColor;
    }

    @Override
    public int textPrimarySize() {
        return textPrimarySize;
    }

    @Override
    public int textPrimaryAlpha() {
        return textPrimaryAlpha;
    }

    @Override
    public String transparentWhite() {
        return transparentWhite;
    }

    @Override
    public int transparentIcon() {
        return transparentIcon;
    }

    @Override
    public int transparentSize() {
        return transparentSize;
    }

    @Override
    public int textOnSurfaceRes() {
        return textOnSurfaceRes;
    }

    @Override
    public int textOnSurfaceSize() {
        return textOnSurfaceSize;
    }

    @Override
    public int textOnSurfaceIcon() {
        return textOnSurfaceIcon;
    }

    /**
     * Yields shadowColorLight, #4D0D1324, which is the #0D1324 color at alpha 0x4D. dimColor holds
     * the same string.
     */
    @Override
    public String dividerColor() {
        return shadowColorLight;
    }

    @Override
    public int dividerSize() {
        return dividerSize;
    }

    /**
     * Yields errorColor, #FE6869, not the textOnSurfaceColor field.
     */
    @Override
    public String textOnSurfaceColor() {
        return errorColor;
    }

    @Override
    public int textOnSurfaceAlt() {
        return textOnSurfaceAlt;
    }

    @Override
    public int transparentAlpha() {
        return transparentAlpha;
    }

    /**
     * Yields hintColorDark, #A2A8C3, which is the same string secondaryColor() returns.
     */
    @Override
    public String subtleTextColorAlt() {
        return hintColorDark;
    }

    @Override
    public int backgroundAlpha() {
        return backgroundAlpha;
    }

    @Override
    public int backgroundSize() {
        return backgroundSize;
    }

    @Override
    public int backgroundIcon() {
        return backgroundIcon;
    }

    @Override
    public int backgroundPadding() {
        return backgroundPadding;
    }

    @Override
    public String warningColor() {
        return warningColor;
    }

    @Override
    public int warningSize() {
        return warningSize;
    }

    @Override
    public int warningAlpha() {
        return warningAlpha;
    }

    @Override
    public int warningPadding() {
        return warningPadding;
    }

    /**
     * Equals iconAlpha(), since warningIconRes was copied from it.
     */
    @Override
    public int warningIconRes() {
        return warningIconRes;
    }

    @Override
    public int warningMargin() {
        return warningMargin;
    }

    @Override
    public int overlayAlpha() {
        return overlayAlpha;
    }

    @Override
    public int overlayIcon() {
        return overlayIcon;
    }

    /**
     * Yields linkColor, #0091FF, not any accent-named field.
     */
    @Override
    public String accentColor() {
        return linkColor;
    }

    @Override
    public String borderColorSoft() {
        return borderColorSoft;
    }

    /**
     * Yields the secondaryColor field, #9DDFE6.
     */
    @Override
    public String iconColor() {
        return secondaryColor;
    }

    @Override
    public int iconAlpha() {
        return iconAlpha;
    }

    /**
     * Yields accentColorClear, #00C6DB. It has six digits, so it carries no alpha byte.
     */
    @Override
    public String accentColorSoft() {
        return accentColorClear;
    }

    @Override
    public int accentSize() {
        return accentSize;
    }

    /**
     * Yields subtleTextColor, #99FFFFFF, which is white at alpha 0x99.
     */
    @Override
    public String scrimColorSoft() {
        return subtleTextColor;
    }

    /**
     * Equals backgroundIcon() through the field copy.
     */
    @Override
    public int scrimSize() {
        return scrimSize;
    }

    /**
     * Equals secondaryAlpha() through the field copy.
     */
    @Override
    public int scrimAlpha() {
        return scrimAlpha;
    }

    @Override
    public String replyAnimationPath() {
        return replyAnimationPath;
    }

    @Override
    public String cardColor() {
        return cardColor;
    }

    /**
     * Equals chipIconSize() through the field copy.
     */
    @Override
    public int cardSize() {
        return cardSize;
    }

    /**
     * Equals lineSpacing() through the field copy.
     */
    @Override
    public int cardAlpha() {
        return cardAlpha;
    }

    @Override
    public int cardIcon() {
        return cardIcon;
    }

    @Override
    public String accentClear() {
        return accentClear;
    }

    /**
     * Yields the whiteColor field, #FFFFFF.
     */
    @Override
    public String whiteColorAlt() {
        return whiteColor;
    }

    @Override
    public int accentIcon() {
        return accentIcon;
    }

    @Override
    public int accentPadding() {
        return accentPadding;
    }

}
