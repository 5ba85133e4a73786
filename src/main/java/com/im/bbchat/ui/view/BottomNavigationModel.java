/*
 * Mutable holder for one bottom bar tab: two icon asset paths, a title, an optional status bar
 * color and an optional badge controller, read and written only through its getters and setters.
 */
package com.im.bbchat.ui.view;

import com.im.bbchat.ui.dot.DragBadgeController;

public final class BottomNavigationModel
{
  private DragBadgeController dot;
  private String iconSelect;
  private String iconUnSelect;
  private Integer statusBarColor;
  private String title;
  
  /**
   * Icon paths start as empty strings rather than null; title, statusBarColor and dot stay null
   * until set.
   */
  public BottomNavigationModel()
  {
    this.iconSelect = "";
    this.iconUnSelect = "";
  }
  
  public final DragBadgeController getDot()
  {
    return this.dot;
  }
  
  public final String getIconSelect()
  {
    return this.iconSelect;
  }
  
  public final String getIconUnSelect()
  {
    return this.iconUnSelect;
  }
  
  public final Integer getStatusBarColor()
  {
    return this.statusBarColor;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final void setDot(DragBadgeController v)
  {
    this.dot = v;
  }
  
  public final void setIconSelect(String s)
  {
    this.iconSelect = s;
  }
  
  public final void setIconUnSelect(String s)
  {
    this.iconUnSelect = s;
  }
  
  public final void setStatusBarColor(Integer color)
  {
    this.statusBarColor = color;
  }
  
  public final void setTitle(String s)
  {
    this.title = s;
  }
  
  /**
   * The badge controller is left out of the text, and an unset title or color prints as null.
   */
  @Override
  public String toString()
  {
    return "BottomNavigationModel(iconSelect='" + this.iconSelect +
      "', iconUnSelect='" + this.iconUnSelect +
      "', title=" + this.title +
      ", statusBarColor=" + this.statusBarColor +
      ')';
  }
}
