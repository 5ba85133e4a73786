/*
 * Fills in a shared top-bar layout. bind first looks up the bar's child views by id inside the
 * given root. It then shows or hides the title, left text, right text and right image button based
 * on the arguments, and wires up their click callbacks. The two public bind methods differ only in
 * the type of root view, and both return the helper for chaining. The $default variants substitute
 * defaults for any arguments flagged in a bit mask, and the getters return the views found by the
 * most recent bind.
 */
package com.im.bbchat.widget;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ResourceUtils;

import com.blankj.utilcode.util.ClickUtils;
import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;
import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

public final class TopBarHelper {

    private ConstraintLayout topBar;

    private AppCompatTextView leftText;

    private AppCompatTextView title;

    private ShapeTextView rightText;

    private AppCompatImageButton rightButton;

    private AppCompatImageButton leftCloseButton;

    /**
     * findViews must run first, because every later step reads the fields it sets. Each side is
     * hidden only by an explicit 0 together with an empty label; a null Integer keeps the element
     * shown.
     */
    private void bind(View view,String title,Integer leftTextColor,String leftLabel, Function0<Unit> leftCallback, Integer rightTextColor, String rightLabel, Function0<Unit> rightCallback, Integer rightResId, Function0<Unit> rightResClick){
        findViews(view);
        // 标题设置
        if(TextUtils.isEmpty(title)){
            if(this.title != null)this.title.setVisibility(View.GONE);
        }else{
            if(this.title != null)this.title.setVisibility(View.VISIBLE);
            if(this.title !=null) this.title.setText(title);
        }

        // 左边
        if(leftTextColor != null && leftTextColor == 0 && TextUtils.isEmpty(leftLabel)){
            if(leftText != null)leftText.setVisibility(View.GONE);
        }else{
            if(leftText != null)leftText.setVisibility(View.VISIBLE);
            if(leftText != null) leftText.setOnClickListener(v->onLeftClick(leftCallback,v));
            // An empty label leaves whatever text the view already has.
            if(!TextUtils.isEmpty(leftLabel) && leftText != null) leftText.setText(leftLabel);
            // The left "colour" is the start icon (callers pass the back or close drawable); null clears it.
            if(leftTextColor == null || leftTextColor != 0 ) if(leftText != null) ResourceUtils.setStartDrawable(leftText,leftTextColor!=null?leftTextColor:0);
        }
        // 右边 - 文字
        if(rightTextColor != null && rightTextColor == 0 && TextUtils.isEmpty(rightLabel)){
            if(rightText != null)rightText.setVisibility(View.GONE);
        }else{
            if(rightText != null)rightText.setVisibility(View.VISIBLE);
            // Clicks are routed through ClickUtils.applySingleDebouncing with 1000 ms, and the right button below uses the
            // same value.
            ClickUtils.applySingleDebouncing(rightText,1000L,v->onRightTextClick(rightCallback,v));
            if(!TextUtils.isEmpty(rightLabel) && rightText != null) rightText.setText(rightLabel);
            // A value of 0 keeps the current background, and null passes 0 to setBackgroundRes.
            if(rightTextColor == null || rightTextColor != 0 ) if(rightText != null) ResourceUtils.setBackgroundRes(rightText,rightTextColor!=null?rightTextColor:0);
        }
        // 右边 - (按钮)
        if(rightResId != null && rightResId == 0){
            if(rightButton != null)rightButton.setVisibility(View.GONE);
        }else{
            if(rightButton != null)rightButton.setVisibility(View.VISIBLE);
            ClickUtils.applySingleDebouncing(rightButton,1000L,v->onRightButtonClick(rightResClick,v));
            if(rightResId == null || rightResId != 0 )if(rightButton != null) rightButton.setImageResource(rightResId!=null?rightResId:0);
        }
    }
    /**
     * All three click handlers ignore the clicked view and do nothing when no callback was
     * supplied.
     */
    private static void onLeftClick(Function0 callback, View view){
        if(callback != null) callback.invoke();
    }

    private static void onRightTextClick(Function0 callback,View view){
        if(callback != null) callback.invoke();
    }

    private static void onRightButtonClick(Function0 callback,View view){
        if(callback != null) callback.invoke();
    }

    /**
     * Overwrites every field on each bind, so binding to another root retargets the getters. An id
     * not found under the root leaves its field null.
     */
    private void findViews(View view){
        topBar = view.findViewById(R.id.topBar);
        leftText = view.findViewById(R.id.tvTopBarLeft);
        title = view.findViewById(R.id.tvTopBarTitle);
        rightText = view.findViewById(R.id.tvTopBarRight);
        rightButton = view.findViewById(R.id.btnTopBarRight);
        leftCloseButton = view.findViewById(R.id.btnTopBarLeftClose);
    }

    public final AppCompatImageButton getRightButton() {
        return this.rightButton;
    }

    public final AppCompatTextView getTitle() {
        return this.title;
    }

    public final ShapeTextView getRightText() {
        return this.rightText;
    }

    /**
     * Returns this helper so that calls, such as a getter, can be chained.
     */
    public final TopBarHelper bindConstraintLayout(StateToolBarConstraintLayout cRoot, String title, Integer leftTextColor, String leftLabel, Function0<Unit> leftCallback, Integer rightTextColor, String rightLabel, Function0<Unit> rightCallback, Integer rightResId, Function0<Unit> rightResClick){
        bind(cRoot, title, leftTextColor, leftLabel, leftCallback, rightTextColor, rightLabel, rightCallback, rightResId, rightResClick);
        return this;
    }

    public final TopBarHelper bindLinearLayout(StateToolBarLinearLayout lRoot, String title, Integer leftTextColor, String leftLabel, Function0<Unit> leftCallback, Integer rightTextColor, String rightLabel, Function0<Unit> rightCallback, Integer rightResId, Function0<Unit> rightResClick){
        bind(lRoot, title, leftTextColor, leftLabel, leftCallback, rightTextColor, rightLabel, rightCallback, rightResId, rightResClick);
        return this;
    }
    /**
     * create returns a new helper each time, and it holds no views until bind runs.
     */
    public static final class Companion {
        private Companion() {
        }

        public TopBarHelper create() {
            return new TopBarHelper();
        }

        // Marker-only constructor used for the static instance.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final TopBarHelper.Companion Companion = new TopBarHelper.Companion(null);

    // Each set bit in mask replaces the matching argument with its default value.
    public static TopBarHelper bindConstraintLayout$default(TopBarHelper thisObj, StateToolBarConstraintLayout cRoot, String title, Integer leftTextColor, String leftLabel, Function0<Unit> leftCallback, Integer rightTextColor, String rightLabel, Function0<Unit> rightCallback, Integer rightResId, Function0<Unit> rightResClick, int mask, Object handler) {
        // cRoot is always passed through, and bits 0x2 to 0x200 map in order to title through
        // rightResClick. For example, mask 0x102 gives title "" and rightResId 0, so bind hides
        // the title and the right button.
        return thisObj.bindConstraintLayout(cRoot, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? Integer.valueOf(0) : leftTextColor, (mask & 8) != 0 ? "" : leftLabel,
                (mask & 0x10) != 0 ? null : leftCallback, (mask & 0x20) != 0 ? Integer.valueOf(0) : rightTextColor, (mask & 0x40) == 0 ? rightLabel : "",
                (mask & 0x80) != 0 ? null : rightCallback, (mask & 0x100) != 0 ? Integer.valueOf(0) : rightResId,
                (mask & 0x200) == 0 ? rightResClick : null);
    }

    /**
     * Same mask layout as bindConstraintLayout$default, applied to a linear-layout root.
     */
    public static TopBarHelper bindLinearLayout$default(TopBarHelper thisObj,StateToolBarLinearLayout lRoot, String title, Integer leftTextColor, String leftLabel, Function0<Unit> leftCallback, Integer rightTextColor, String rightLabel, Function0<Unit> rightCallback, Integer rightResId, Function0<Unit> rightResClick, int mask, Object handler){
        return thisObj.bindLinearLayout(lRoot, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? Integer.valueOf(0) : leftTextColor, (mask & 8) != 0 ? "" : leftLabel,
                (mask & 0x10) != 0 ? null : leftCallback, (mask & 0x20) != 0 ? Integer.valueOf(0) : rightTextColor, (mask & 0x40) == 0 ? rightLabel : "",
                (mask & 0x80) != 0 ? null : rightCallback, (mask & 0x100) != 0 ? Integer.valueOf(0) : rightResId,
                (mask & 0x200) == 0 ? rightResClick : null);
    }
}
