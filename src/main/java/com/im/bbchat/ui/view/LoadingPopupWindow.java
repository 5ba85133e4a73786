package com.im.bbchat.ui.view;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbc.R;
import com.im.bbchat.widget.LoadingView;

import razerdp.basepopup.BasePopupWindow;

public final class LoadingPopupWindow
  extends BasePopupWindow
{
  /**
   * A color of 0 keeps the loading view's own color; any other value is passed to setColor.
   */
  public LoadingPopupWindow(Context ctx, int color)
  {
    super(ctx);
    setContentView(onCreateContentView());
    setBackgroundColor(0);
    setPopupGravity(17);
    setAlignBackground(true);
    if (color != 0)
    {
      // getContentView() returns the content view; the null check covers a layout without a loadingView id.
      LoadingView loadingView = getContentView().findViewById(R.id.loadingView);
      if (loadingView != null) {
        loadingView.setColor(color);
      }
    }
  }
  
  public View onCreateContentView()
  {
    View view = createPopupById(R.layout.popup_im_loading_layout);
    return view;
  }
  
  // Default-arguments constructor: bit 2 of mask resets color to 0.
  public LoadingPopupWindow(Context ctx, int color, int mask, DefaultConstructorMarker marker)
  {
    this(ctx, (mask & 0x2) != 0 ? 0 : color);
  }
}
