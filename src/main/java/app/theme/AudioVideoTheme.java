/*
 * Resolves the colors and drawables of one theme. Colors are kept as strings and drawables as
 * resource ids, and nothing is parsed at construction. Each getter parses its own value on every
 * call; if that fails, it parses the matching raw field of a fallback theme built from style. A
 * color ends at fully transparent white when both fail, and a drawable ends at null. Instances
 * come from the 25-argument constructor or from a ColorScheme, whose roles the second constructor
 * maps onto the fields; the fallback theme is built the same way through ThemeTypeKt.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import app.common.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import theme.color.ColorScheme;
import theme.color.DefaultColorScheme;

public final class AudioVideoTheme {
    /**
     * Color fields hold unparsed strings in forms Color.parseColor accepts, such as #RRGGBB or
     * #AARRGGBB; bad values surface only in the getters.
     */
    @NotNull
    private String bgColor;
    @NotNull
    private String avatarBorderColor;
    @NotNull
    private String nicknameTextColor;
    @NotNull
    private String statusTextColor;
    @NotNull
    private String clickableButtonTextColor;
    @NotNull
    private String unclickableButtonTextColor;
    /**
     * Drawable resource ids; a failed or null load falls back to the default theme's id.
     */
    private int bgDrawable;
    private int avatarDrawable;
    private int buttonDrawable;
    @NotNull
    private String modalBorderColor;
    @NotNull
    private String modalTextColor;
    @NotNull
    private String callDurationColor;
    @NotNull
    private String videoFloatBorderColor;
    @NotNull
    private String multiAvatarMoreBgColor;
    @NotNull
    private String multiAvatarMoreNumberColor;
    @NotNull
    private String multiConnectingOverlayColor;
    @NotNull
    private String multiNicknameColor;
    private int multiBgDrawable;
    @NotNull
    private String multiSignalBgColor;
    @NotNull
    private String multiFillColor;
    @NotNull
    private String slidingBarColor;
    @NotNull
    private String floatWindowBgColor;
    @NotNull
    private String floatWindowBorderColor;
    @NotNull
    private String floatWindowAvatarBorderColor;
    @NotNull
    private String floatWindowTimeColor;
    /**
     * Selects the fallback theme; both constructors leave it as chat.
     */
    @NotNull
    private ThemeType style;

    /**
     * Every string is null-checked, and a null throws before any field is set; the int resource
     * ids are stored as given. Style is fixed to chat here.
     */
    public AudioVideoTheme(@NotNull String audioVideoBg, @NotNull String audioVideoAvatarBorder, @NotNull String audioVideoNicknameText, @NotNull String audioVideoStatusText, @NotNull String audioVideoClickableButtonText, @NotNull String audioVideoUnclickableButtonText, @DrawableRes int bgDrawable, @DrawableRes int avatarDrawable, @DrawableRes int buttonDrawable, @NotNull String audioVideoModalBorder, @NotNull String audioVideoModalText, @NotNull String audioVideoCallDuration, @NotNull String audioVideoVideoFloatWindowBorder, @NotNull String audioVideoMultiAvatarMoreBg, @NotNull String audioVideoMultiAvatarMoreNumber, @NotNull String audioVideoMultiConnectingOverlay, @NotNull String audioVideoMultiNickname, @DrawableRes int multiBgDrawable, @NotNull String audioVideoMultiSignalBg, @NotNull String audioVideoMultiFillBackground, @NotNull String audioVideoSlidingBar, @NotNull String audioVideoFloatWindowBackground, @NotNull String audioVideoFloatWindowBorder, @NotNull String audioVideoFloatWindowAvatarBorder, @NotNull String audioVideoFloatWindowTime) {
        Intrinsics.checkNotNullParameter(audioVideoBg, "audioVideoBg");
        Intrinsics.checkNotNullParameter(audioVideoAvatarBorder, "audioVideoAvatarBorder");
        Intrinsics.checkNotNullParameter(audioVideoNicknameText, "audioVideoNicknameText");
        Intrinsics.checkNotNullParameter(audioVideoStatusText, "audioVideoStatusText");
        Intrinsics.checkNotNullParameter(audioVideoClickableButtonText, "audioVideoClickableButtonText");
        Intrinsics.checkNotNullParameter(audioVideoUnclickableButtonText, "audioVideoUnclickableButtonText");
        Intrinsics.checkNotNullParameter(audioVideoModalBorder, "audioVideoModalBorder");
        Intrinsics.checkNotNullParameter(audioVideoModalText, "audioVideoModalText");
        Intrinsics.checkNotNullParameter(audioVideoCallDuration, "audioVideoCallDuration");
        Intrinsics.checkNotNullParameter(audioVideoVideoFloatWindowBorder, "audioVideoVideoFloatWindowBorder");
        Intrinsics.checkNotNullParameter(audioVideoMultiAvatarMoreBg, "audioVideoMultiAvatarMoreBg");
        Intrinsics.checkNotNullParameter(audioVideoMultiAvatarMoreNumber, "audioVideoMultiAvatarMoreNumber");
        Intrinsics.checkNotNullParameter(audioVideoMultiConnectingOverlay, "audioVideoMultiConnectingOverlay");
        Intrinsics.checkNotNullParameter(audioVideoMultiNickname, "audioVideoMultiNickname");
        Intrinsics.checkNotNullParameter(audioVideoMultiSignalBg, "audioVideoMultiSignalBg");
        Intrinsics.checkNotNullParameter(audioVideoMultiFillBackground, "audioVideoMultiFillBackground");
        Intrinsics.checkNotNullParameter(audioVideoSlidingBar, "audioVideoSlidingBar");
        Intrinsics.checkNotNullParameter(audioVideoFloatWindowBackground, "audioVideoFloatWindowBackground");
        Intrinsics.checkNotNullParameter(audioVideoFloatWindowBorder, "audioVideoFloatWindowBorder");
        Intrinsics.checkNotNullParameter(audioVideoFloatWindowAvatarBorder, "audioVideoFloatWindowAvatarBorder");
        Intrinsics.checkNotNullParameter(audioVideoFloatWindowTime, "audioVideoFloatWindowTime");
        this.bgColor = audioVideoBg;
        this.avatarBorderColor = audioVideoAvatarBorder;
        this.nicknameTextColor = audioVideoNicknameText;
        this.statusTextColor = audioVideoStatusText;
        this.clickableButtonTextColor = audioVideoClickableButtonText;
        this.unclickableButtonTextColor = audioVideoUnclickableButtonText;
        this.bgDrawable = bgDrawable;
        this.avatarDrawable = avatarDrawable;
        this.buttonDrawable = buttonDrawable;
        this.modalBorderColor = audioVideoModalBorder;
        this.modalTextColor = audioVideoModalText;
        this.callDurationColor = audioVideoCallDuration;
        this.videoFloatBorderColor = audioVideoVideoFloatWindowBorder;
        this.multiAvatarMoreBgColor = audioVideoMultiAvatarMoreBg;
        this.multiAvatarMoreNumberColor = audioVideoMultiAvatarMoreNumber;
        this.multiConnectingOverlayColor = audioVideoMultiConnectingOverlay;
        this.multiNicknameColor = audioVideoMultiNickname;
        this.multiBgDrawable = multiBgDrawable;
        this.multiSignalBgColor = audioVideoMultiSignalBg;
        this.multiFillColor = audioVideoMultiFillBackground;
        this.slidingBarColor = audioVideoSlidingBar;
        this.floatWindowBgColor = audioVideoFloatWindowBackground;
        this.floatWindowBorderColor = audioVideoFloatWindowBorder;
        this.floatWindowAvatarBorderColor = audioVideoFloatWindowAvatarBorder;
        this.floatWindowTimeColor = audioVideoFloatWindowTime;
        this.style = ThemeType.chat;
    }

    public AudioVideoTheme(@NotNull ColorScheme theme) {
        // Several fields share one scheme role. The text color feeds nickname, status, clickable
        // button, modal text, call duration and multi nickname. The border color feeds the multi
        // avatar more background and the float window border. The overlay color feeds the
        // connecting overlay and the signal background. The background color feeds both the
        // background and the float window time. The avatar drawable feeds both the avatar and the
        // multi background.
        this(theme.getBackgroundColor(), theme.getAvatarBorderColor(), theme.getTextColor(), theme.getTextColor(), theme.getTextColor(), theme.getDisabledTextColor(), theme.getBackgroundDrawable(), theme.getAvatarDrawable(), theme.getButtonDrawable(), theme.getModalBorderColor(), theme.getTextColor(), theme.getTextColor(), theme.getModalBorderColor(), theme.getBorderColor(), theme.getMoreNumberColor(), theme.getOverlayColor(), theme.getTextColor(), theme.getAvatarDrawable(), theme.getOverlayColor(), theme.getFillColor(), theme.getSlidingBarColor(), theme.getFloatBackgroundColor(), theme.getBorderColor(), theme.getFloatAvatarBorderColor(), theme.getBackgroundColor());
        // Only a DefaultColorScheme assigns style here; any other scheme keeps the chat value set
        // by the delegated constructor.
        if (theme instanceof DefaultColorScheme) {
            this.style = ThemeType.chat;
        }

    }

    /**
     * Color.parseColor throws on unrecognised input, which is caught and replaced by #00FFFFFF,
     * white with zero alpha. For example, "#FF0000" returns 0xFFFF0000 while "red!" returns
     * 0x00FFFFFF.
     */
    private final int parseColorOrDefault(String colorStr) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = Color.parseColor("#00FFFFFF");
        }
        return color;
    }

    /**
     * Returns null instead of a color on any exception, so the getter can try the default theme
     * before settling on the transparent fallback.
     */
    private final Integer parseColorOrNull(String colorStr) {
        Integer color = null;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * Any exception from ResourceUtils.getDrawable becomes null; a null returned by it passes
     * through unchanged.
     */
    private final Drawable loadDrawableOrNull(@DrawableRes int resId) {
        Drawable drawable = null;
        try {
            drawable = ResourceUtils.getDrawable(resId);
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * Builds a fresh theme from style through ThemeTypeKt on each call, which also allocates a new
     * ColorScheme. Getters call it only when their own value fails.
     */
    private final AudioVideoTheme getDefaultTheme() {
        return ThemeTypeKt.toAudioVideoTheme(this.style);
    }

    /**
     * Uses the avatar border string, else the default theme's; from a scheme this is its avatar
     * border color.
     */
    @ColorInt
    public final int getAvatarBorderColor() {
        Integer color = this.parseColorOrNull(this.avatarBorderColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().avatarBorderColor);
        }

        return result;
    }

    /**
     * For example, bgColor "#202020" returns 0xFF202020, while an unparsable value falls back to
     * the default theme's background string.
     */
    @ColorInt
    public final int getBgColor() {
        Integer color = this.parseColorOrNull(this.bgColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().bgColor);
        }

        return result;
    }

    /**
     * Tries avatarDrawable, then the default theme's avatar drawable id; returns null if both
     * loads fail or yield null.
     */
    @Nullable
    public final Drawable getAvatarDrawable() {
        Drawable drawable = this.loadDrawableOrNull(this.avatarDrawable);
        Drawable result;
        if (drawable != null) {
            result = drawable;
        } else {
            result = this.loadDrawableOrNull(this.getDefaultTheme().avatarDrawable);
        }

        return result;
    }

    /**
     * Call duration color; from a scheme this is the shared text color, so it matches the nickname
     * unless the theme is built directly.
     */
    @ColorInt
    public final int getCallDurationColor() {
        Integer color = this.parseColorOrNull(this.callDurationColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().callDurationColor);
        }

        return result;
    }

    /**
     * Clickable button text; from a scheme it is the text color, whereas the unclickable variant
     * uses the disabled text color.
     */
    @ColorInt
    public final int getClickableButtonTextColor() {
        Integer color = this.parseColorOrNull(this.clickableButtonTextColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().clickableButtonTextColor);
        }

        return result;
    }

    /**
     * Float window avatar border; from a scheme this maps to its float avatar border color.
     */
    @ColorInt
    public final int getFloatWindowAvatarBorderColor() {
        Integer color = this.parseColorOrNull(this.floatWindowAvatarBorderColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().floatWindowAvatarBorderColor);
        }

        return result;
    }

    /**
     * Float window background, mapped from the scheme's float background color when built from a
     * scheme.
     */
    @ColorInt
    public final int getFloatWindowBgColor() {
        Integer color = this.parseColorOrNull(this.floatWindowBgColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().floatWindowBgColor);
        }

        return result;
    }

    /**
     * Float window border; from a scheme this is the general border color, also used for the multi
     * avatar more background.
     */
    @ColorInt
    public final int getFloatWindowBorderColor() {
        Integer color = this.parseColorOrNull(this.floatWindowBorderColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().floatWindowBorderColor);
        }

        return result;
    }

    /**
     * Float window time color; from a scheme this is the background color, the same string bgColor
     * receives.
     */
    @ColorInt
    public final int getFloatWindowTimeColor() {
        Integer color = this.parseColorOrNull(this.floatWindowTimeColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().floatWindowTimeColor);
        }

        return result;
    }

    /**
     * Uses the button drawable id, then the default theme's; returns null when neither loads.
     */
    @Nullable
    public final Drawable getButtonDrawable() {
        Drawable drawable = this.loadDrawableOrNull(this.buttonDrawable);
        Drawable result;
        if (drawable != null) {
            result = drawable;
        } else {
            result = this.loadDrawableOrNull(this.getDefaultTheme().buttonDrawable);
        }

        return result;
    }

    /**
     * Background behind the multi avatar more count; from a scheme this is the border color.
     */
    @ColorInt
    public final int getMultiAvatarMoreBgColor() {
        Integer color = this.parseColorOrNull(this.multiAvatarMoreBgColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiAvatarMoreBgColor);
        }

        return result;
    }

    /**
     * Color of that count, mapped from the scheme's more number color.
     */
    @ColorInt
    public final int getMultiAvatarMoreNumberColor() {
        Integer color = this.parseColorOrNull(this.multiAvatarMoreNumberColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiAvatarMoreNumberColor);
        }

        return result;
    }

    /**
     * Connecting overlay; from a scheme it shares the overlay color with the signal background.
     */
    @ColorInt
    public final int getMultiConnectingOverlayColor() {
        Integer color = this.parseColorOrNull(this.multiConnectingOverlayColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiConnectingOverlayColor);
        }

        return result;
    }

    /**
     * Fill color, mapped from the scheme's fill color; falls back like every color getter.
     */
    @ColorInt
    public final int getMultiFillColor() {
        Integer color = this.parseColorOrNull(this.multiFillColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiFillColor);
        }

        return result;
    }

    /**
     * Multi background drawable; from a scheme this id is the avatar drawable id, so both getters
     * load the same resource.
     */
    @Nullable
    public final Drawable getMultiBgDrawable() {
        Drawable drawable = this.loadDrawableOrNull(this.multiBgDrawable);
        Drawable result;
        if (drawable != null) {
            result = drawable;
        } else {
            result = this.loadDrawableOrNull(this.getDefaultTheme().multiBgDrawable);
        }

        return result;
    }

    /**
     * Multi nickname color; from a scheme it is the shared text color.
     */
    @ColorInt
    public final int getMultiNicknameColor() {
        Integer color = this.parseColorOrNull(this.multiNicknameColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiNicknameColor);
        }

        return result;
    }

    /**
     * Signal background; from a scheme it is the overlay color, identical to the connecting
     * overlay.
     */
    @ColorInt
    public final int getMultiSignalBgColor() {
        Integer color = this.parseColorOrNull(this.multiSignalBgColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().multiSignalBgColor);
        }

        return result;
    }

    /**
     * Nickname text color; if both its own and the default strings fail, the result is 0x00FFFFFF,
     * which draws nothing visible.
     */
    @ColorInt
    public final int getNicknameTextColor() {
        Integer color = this.parseColorOrNull(this.nicknameTextColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().nicknameTextColor);
        }

        return result;
    }

    /**
     * Status text; from a scheme it is the same text color as the nickname.
     */
    @ColorInt
    public final int getStatusTextColor() {
        Integer color = this.parseColorOrNull(this.statusTextColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().statusTextColor);
        }

        return result;
    }

    /**
     * Uses the background drawable id, then the default theme's; independent of getBgColor, so a
     * caller may receive both.
     */
    @Nullable
    public final Drawable getBgDrawable() {
        Drawable drawable = this.loadDrawableOrNull(this.bgDrawable);
        Drawable result;
        if (drawable != null) {
            result = drawable;
        } else {
            result = this.loadDrawableOrNull(this.getDefaultTheme().bgDrawable);
        }

        return result;
    }

    /**
     * Unclickable button text; from a scheme it is the disabled text color.
     */
    @ColorInt
    public final int getUnclickableButtonTextColor() {
        Integer color = this.parseColorOrNull(this.unclickableButtonTextColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().unclickableButtonTextColor);
        }

        return result;
    }

    /**
     * Video float border; from a scheme this is the modal border color rather than the float
     * window border.
     */
    @ColorInt
    public final int getVideoFloatBorderColor() {
        Integer color = this.parseColorOrNull(this.videoFloatBorderColor);
        int result;
        if (color != null) {
            result = color;
        } else {
            result = this.parseColorOrDefault(this.getDefaultTheme().videoFloatBorderColor);
        }

        return result;
    }
}
