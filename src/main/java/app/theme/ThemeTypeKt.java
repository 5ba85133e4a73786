/*
 * Maps a ThemeType to a new ColorScheme and, by wrapping that scheme, to a new AudioVideoTheme;
 * nothing is cached between calls.
 */
package app.theme;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import theme.color.ColorScheme;
import theme.color.DefaultColorScheme;

public final class ThemeTypeKt {
    @NotNull
    public static final ColorScheme toThemeConfig(@NotNull ThemeType $this$toThemeConfig) {
        Intrinsics.checkNotNullParameter($this$toThemeConfig, "<this>");
        switch ($this$toThemeConfig) {
            case chat:
                return new DefaultColorScheme();
            // Unreachable for chat; a constant added without its own case would throw here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static final AudioVideoTheme toAudioVideoTheme(@NotNull ThemeType $this$toAudioVideoTheme) {
        Intrinsics.checkNotNullParameter($this$toAudioVideoTheme, "<this>");
        return new AudioVideoTheme(toThemeConfig($this$toAudioVideoTheme));
    }
}
