/*
 * A two-button popup built on BasePopupWindow that shows a content text with a cancel and a
 * confirm button. The constructor inflates the layout as the content view, so the setters can find
 * both buttons right away. Callers attach a block to each button; it is wrapped in a 400 ms
 * debounced listener that runs the block and then dismisses the popup. showContent then displays
 * the popup and fills in the texts.
 */
package com.im.sdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import app.chat.res.StringIds;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

public final class IMDialogCommon extends BasePopupWindow {

    public IMDialogCommon(Context context) {
        super(context);
        // Must run before any setter or showContent, since they all look views up through
        // getContentView(); onCreateContentView supplies the inflated layout.
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void setConfirmClickListener(Function0< Unit> block){
        Intrinsics.checkNotNullParameter(block, "block");
        View findViewById = this.getContentView().findViewById(ResourceIds.confirmBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.contentView.findVie\u2026Id<View>(R.id.confirmBtn)");
        // Calling this again replaces the earlier listener on the confirm button. Each click that
        // gets through invokes block before the popup is dismissed.
        findViewById.setOnClickListener((View.OnClickListener)(new ConfirmClickListener(400L, block, this)));
    }

    public void setCancelClickListener(Function0<Unit> block){
        Intrinsics.checkNotNullParameter(block, "block");
        View findViewById = this.getContentView().findViewById(ResourceIds.cancelBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.contentView.findVie\u2026yId<View>(R.id.cancelBtn)");
        // Same 400 ms window as the confirm button, but each listener keeps its own lastClickTime,
        // so a confirm tap never delays a cancel tap.
        findViewById.setOnClickListener((View.OnClickListener)(new DialogCancelClickListener(400L, block, IMDialogCommon.this)));
    }

    public void setConfirmTextColor(int color){
       TextView findViewById = (TextView)this.getContentView().findViewById(ResourceIds.confirmBtn);
       // color is a color resource id resolved against the popup's context, not an ARGB value.
       findViewById.setTextColor(ContextCompat.getColor(this.getContext(), color));
    }

    // A null button text falls back to the default string resource.
    public void showContent(String content,String left,String right){
        // showPopupWindow() runs before any text is set.
        this.showPopupWindow();
        ((TextView)this.getContentView().findViewById(ResourceIds.contentText)).setText(content);
        ((TextView)this.getContentView().findViewById(ResourceIds.cancelBtn)).setText((left) ==null ? this.getContext().getResources().getString(StringIds.cancel) :
                left);
        ((TextView)this.getContentView().findViewById(ResourceIds.confirmBtn)).setText((right) ==null ? this.getContext().getResources().getString(StringIds.confirm) :
                right );
    }

    public View onCreateContentView() {
        View v = this.createPopupById(LayoutIds.dialog_im_common_layout);
        Intrinsics.checkNotNullExpressionValue(v, "createPopupById(R.layout.dialog_im_common_layout)");
        return v;
    }

    // Default-argument bridge: bit 2 of mask drops left, bit 4 drops right.
    public static  void showContent$default(IMDialogCommon cls, String content, String left, String right, int mask, Object obj) {
        if ((mask & 2) != 0) {
            left = null;
        }

        if ((mask & 4) != 0) {
            right = null;
        }

        // content is forwarded unchanged whatever the mask. Example: mask 6 (2 | 4) shows the
        // content with both default button strings.
        cls.showContent(content, left, right);
    }
}
