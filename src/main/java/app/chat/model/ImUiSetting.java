/*
 * Holds chat UI options with their defaults: avatar, swipe, browse and quota flags, three icons,
 * an error bitmap, the image mode, the set of message menu actions, and nested image-request and
 * cache-size configs. Most setters return this so calls can be chained, but the three icon setters
 * return nothing. Setters that take objects throw on null, while the icons and the error bitmap
 * stay null until set. Fields are plain and unsynchronized, and setters store the caller's objects
 * without copying them.
 */
package app.chat.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import app.drawable2.ThemeManager;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class ImUiSetting {
    private ImageMode imageMode;
    private String identificationName;
    private Set<MenuAction> menuTypes;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private Drawable defaultIcon;
    /**
     * Typed CacheLimit despite its name; getCacheConfig is the getter that returns it.
     */
    private CacheLimit sizeConfig;
    /**
     * Typed CacheLimits; getSizeConfig is the getter that returns it.
     */
    private CacheLimits cacheConfig;
    private ImageConfig regexConfig;

    /**
     * The constructor leaves this null, so getDefaultErrorImage returns null until
     * setDefaultErrorImage runs.
     */
    private Bitmap defaultErrorImage;

    private boolean showLeftAvatarBySingleChat;
    private boolean showLeftAvatar;
    private boolean showRightAvatar;
    private boolean showConversationSwipeMenu;
    private boolean showMessageBrowse;
    private boolean showQuota;
    /**
     * showSomething, showFlag and showNothing are not set in the constructor, so they start false
     * as Java field defaults.
     */
    private boolean showSomething;
    private boolean showFlag;
    private boolean showNothing;
    private boolean messageSwipeEnable;
    /** Whether the conversation list shows its scroll bar. */
    private boolean showScrollBar = true;

    /**
     * Among the flags set here only showLeftAvatar starts true; showScrollBar is already true from
     * its initializer.
     */
    public ImUiSetting() {

        showLeftAvatarBySingleChat = false;
        showLeftAvatar = true;
        showRightAvatar = false;
        showConversationSwipeMenu = false;
        showMessageBrowse = false;
        showQuota = false;

        messageSwipeEnable = false;
        regexConfig = new ImageConfig();
        cacheConfig = new CacheLimits();
        sizeConfig = new CacheLimit();
        imageMode = ImageMode.ANIMATION;
        identificationName = "";
        // The default menu holds every MenuAction except EDIT, and Kotlin's setOf keeps this
        // listing order when the set is iterated.
        menuTypes = SetsKt.setOf(new MenuAction[]{
                MenuAction.RESEND,
                MenuAction.REPLY,
                MenuAction.COPY,
                MenuAction.FORWARD,
                MenuAction.TRANSLATE,
                MenuAction.REPORT,
                MenuAction.SELECT,
                MenuAction.DELETE_FOR_EVERYONE,
                MenuAction.DELETE_FOR_ME
        });
    }


    /**
     * The icon setters return void and skip the null check, so they cannot be chained and passing
     * null clears an icon.
     */
    public final void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    public final void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    public final void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public final ImUiSetting setShowSomething(boolean isShowSomething) {
        this.showSomething = isShowSomething;
        return this;
    }

    public final ImUiSetting setShowFlag(boolean isShowFlag) {
        this.showFlag = isShowFlag;
        return this;
    }

    public final ImUiSetting setShowMessageBrowse(boolean isShowMessageBrowse) {
        this.showMessageBrowse = isShowMessageBrowse;
        return this;
    }

    /**
     * Stores the caller's ImageConfig itself, so later setColor or setHeaders calls on that object
     * are seen through getRegexConfig.
     */
    public final ImUiSetting setRegexConfig(ImageConfig regex) {
        Intrinsics.checkNotNullParameter(regex, "regex");
        this.regexConfig = regex;
        return this;
    }

    public final ImUiSetting setShowQuota(boolean isShowQuota) {
        this.showQuota = isShowQuota;
        return this;
    }

    public final ImUiSetting setShowLeftAvatarBySingleChat(boolean isShowLeftAvatarByChat) {

        this.showLeftAvatarBySingleChat = isShowLeftAvatarByChat;
        return this;
    }

    public final ImUiSetting setShowNothing(boolean isShowNothing) {
        this.showNothing = isShowNothing;
        return this;
    }

    public final ImUiSetting setShowLeftAvatar(boolean isShowLeftAvatar) {

        this.showLeftAvatar = isShowLeftAvatar;
        return this;
    }

    public final ImUiSetting setShowRightAvatar(boolean isShowRightAvatar) {

        this.showRightAvatar = isShowRightAvatar;
        return this;
    }

    // Getter for the error image
    public final Bitmap getDefaultErrorImage() {
        return defaultErrorImage;
    }

    /**
     * The names cross here: this returns the CacheLimit held in sizeConfig.
     */
    public final CacheLimit getCacheConfig() {
        return sizeConfig;
    }

    /**
     * Returns the CacheLimits held in cacheConfig.
     */
    public final CacheLimits getSizeConfig() {
        return cacheConfig;
    }

    public final ImageMode getImageMode() {
        return imageMode;
    }

    /**
     * Calls ThemeManager.getInstance() on every call; no theme is stored in this object.
     */
    public final ThemeManager getTheme() {
        return ThemeManager.getInstance();
    }

    public final String getIdentificationName() {
        return identificationName;
    }

    public final Set<MenuAction> getMenuTypes() {
        return menuTypes;
    }

    public final Drawable getLeftIcon() {
        return leftIcon;
    }

    public final Drawable getRightIcon() {
        return rightIcon;
    }

    public final Drawable getDefaultIcon() {
        return defaultIcon;
    }

    public final ImageConfig getRegexConfig() {
        return regexConfig;
    }

    public final boolean isMessageSwipeEnable() {
        return this.messageSwipeEnable;
    }

    public final boolean isShowLeftAvatarBySingleChat() {
        return this.showLeftAvatarBySingleChat;
    }

    public final boolean isShowNothing() {
        return this.showNothing;
    }

    public final boolean isShowFlag() {
        return this.showFlag;
    }

    /**
     * No setter exists for showScrollBar, so this always returns true.
     */
    public final boolean isShowScrollBar() {
        return this.showScrollBar;
    }

    public final boolean isShowConversationSwipeMenu() {
        return this.showConversationSwipeMenu;
    }

    public final boolean isShowLeftAvatar() {
        return this.showLeftAvatar;
    }

    public final boolean isShowMessageBrowse() {
        return this.showMessageBrowse;
    }

    public final boolean isShowRightAvatar() {
        return this.showRightAvatar;
    }

    public final boolean isShowQuota() {
        return this.showQuota;
    }

    @Override
    public String toString() {
        // Leaves out the icons, image mode, identification name and nested configs.
        return "IMUiSetting(menuTypesOfMessage=" + this.menuTypes + ", isShowLeftAvatarBySingleChat=" + this.showLeftAvatar + ", isShowRightAvatar=" + this.showRightAvatar + ", defaultErrorImage=" + this.defaultErrorImage + ", isShowConversationSwipeMenu=" + this.showConversationSwipeMenu + ", isShowMessageBrowse=" + this.showMessageBrowse + ", isMessageSwipeEnable=" + this.messageSwipeEnable + ')';
    }

    /**
     * Throws on null, so this setter cannot reset the error image back to null.
     */
    public final ImUiSetting setDefaultErrorImage(Bitmap imageData) {
        Intrinsics.checkNotNullParameter(imageData, "imageData");
        this.defaultErrorImage = imageData;
        return this;
    }

    public final ImUiSetting setShowConversationSwipeMenu(boolean isShowConversationSwipeMenu) {

        this.showConversationSwipeMenu = isShowConversationSwipeMenu;
        return this;
    }

    public final ImUiSetting setImageMode(ImageMode type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.imageMode = type;
        return this;
    }

    public final ImUiSetting setIdentificationName(String identificationName) {
        Intrinsics.checkNotNullParameter(identificationName, "identificationName");
        this.identificationName = identificationName;
        return this;
    }

    /**
     * Keeps the caller's set as given; an empty set is accepted, and later changes to that set
     * show up here.
     */
    public final ImUiSetting setMenuTypes(Set<MenuAction> menuTypes) {
        Intrinsics.checkNotNullParameter(menuTypes, "menuTypes");
        this.menuTypes = menuTypes;
        return this;
    }

    public final ImUiSetting setMessageSwipeEnable(boolean isMessageSlideDeleteEnable) {

        this.messageSwipeEnable = isMessageSlideDeleteEnable;
        return this;
    }

    /**
     * ANIMATION is the constructor's default mode.
     */
    public enum ImageMode {
        ID,
        ANIMATION
    }

    /**
     * Ten actions; EDIT is the only one left out of the default menu.
     */
    public enum MenuAction {
        REPLY,
        COPY,
        FORWARD,
        TRANSLATE,
        REPORT,
        SELECT,
        DELETE_FOR_EVERYONE,
        DELETE_FOR_ME,
        RESEND,
        EDIT,
    }
}
