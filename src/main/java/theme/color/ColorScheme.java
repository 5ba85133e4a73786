package theme.color;

/**
 * The colours (ARGB hex strings) and drawables of a colour theme, by role; the audio/video call
 * screens build their AudioVideoTheme from one.
 */
public interface ColorScheme {
    String getDividerColor();

    String getBorderColor();

    String getHintColor();

    String getSurfaceColor();

    String getTextColor();

    String getOverlayColor();

    String getShadowColor();

    String getRippleColor();

    String getPressedColor();

    String getScrimColor();

    int getRadius();

    String getIconColor();

    int getIconSize();

    int getSpacing();

    String getHighlightColor();

    String getBackgroundColor();

    String getAvatarBorderColor();

    String getDisabledTextColor();

    int getBackgroundDrawable();

    int getAvatarDrawable();

    int getButtonDrawable();

    String getModalBorderColor();

    String getMoreNumberColor();

    String getFillColor();

    String getSlidingBarColor();

    String getFloatBackgroundColor();

    String getFloatAvatarBorderColor();
}
