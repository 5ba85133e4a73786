/*
 * Supplies one concrete Theme: colour strings, drawable ids read from DrawableIds, and one
 * animation asset path, each returned by an overriding getter. The fields are set when the
 * instance is created and no method writes to them, so every getter returns the same value for the
 * life of an instance and calls can come in any order. Getter names often do not match the field
 * they return. Many int getters named for sizes, paddings, radii or alphas return drawable ids,
 * and several String getters return a differently named field. To change what a getter yields,
 * edit the field its body returns.
 */
package app.theme2;

import app.chat.res.DrawableIds;

/**
 * Second palette: colours as hex strings, drawable ids and the reply
 * animation asset.
 */
public final class DarkPalette implements Theme {
    /**
     * "#4F80FF" is also held in accentColor, primaryColor and primaryColorAlt2. They are separate
     * strings, so editing one changes only its own getter: primaryColorAlt(), iconColor(),
     * linkColorLight() or transparentWhite().
     */
    private String primaryColorAlt = "#4F80FF";
    private String transparentWhite = "#3F66CC";
    private String accentColor = "#4F80FF";
    private String iconTintColor = "#FFFFFF";
    /**
     * Holds the same string as selectedBackgroundColor, so successTintColor() and
     * dividerColorDark() return equal values until one of the two fields is edited.
     */
    private String successTintColor = "#4D3F66CC";
    private String whiteColorAlt = "#FFFFFF";
    private String dividerColor = "#99FFFFFF";
    private String surfaceColor = "#0D1324";
    private String textTertiaryColor = "#54647D";
    private String secondaryColor = "#8F9BAF";
    private String accentClear = "#338F9BAF";
    private String backgroundColor = "#F0F1F3";
    private String textPrimaryColor = "#99FFFFFF";
    /**
     * Same "#00FFFFFF" as borderColor, listBackgroundColor and accentClear2, so panelColor(),
     * borderColor() and accentClear() currently return equal strings.
     */
    private String outlineColor = "#00FFFFFF";
    private String lightBorderColor = "#FFFFFF";
    private String disabledColor = "#F0F1F3";
    private String sheetBackground = "#E6DCE6FF";
    private String cardColor = "#E6EDF2FF";
    private String whiteColor = "#FFFFFF";
    private String translucentSurfaceColor = "#CCFFFFFF";
    private String borderColor = "#00FFFFFF";
    private String accentColorSoft = "#FFFFFF";
    /**
     * shadowColor, whiteOverlay, rippleColor, linkBlue, translucentTextColor, translucentWhite and
     * whiteColor carry the same strings as in LightPalette. The getters backed by them therefore
     * give the same colour whichever palette is active.
     */
    private String shadowColor = "#66000000";
    private String whiteOverlay = "#33FFFFFF";
    private String lightText = "#FFFFFF";
    private String accentClear2 = "#00FFFFFF";
    private String linkBlue = "#0091FF";
    private String linkBackgroundColor = "#1A0091FF";
    private String warningOrange = "#FAB400";
    private String warningOrangeLight = "#FEF0CC";
    private String translucentWarning = "#1AFAB400";
    private String successGreen = "#34C759";
    private String successGreenLight = "#1A34C759";
    private String errorRed = "#FF5046";
    private String errorRedLight = "#1AFF5046";
    private String translucentTextColor = "#CCFFFFFF";
    private String selectedBackgroundColor = "#4D3F66CC";
    private String primaryColor = "#4F80FF";
    private String translucentWhite = "#99FFFFFF";
    private String subtleTextColorAlt = "#b6c1d0";
    private String surfaceColorTint = "#1A4F80FF";
    private String panelColorAlt = "#DBDEE5";
    private String strokeColor = "#338F9BAF";
    private String listBackgroundColor = "#00FFFFFF";
    private String footerBackgroundColor = " #E6F7F8F9";
    private String successGreenLight2 = "#1A8F9BAF";
    private String mutedBackgroundColor = "#F0F1F3";
    private String mutedLineColor = "#338F9BAF";
    private String tintedBackgroundColor = "#1A4F80FF";
    private String tintedBorderColor = "#334F80FF";
    private String pressedPrimaryColor = "#664F80FF";
    private String pressedOverlayColor = "#4D000000";
    private String disabledOnPrimaryColor = "#99FFFFFF";
    private String placeholderColor = "#BDC6D2";
    private String inputBackgroundColor = "#F0F1F3";
    private String rippleColor = "#33FFFFFF";
    private String selectionColor = "#334F80FF";
    private String primaryColorAlt2 = "#4F80FF";
    private String translucentAccent2 = "#4D4F80FF";
    /**
     * Each drawable field copies an int constant from DrawableIds when the instance is built. Most
     * take the Theme2-suffixed constant, which is what makes this palette's drawables differ from
     * LightPalette's.
     */
    private int backButtonIcon = DrawableIds.backButtonIconTheme2;
    private int closeIcon = DrawableIds.closeIconTheme2;
    private int moreIcon = DrawableIds.moreIconTheme2;
    private int searchIcon = DrawableIds.searchIconTheme2;
    private int checkboxCheckedIcon = DrawableIds.checkboxCheckedIconTheme2;
    private int checkboxUncheckedIcon = DrawableIds.checkboxUncheckedIconTheme2;
    private int switchOnIcon = DrawableIds.switchOnIconTheme2;
    private int switchOffIcon = DrawableIds.switchOffIconTheme2;
    private int radioCheckedIcon = DrawableIds.radioCheckedIconTheme2;
    /**
     * Uses the unsuffixed constant, the same one LightPalette uses, so scrimSize() returns the
     * same id in both palettes.
     */
    private int radioUncheckedIcon = DrawableIds.radioUncheckedIcon;
    /**
     * These default variants take unsuffixed ids. As a result borderWidth(), borderRadius(),
     * surfaceSize() and accentSize() return the same drawables as in LightPalette, while
     * chipPadding(), iconPadding(), secondaryAlpha() and backgroundIcon() return the Theme2 ones.
     */
    private int defaultMoreIcon = DrawableIds.moreIcon;
    private int defaultSearchIcon = DrawableIds.searchIcon;
    private int defaultCheckboxCheckedIcon = DrawableIds.checkboxCheckedIcon;
    private int defaultCheckboxUncheckedIcon = DrawableIds.checkboxUncheckedIcon;
    private int chatTabIcon = DrawableIds.chatTabIconTheme2;
    private int chatTabSelectedIcon = DrawableIds.chatTabSelectedIconTheme2;
    private int contactsTabIcon = DrawableIds.contactsTabIconTheme2;
    private int contactsTabSelectedIcon = DrawableIds.contactsTabSelectedIconTheme2;
    private int discoverTabIcon = DrawableIds.discoverTabIconTheme2;
    private int discoverTabSelectedIcon = DrawableIds.discoverTabSelectedIconTheme2;
    private int meTabIcon = DrawableIds.meTabIconTheme2;
    private int meTabSelectedIcon = DrawableIds.meTabSelectedIconTheme2;
    private int workTabIcon = DrawableIds.workTabIconTheme2;
    private int workTabSelectedIcon = DrawableIds.workTabSelectedIconTheme2;
    private int sendButtonBackground = DrawableIds.sendButtonBackgroundTheme2;
    private int inputBoxBackground = DrawableIds.inputBoxBackgroundTheme2;
    private int emojiIcon = DrawableIds.emojiIconTheme2;
    private int voiceIcon = DrawableIds.voiceIconTheme2;
    private int keyboardIcon = DrawableIds.keyboardIconTheme2;
    private int attachIcon = DrawableIds.attachIconTheme2;
    private int cameraIcon = DrawableIds.cameraIconTheme2;
    private int albumIcon = DrawableIds.albumIconTheme2;
    private int fileIcon = DrawableIds.fileIconTheme2;
    private int bubbleOutgoingBackground = DrawableIds.bubbleOutgoingBackgroundTheme2;
    private int bubbleIncomingBackground = DrawableIds.bubbleIncomingBackgroundTheme2;
    private int replyBubbleBackground = DrawableIds.replyBubbleBackgroundTheme2;
    private int quoteBackground = DrawableIds.quoteBackgroundTheme2;
    private int unreadBadgeBackground = DrawableIds.unreadBadgeBackgroundTheme2;
    private int mentionBadgeBackground = DrawableIds.mentionBadgeBackgroundTheme2;
    private int avatarPlaceholder = DrawableIds.avatarPlaceholderTheme2;
    /**
     * Relative asset path returned unchanged by replyAnimationPath(). LightPalette points at a
     * different file, so switching palettes switches the reply animation.
     */
    private String replyAnimationPath = "animation/message_reply_theme_2.json";
    private int emptyListImage = DrawableIds.emptyListImageTheme2;
    private int loadingIcon = DrawableIds.loadingIconTheme2;
    private int errorIcon = DrawableIds.errorIconTheme2;
    private int successIcon = DrawableIds.successIconTheme2;
    private int warningIcon = DrawableIds.warningIconTheme2;
    private int copyIcon = DrawableIds.copyIconTheme2;
    private int forwardIcon = DrawableIds.forwardIconTheme2;
    private int deleteIcon = DrawableIds.deleteIconTheme2;
    private int editIcon = DrawableIds.editIconTheme2;
    private int shareIcon = DrawableIds.shareIconTheme2;
    private int pinIcon = DrawableIds.pinIconTheme2;
    private int muteIcon = DrawableIds.muteIconTheme2;
    private int notificationIcon = DrawableIds.notificationIconTheme2;
    private int settingsIcon = DrawableIds.settingsIconTheme2;
    /**
     * arrowRightIcon, arrowUpIcon, toastBackground, popupMenuBackground and dividerDrawable also
     * use unsuffixed ids. tabMargin(), strokeWidth(), bubbleRadius(), loadingIcon() and
     * warningSize() therefore match LightPalette's results.
     */
    private int arrowRightIcon = DrawableIds.arrowRightIcon;
    private int arrowDownIcon = DrawableIds.arrowDownIconTheme2;
    private int arrowUpIcon = DrawableIds.arrowUpIcon;
    private int addIcon = DrawableIds.addIconTheme2;
    private int scanIcon = DrawableIds.scanIconTheme2;
    private int groupIcon = DrawableIds.groupIconTheme2;
    private int userIcon = DrawableIds.userIconTheme2;
    private int linkIcon = DrawableIds.linkIconTheme2;
    private int primaryButtonBackground = DrawableIds.primaryButtonBackgroundTheme2;
    private int secondaryButtonBackground = DrawableIds.secondaryButtonBackgroundTheme2;
    private int dialogBackground = DrawableIds.dialogBackgroundTheme2;
    private int bottomSheetBackground = DrawableIds.bottomSheetBackgroundTheme2;
    private int toastBackground = DrawableIds.toastBackground;
    private int popupMenuBackground = DrawableIds.popupMenuBackground;
    private int cardBackground = DrawableIds.cardBackgroundTheme2;
    private int listItemBackground = DrawableIds.listItemBackgroundTheme2;
    private int selectedListItemBackground = DrawableIds.selectedListItemBackgroundTheme2;
    private int dividerDrawable = DrawableIds.dividerDrawable;

    @Override
    public String shadowColor() {
        return shadowColor;
    }

    /**
     * Returns the popup-menu background id, not the loadingIcon field. That field is returned by
     * panelPadding() instead.
     */
    @Override
    public int loadingIcon() {
        return popupMenuBackground;
    }

    /**
     * Yields the bottom-sheet background id. The emptyListImage field is handed out by
     * tabDimension().
     */
    @Override
    public int emptyIcon() {
        return bottomSheetBackground;
    }

    /**
     * Returns pressedPrimaryColor ("#664F80FF"), which shares its last six digits with
     * primaryColor but has a different leading pair.
     */
    @Override
    public String selectedTintColor() {
        return pressedPrimaryColor;
    }

    @Override
    public String placeholderColor() {
        return placeholderColor;
    }

    /**
     * Yields the chat-tab icon id. The closeIcon field is returned by tabPadding(), so editing
     * that field does not affect this getter.
     */
    @Override
    public int closeIcon() {
        return chatTabIcon;
    }

    /**
     * Despite the int return type and the name, the value is the toastBackground drawable id, not
     * a measurement.
     */
    @Override
    public int bubbleRadius() {
        return toastBackground;
    }

    @Override
    public int badgeTint() {
        return switchOffIcon;
    }

    @Override
    public String chipColorSoft() {
        return pressedOverlayColor;
    }

    @Override
    public int strokeWidth() {
        return arrowUpIcon;
    }

    /**
     * whiteOverlay holds "#33FFFFFF", the same string rippleColor() returns.
     */
    @Override
    public String scrimColorAlt() {
        return whiteOverlay;
    }

    /**
     * Backed by outlineColor, not by a field named panelColor.
     */
    @Override
    public String panelColor() {
        return outlineColor;
    }

    /**
     * An int getter whose value is the dialogBackground drawable id.
     */
    @Override
    public int accentColorAlt() {
        return dialogBackground;
    }

    @Override
    public int gutterSize() {
        return meTabSelectedIcon;
    }

    /**
     * Returns primaryColor ("#4F80FF"). linkBlue is exposed through accentColor() instead.
     */
    @Override
    public String linkColorLight() {
        return primaryColor;
    }

    @Override
    public int ripplePadding() {
        return secondaryButtonBackground;
    }

    @Override
    public int errorTintSize() {
        return muteIcon;
    }

    /**
     * Returns the iconTintColor field, while iconTintColor() itself returns accentColorSoft. Both
     * are "#FFFFFF" here, so the two getters agree only while those two fields stay equal.
     */
    @Override
    public String textPrimaryAlt() {
        return iconTintColor;
    }

    @Override
    public int textInverseSize() {
        return voiceIcon;
    }

    @Override
    public int lineSpacing() {
        return emojiIcon;
    }

    @Override
    public int tabDimension() {
        return emptyListImage;
    }

    @Override
    public String rippleColor() {
        return rippleColor;
    }

    @Override
    public String borderColor() {
        return borderColor;
    }

    @Override
    public int borderWidth() {
        return defaultSearchIcon;
    }

    @Override
    public String successTintColor() {
        return successTintColor;
    }

    @Override
    public int successIcon() {
        return contactsTabIcon;
    }

    @Override
    public int hintColorAlt() {
        return arrowDownIcon;
    }

    @Override
    public int hintSize() {
        return meTabIcon;
    }

    /**
     * Comes from the unsuffixed default checkbox-checked id, whereas iconPadding() returns the
     * Theme2 checked checkbox.
     */
    @Override
    public int borderRadius() {
        return defaultCheckboxCheckedIcon;
    }

    @Override
    public int outlineWidth() {
        return radioCheckedIcon;
    }

    @Override
    public int iconSize() {
        return bubbleIncomingBackground;
    }

    @Override
    public int iconPadding() {
        return checkboxCheckedIcon;
    }

    @Override
    public int chipRadius() {
        return workTabSelectedIcon;
    }

    @Override
    public int chipHeight() {
        return contactsTabSelectedIcon;
    }

    @Override
    public int iconMargin() {
        return notificationIcon;
    }

    @Override
    public int tabIcon() {
        return mentionBadgeBackground;
    }

    /**
     * Backed by accentColorSoft ("#FFFFFF"). In LightPalette the same pairing yields "#00FFFFFF",
     * so this getter's result differs between palettes.
     */
    @Override
    public String iconTintColor() {
        return accentColorSoft;
    }

    @Override
    public int chipIconSize() {
        return keyboardIcon;
    }

    @Override
    public int chipPadding() {
        return searchIcon;
    }

    @Override
    public int chipMargin() {
        return replyBubbleBackground;
    }

    @Override
    public int tabPadding() {
        return closeIcon;
    }

    @Override
    public int tabMargin() {
        return arrowRightIcon;
    }

    @Override
    public int selectedTintSize() {
        return albumIcon;
    }

    @Override
    public String rippleColorAlt() {
        return selectionColor;
    }

    @Override
    public int pressedTintSize() {
        return unreadBadgeBackground;
    }

    @Override
    public int pressedAlpha() {
        return settingsIcon;
    }

    @Override
    public String primaryColorAlt() {
        return primaryColorAlt;
    }

    /**
     * Returns selectedListItemBackground, a Theme2 id distinct from listItemBackground here.
     * LightPalette makes the two equal.
     */
    @Override
    public int primaryAlpha() {
        return selectedListItemBackground;
    }

    @Override
    public String textTertiaryColor() {
        return textTertiaryColor;
    }

    /**
     * Returns disabledColor ("#F0F1F3"), the same string backgroundColor() and cardColor() return.
     */
    @Override
    public String surfaceColorAlt() {
        return disabledColor;
    }

    @Override
    public String surfaceColorTint() {
        return surfaceColorTint;
    }

    @Override
    public int surfaceAlpha() {
        return avatarPlaceholder;
    }

    @Override
    public String backgroundColor() {
        return backgroundColor;
    }

    @Override
    public int overlayDimension() {
        return primaryButtonBackground;
    }

    /**
     * Backed by warningOrangeLight ("#FEF0CC"). warningColor() returns warningOrange instead.
     */
    @Override
    public String warningBackgroundColorAlt() {
        return warningOrangeLight;
    }

    @Override
    public String panelColorAlt() {
        return panelColorAlt;
    }

    @Override
    public int panelPadding() {
        return loadingIcon;
    }

    @Override
    public int panelMargin() {
        return quoteBackground;
    }

    @Override
    public String secondaryColor() {
        return secondaryColor;
    }

    @Override
    public int secondaryAlpha() {
        return moreIcon;
    }

    /**
     * Returns translucentWhite ("#99FFFFFF").
     */
    @Override
    public String accentColorDark() {
        return translucentWhite;
    }

    @Override
    public String whiteColor() {
        return whiteColor;
    }

    @Override
    public int whiteAlpha() {
        return successIcon;
    }

    /**
     * Hands out selectedBackgroundColor, the same string successTintColor() returns.
     */
    @Override
    public String dividerColorDark() {
        return selectedBackgroundColor;
    }

    @Override
    public String surfaceColor() {
        return surfaceColor;
    }

    @Override
    public int surfaceIcon() {
        return sendButtonBackground;
    }

    @Override
    public int surfaceSize() {
        return defaultMoreIcon;
    }

    /**
     * Returns translucentTextColor ("#CCFFFFFF"), not the textPrimaryColor field.
     */
    @Override
    public String textPrimaryColor() {
        return translucentTextColor;
    }

    @Override
    public int textPrimarySize() {
        return chatTabSelectedIcon;
    }

    @Override
    public int textPrimaryAlpha() {
        return pinIcon;
    }

    /**
     * Here the value is primaryColorAlt2 ("#4F80FF"), whereas LightPalette's version returns its
     * own transparentWhite field. This is the one getter whose backing field differs between the
     * two palettes.
     */
    @Override
    public String transparentWhite() {
        return primaryColorAlt2;
    }

    @Override
    public int transparentIcon() {
        return errorIcon;
    }

    @Override
    public int transparentSize() {
        return addIcon;
    }

    @Override
    public int textOnSurfaceRes() {
        return deleteIcon;
    }

    @Override
    public int textOnSurfaceSize() {
        return groupIcon;
    }

    @Override
    public int textOnSurfaceIcon() {
        return backButtonIcon;
    }

    @Override
    public String dividerColor() {
        return dividerColor;
    }

    @Override
    public int dividerSize() {
        return workTabIcon;
    }

    /**
     * Returns errorRed ("#FF5046") under a text-on-surface name.
     */
    @Override
    public String textOnSurfaceColor() {
        return errorRed;
    }

    @Override
    public int textOnSurfaceAlt() {
        return scanIcon;
    }

    @Override
    public int transparentAlpha() {
        return bubbleOutgoingBackground;
    }

    @Override
    public String subtleTextColorAlt() {
        return subtleTextColorAlt;
    }

    @Override
    public int backgroundAlpha() {
        return listItemBackground;
    }

    /**
     * The card background drawable, reached through backgroundSize(); backgroundAlpha() gives the
     * list-item one.
     */
    @Override
    public int backgroundSize() {
        return cardBackground;
    }

    @Override
    public int backgroundIcon() {
        return checkboxUncheckedIcon;
    }

    @Override
    public int backgroundPadding() {
        return discoverTabIcon;
    }

    @Override
    public String warningColor() {
        return warningOrange;
    }

    /**
     * Returns dividerDrawable, an unsuffixed id shared with LightPalette.
     */
    @Override
    public int warningSize() {
        return dividerDrawable;
    }

    @Override
    public int warningAlpha() {
        return forwardIcon;
    }

    @Override
    public int warningPadding() {
        return warningIcon;
    }

    @Override
    public int warningIconRes() {
        return attachIcon;
    }

    @Override
    public int warningMargin() {
        return shareIcon;
    }

    @Override
    public int overlayAlpha() {
        return userIcon;
    }

    @Override
    public int overlayIcon() {
        return linkIcon;
    }

    /**
     * Returns linkBlue ("#0091FF"). The accentColor field is exposed by iconColor() instead.
     */
    @Override
    public String accentColor() {
        return linkBlue;
    }

    /**
     * strokeColor "#338F9BAF" equals accentClear and mutedLineColor.
     */
    @Override
    public String borderColorSoft() {
        return strokeColor;
    }

    @Override
    public String iconColor() {
        return accentColor;
    }

    @Override
    public int iconAlpha() {
        return inputBoxBackground;
    }

    /**
     * Returns lightText ("#FFFFFF"), not the accentColorSoft field, which goes to iconTintColor().
     */
    @Override
    public String accentColorSoft() {
        return lightText;
    }

    @Override
    public int accentSize() {
        return defaultCheckboxUncheckedIcon;
    }

    @Override
    public String scrimColorSoft() {
        return disabledOnPrimaryColor;
    }

    @Override
    public int scrimSize() {
        return radioUncheckedIcon;
    }

    @Override
    public int scrimAlpha() {
        return switchOnIcon;
    }

    @Override
    public String replyAnimationPath() {
        return replyAnimationPath;
    }

    /**
     * Returns inputBackgroundColor ("#F0F1F3") rather than a card-named field.
     */
    @Override
    public String cardColor() {
        return inputBackgroundColor;
    }

    @Override
    public int cardSize() {
        return fileIcon;
    }

    @Override
    public int cardAlpha() {
        return cameraIcon;
    }

    @Override
    public int cardIcon() {
        return editIcon;
    }

    /**
     * Backed by accentClear2 ("#00FFFFFF"), not by the accentClear field ("#338F9BAF").
     */
    @Override
    public String accentClear() {
        return accentClear2;
    }

    @Override
    public String whiteColorAlt() {
        return whiteColorAlt;
    }

    @Override
    public int accentIcon() {
        return copyIcon;
    }

    /**
     * Returns the selected discover-tab icon id; backgroundPadding() returns the unselected one.
     */
    @Override
    public int accentPadding() {
        return discoverTabSelectedIcon;
    }
}
