/*
 * Supplies the default Theme: colour strings, drawable ids taken from unsuffixed DrawableIds
 * constants, and the base reply-animation asset path, each returned by an overriding getter. Each
 * getter reads the same field as its DarkPalette counterpart except transparentWhite(), so the
 * pairing of getter names to fields carries over between palettes. Fields are set once per
 * instance through initialisers and no method writes to them, so results are fixed and call order
 * does not matter. Several fields are initialised from other fields, which ties those values
 * together.
 */
package app.theme2;

import app.chat.res.DrawableIds;

/**
 * Default palette: colours as hex strings, drawable ids and the reply
 * animation asset.
 */
public final class LightPalette implements Theme {
    private String primaryColorAlt = "#2378E5";
    /**
     * Returned by transparentWhite(). In DarkPalette that getter returns primaryColorAlt2 instead.
     */
    private String transparentWhite = "#00FFFFFF";
    private String accentColor = "#2378E5";
    private String iconTintColor = "#FFFFFF";
    /**
     * successTintColor, accentColorSoft, warningOrangeLight and the other "#00FFFFFF" fields all
     * hold the same string. So successTintColor(), iconTintColor() and warningBackgroundColorAlt()
     * return equal values in this palette.
     */
    private String successTintColor = "#00FFFFFF";
    private String whiteColorAlt = "#F6F6F6";
    /**
     * dividerColor() returns this value directly ("#C4DDFE").
     */
    private String dividerColor = "#C4DDFE";
    private String surfaceColor = "#121212";
    private String textTertiaryColor = "#7D7D7D";
    private String secondaryColor = "#B8B8B8";
    private String accentClear = "#00FFFFFF";
    /**
     * backgroundColor shares "#DEDEDE" with strokeColor and placeholderColor. backgroundColor(),
     * borderColorSoft() and placeholderColor() return equal strings here.
     */
    private String backgroundColor = "#DEDEDE";
    private String textPrimaryColor = "#EFEFEF";
    private String outlineColor = "#E6E6E6";
    private String lightBorderColor = "#E6E6E6";
    /**
     * Returned by surfaceColorAlt(); it holds the same "#E6E6E6" as outlineColor, so panelColor()
     * matches it.
     */
    private String disabledColor = "#E6E6E6";
    private String sheetBackground = "#F9F9F9";
    private String cardColor = "#F9F9F9";
    private String whiteColor = "#FFFFFF";
    private String translucentSurfaceColor = "#FFFFFF";
    private String borderColor = "#FFFFFF";
    private String accentColorSoft = "#00FFFFFF";
    private String shadowColor = "#66000000";
    private String whiteOverlay = "#33FFFFFF";
    private String lightText = "#FFFFFF";
    /**
     * accentClear2 ("#FFFFFF") is what accentClear() returns. The accentClear field ("#00FFFFFF")
     * is not the source.
     */
    private String accentClear2 = "#FFFFFF";
    private String linkBlue = "#0091FF";
    private String linkBackgroundColor = "#00FFFFFF";
    /**
     * warningColor() returns this orange. In this palette warningBackgroundColorAlt() returns a
     * different field, holding "#00FFFFFF".
     */
    private String warningOrange = "#FFA100";
    private String warningOrangeLight = "#00FFFFFF";
    private String translucentWarning = "#00FFFFFF";
    private String successGreen = "#00FFFFFF";
    private String successGreenLight = "#00FFFFFF";
    /**
     * textOnSurfaceColor() returns errorRed ("#FE6869").
     */
    private String errorRed = "#FE6869";
    private String errorRedLight = "#00FFFFFF";
    private String translucentTextColor = "#CCFFFFFF";
    /**
     * Backs dividerColorDark(). Unlike DarkPalette, it is not equal to successTintColor here.
     */
    private String selectedBackgroundColor = "#E9F0FF";
    private String primaryColor = "#2378E5";
    private String translucentWhite = "#99FFFFFF";
    private String subtleTextColorAlt = "#B8B8B8";
    private String surfaceColorTint = "#EFEFEF";
    private String panelColorAlt = "#EFEFEF";
    private String strokeColor = "#DEDEDE";
    private String listBackgroundColor = "#F9F9F9";
    private String footerBackgroundColor = "#F9F9F9";
    private String successGreenLight2 = "#E6E6E6";
    private String mutedBackgroundColor = "#EFEFEF";
    private String mutedLineColor = "#EFEFEF";
    private String tintedBackgroundColor = "#F9F9F9";
    private String tintedBorderColor = "#E6E6E6";
    /**
     * pressedPrimaryColor, pressedOverlayColor and selectionColor all hold "#332378E5".
     * selectedTintColor(), chipColorSoft() and rippleColorAlt() therefore return equal strings.
     */
    private String pressedPrimaryColor = "#332378E5";
    private String pressedOverlayColor = "#332378E5";
    private String disabledOnPrimaryColor = "#80FFFFFF";
    private String placeholderColor = "#DEDEDE";
    /**
     * Returned by cardColor() ("#FFFFFF"); the cardColor field is not what that getter reads.
     */
    private String inputBackgroundColor = "#FFFFFF";
    private String rippleColor = "#33FFFFFF";
    private String selectionColor = "#332378E5";
    private String primaryColorAlt2 = "#2378E5";
    /**
     * Drawable ids are copied from DrawableIds as ints when the instance is built. This palette
     * takes unsuffixed constants throughout, in contrast to DarkPalette's Theme2 variants.
     */
    private int backButtonIcon = DrawableIds.backButtonIcon;
    private int closeIcon = DrawableIds.closeIcon;
    private int moreIcon = DrawableIds.moreIcon;
    private int searchIcon = DrawableIds.searchIcon;
    private int checkboxCheckedIcon = DrawableIds.checkboxCheckedIcon;
    private int checkboxUncheckedIcon = DrawableIds.checkboxUncheckedIcon;
    private int switchOnIcon = DrawableIds.switchOnIcon;
    private int switchOffIcon = DrawableIds.switchOffIcon;
    private int radioCheckedIcon = DrawableIds.radioCheckedIcon;
    private int radioUncheckedIcon = DrawableIds.radioUncheckedIcon;
    // In this palette the default variants are the same drawables as the themed ones.
    private int defaultMoreIcon = moreIcon;
    /**
     * Instance field initialisers run in textual order, and Java rejects a simple-name forward
     * reference to a later field in an initialiser. These copies must therefore stay below the
     * fields they read.
     */
    private int defaultSearchIcon = searchIcon;
    private int defaultCheckboxCheckedIcon = checkboxCheckedIcon;
    private int defaultCheckboxUncheckedIcon = checkboxUncheckedIcon;
    private int chatTabIcon = DrawableIds.chatTabIcon;
    private int chatTabSelectedIcon = DrawableIds.chatTabSelectedIcon;
    private int contactsTabIcon = DrawableIds.contactsTabIcon;
    private int contactsTabSelectedIcon = DrawableIds.contactsTabSelectedIcon;
    private int discoverTabIcon = DrawableIds.discoverTabIcon;
    private int discoverTabSelectedIcon = DrawableIds.discoverTabSelectedIcon;
    private int meTabIcon = DrawableIds.meTabIcon;
    private int meTabSelectedIcon = DrawableIds.meTabSelectedIcon;
    private int workTabIcon = DrawableIds.workTabIcon;
    private int workTabSelectedIcon = DrawableIds.workTabSelectedIcon;
    private int sendButtonBackground = DrawableIds.sendButtonBackground;
    private int inputBoxBackground = DrawableIds.inputBoxBackground;
    private int emojiIcon = DrawableIds.emojiIcon;
    private int voiceIcon = DrawableIds.voiceIcon;
    private int keyboardIcon = DrawableIds.keyboardIcon;
    private int attachIcon = DrawableIds.attachIcon;
    private int cameraIcon = DrawableIds.cameraIcon;
    private int albumIcon = DrawableIds.albumIcon;
    private int fileIcon = DrawableIds.fileIcon;
    private int bubbleOutgoingBackground = DrawableIds.bubbleOutgoingBackground;
    private int bubbleIncomingBackground = DrawableIds.bubbleIncomingBackground;
    private int replyBubbleBackground = DrawableIds.replyBubbleBackground;
    private int quoteBackground = DrawableIds.quoteBackground;
    private int unreadBadgeBackground = DrawableIds.unreadBadgeBackground;
    private int mentionBadgeBackground = DrawableIds.mentionBadgeBackground;
    private int avatarPlaceholder = DrawableIds.avatarPlaceholder;
    /**
     * Relative asset path returned unchanged by replyAnimationPath(); DarkPalette points at a
     * separate theme-2 file.
     */
    private String replyAnimationPath = "animation/message_reply.json";
    private int emptyListImage = DrawableIds.emptyListImage;
    private int loadingIcon = DrawableIds.loadingIcon;
    private int errorIcon = DrawableIds.errorIcon;
    private int successIcon = DrawableIds.successIcon;
    private int warningIcon = DrawableIds.warningIcon;
    private int copyIcon = DrawableIds.copyIcon;
    private int forwardIcon = DrawableIds.forwardIcon;
    private int deleteIcon = DrawableIds.deleteIcon;
    private int editIcon = DrawableIds.editIcon;
    private int shareIcon = DrawableIds.shareIcon;
    private int pinIcon = DrawableIds.pinIcon;
    private int muteIcon = DrawableIds.muteIcon;
    private int notificationIcon = DrawableIds.notificationIcon;
    private int settingsIcon = DrawableIds.settingsIcon;
    private int arrowRightIcon = DrawableIds.arrowRightIcon;
    private int arrowDownIcon = DrawableIds.arrowDownIcon;
    private int arrowUpIcon = DrawableIds.arrowUpIcon;
    private int addIcon = DrawableIds.addIcon;
    private int scanIcon = DrawableIds.scanIcon;
    private int groupIcon = DrawableIds.groupIcon;
    private int userIcon = DrawableIds.userIcon;
    private int linkIcon = DrawableIds.linkIcon;
    private int primaryButtonBackground = DrawableIds.primaryButtonBackground;
    private int secondaryButtonBackground = DrawableIds.secondaryButtonBackground;
    private int dialogBackground = DrawableIds.dialogBackground;
    private int bottomSheetBackground = DrawableIds.bottomSheetBackground;
    private String replyOverlay = "#4DFFFFFF";
    private int toastBackground = DrawableIds.toastBackground;
    private int popupMenuBackground = DrawableIds.popupMenuBackground;
    private int cardBackground = DrawableIds.cardBackground;
    private int listItemBackground = DrawableIds.listItemBackground;
    /**
     * Copies listItemBackground, so it must stay below that field. As a result primaryAlpha() and
     * backgroundAlpha() return the same id in this palette.
     */
    private int selectedListItemBackground = listItemBackground;
    private int dividerDrawable = DrawableIds.dividerDrawable;

    @Override
    public String shadowColor() {
        return shadowColor;
    }

    /**
     * Yields the popup-menu background id; the loadingIcon field is returned by panelPadding().
     */
    @Override
    public int loadingIcon() {
        return popupMenuBackground;
    }

    @Override
    public int emptyIcon() {
        return bottomSheetBackground;
    }

    @Override
    public String selectedTintColor() {
        return pressedPrimaryColor;
    }

    @Override
    public String placeholderColor() {
        return placeholderColor;
    }

    /**
     * Returns the chat-tab icon id; the closeIcon field is returned by tabPadding().
     */
    @Override
    public int closeIcon() {
        return chatTabIcon;
    }

    /**
     * An int getter whose value is the toastBackground drawable id, shared with DarkPalette.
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

    @Override
    public String scrimColorAlt() {
        return whiteOverlay;
    }

    @Override
    public String panelColor() {
        return outlineColor;
    }

    @Override
    public int accentColorAlt() {
        return dialogBackground;
    }

    @Override
    public int gutterSize() {
        return meTabSelectedIcon;
    }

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

    /**
     * defaultSearchIcon equals searchIcon here, so borderWidth() and chipPadding() return the same
     * id.
     */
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
     * defaultCheckboxCheckedIcon was copied from checkboxCheckedIcon, so this matches
     * iconPadding().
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
     * Backed by accentColorSoft, which is "#00FFFFFF" in this palette. textPrimaryAlt() returns
     * iconTintColor ("#FFFFFF") instead, so the two tint getters differ here.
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
     * selectedListItemBackground was initialised from listItemBackground, so this returns the same
     * id as backgroundAlpha().
     */
    @Override
    public int primaryAlpha() {
        return selectedListItemBackground;
    }

    @Override
    public String textTertiaryColor() {
        return textTertiaryColor;
    }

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
     * warningOrangeLight is "#00FFFFFF" in this palette.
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

    /**
     * moreIcon and defaultMoreIcon hold the same id, so this matches surfaceSize().
     */
    @Override
    public int secondaryAlpha() {
        return moreIcon;
    }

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
     * Returns translucentTextColor ("#CCFFFFFF"), the same string DarkPalette returns, rather than
     * the textPrimaryColor field.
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
     * The only getter whose backing field differs from DarkPalette's; here it reads
     * transparentWhite ("#00FFFFFF").
     */
    @Override
    public String transparentWhite() {
        return transparentWhite;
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

    @Override
    public int backgroundSize() {
        return cardBackground;
    }

    /**
     * checkboxUncheckedIcon and defaultCheckboxUncheckedIcon are the same id here, so this matches
     * accentSize().
     */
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
     * Returns linkBlue ("#0091FF"); the accentColor field is exposed by iconColor().
     */
    @Override
    public String accentColor() {
        return linkBlue;
    }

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
     * Returns lightText ("#FFFFFF") rather than the accentColorSoft field.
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
     * Backed by accentClear2, which here is "#FFFFFF", not the transparent accentClear field.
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
     * Returns the selected discover-tab id; backgroundPadding() gives the unselected one.
     */
    @Override
    public int accentPadding() {
        return discoverTabSelectedIcon;
    }
}
