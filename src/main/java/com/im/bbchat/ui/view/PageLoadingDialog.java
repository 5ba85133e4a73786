/*
 * Full-page loading popup, centered (gravity 17 is Gravity.CENTER) over a transparent background.
 * Outside taps and the back key cannot close it, so the caller must dismiss it.
 */
package com.im.bbchat.ui.view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.im.bbc.R;

import razerdp.basepopup.BasePopupWindow;

public final class PageLoadingDialog
  extends BasePopupWindow
{
  public PageLoadingDialog(Context ctx)
  {
    super(ctx);
    setContentView(onCreateContentView());
    setOutSideTouchable(false);
    setOutSideDismiss(false);
    setBackPressEnable(false);
    setBackgroundColor(0);
    setPopupGravity(17);
    setAlignBackground(true);
  }
  
  /**
   * Same setup as the Context constructor, but the popup is tied to a Fragment.
   */
  public PageLoadingDialog(Fragment ctx)
  {
    super(ctx);
    setContentView(onCreateContentView());
    setOutSideTouchable(false);
    setOutSideDismiss(false);
    setBackPressEnable(false);
    setBackgroundColor(0);
    setPopupGravity(17);
    setAlignBackground(true);
  }
  
  public View onCreateContentView()
  {
    View view = createPopupById(R.layout.app_state_loading_page_layout);
    return view;
  }
}
