/*
 * User preferences: language, theme and font size as strings that start as "", plus an int display
 * mode. The constructor fills displayMode from ProgressState.Default, so a new instance holds that
 * code rather than 0.
 */
package app.entity;

import app.status.ProgressState;
import org.jetbrains.annotations.NotNull;

public final class UserSettings {
    /**
     * 语言设置
     */
    private String language = "";

    /**
     * 主题
     */
    private String theme = "";

    /**
     * 字体大小
     */
    private String fontSize = "";

    private int displayMode;

    public UserSettings() {
        // The value is read from ProgressState.Default each time an instance is constructed.
        this.displayMode = ProgressState.Default.getCode();
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getTheme() {
        return this.theme;
    }

    public final String getFontSize() {
        return this.fontSize;
    }

    public final int getDisplayMode() {
        return this.displayMode;
    }

    public final void setLanguage(@NotNull String language) {
        this.language = language;
    }

    public final void setTheme(@NotNull String theme) {
        this.theme = theme;
    }

    public final void setFontSize(@NotNull String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Stores any int without checking it against ProgressState codes.
     */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

}
