/*
 * Two fixed hexadecimal literals, not read from R at build time.
 */
package app.chat.res;

/**
 * Style resource ids.
 */
public final class StyleIds2 {
   public static final int dialogStyle = 0x7F140112;

   public static final int toolbarStyle = 0x7F140352;
}
