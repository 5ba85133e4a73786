/*
 * Holds one lazily created provider in a volatile static field. Companion.getInstance creates it
 * under a lock on first use and returns it. getTheme returns the assigned theme if there is one,
 * otherwise it builds one from themeType.
 */
package app.theme;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioVideoThemeProvider {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Static slot read and written through getInstance and setInstance; null until
     * Companion.getInstance first runs or setInstance is called.
     */
    @Nullable
    private static volatile AudioVideoThemeProvider instance;
    @NotNull
    private ThemeType themeType;
    @Nullable
    private AudioVideoTheme theme;

    /**
     * Unlike Companion.getInstance, this returns the raw field and may return null.
     */
    @Nullable
    public static final AudioVideoThemeProvider getInstance() {
        return AudioVideoThemeProvider.instance;
    }

    public static final void setInstance(@Nullable AudioVideoThemeProvider instance) {
        AudioVideoThemeProvider.instance = instance;
    }

    public AudioVideoThemeProvider() {
        super();
        // Defaults to chat, the only ThemeType constant.
        this.themeType = ThemeType.chat;
    }

    /**
     * Without an assigned theme, each call builds a new AudioVideoTheme and ColorScheme, so
     * successive results are distinct objects.
     */
    public final AudioVideoTheme getTheme() {
        AudioVideoTheme current = this.theme;
        if (current != null) {
            return current;
        }
        return ThemeTypeKt.toAudioVideoTheme(this.themeType);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Double-checked creation under the companion's lock. The static field is volatile, so
         * the unsynchronized first read sees a fully constructed instance.
         */
        public final AudioVideoThemeProvider getInstance() {
            if (AudioVideoThemeProvider.getInstance() == null) {
                synchronized (this) {
                    if (AudioVideoThemeProvider.getInstance() == null) {
                        AudioVideoThemeProvider.setInstance(new AudioVideoThemeProvider());
                    }

                    Unit unit = Unit.INSTANCE;

                }
            }

            AudioVideoThemeProvider provider = AudioVideoThemeProvider.getInstance();
            Intrinsics.checkNotNull(provider);
            return provider;
        }
    }
}
