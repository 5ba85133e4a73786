/*
 * Groups style resource identifiers as public int constants.
 */
package app.chat.res;

// Style resource values.
public final class StyleIds {

  /**
   * Literal constants are copied into callers when they compile.
   */
  public static final int resourceIdA = 2131886088;
  public static final int resourceIdB = 2131886089;

  public static final int toolbarStyle = R.style.toolbarStyle;
}
