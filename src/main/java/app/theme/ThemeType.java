/*
 * Enum of theme selections with the single constant chat.
 */
package app.theme;

public enum ThemeType {
    chat
}
