/*
 * Bottom popup for choosing how a verification code is received, by app or by SMS. onCreate looks
 * up the subtitle, the two rows and their check boxes, fills the subtitle with the app name, and
 * gives each row a 600 ms debounced listener. Those listeners read ivApp, ivSms and the two
 * callbacks directly through package access. A row tap sets both boxes, runs that row's callback
 * and dismisses the popup.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;
import com.lxj.xpopup.core.BottomPopupView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 验证码接收方式切换
 * */
public final class SmsCodeTypeChangeDialog extends BottomPopupView {

  /**
   * Required and non-null; the app row runs it after the boxes are updated.
   */
  final Function0<Unit> appCodeClick;
  final Function0<Unit> smsCodeClick;

  private TextView tvSubTitle;
  private View layoutApp;
  /**
   * Stays null until onCreate, and the listeners skip it when the id is missing from the layout.
   */
  AppCompatCheckBox ivApp;
  private View layoutSms;
  AppCompatCheckBox ivSms;

  public SmsCodeTypeChangeDialog(Context context, Function0<Unit> appCodeClick, Function0<Unit> smsCodeClick) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(appCodeClick, "appCodeClick");
    Intrinsics.checkNotNullParameter(smsCodeClick, "smsCodeClick");
    this.appCodeClick = appCodeClick;
    this.smsCodeClick = smsCodeClick;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.dialog_sms_code_type;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    this.tvSubTitle = (TextView) findViewById(R.id.tvCodeTypeSubTitle);
    this.layoutApp = findViewById(R.id.layoutCodeTypeApp);
    this.ivApp = (AppCompatCheckBox) findViewById(R.id.ivCodeTypeApp);
    this.layoutSms = findViewById(R.id.layoutCodeTypeSms);
    this.ivSms = (AppCompatCheckBox) findViewById(R.id.ivCodeTypeSms);

    String appName = getContext().getString(R.string.app_name);
    Intrinsics.checkNotNullExpressionValue(appName, "context.getString(com.im\u2026.style.R.string.app_name)");

    TextView tvTitle = this.tvSubTitle;
    if (tvTitle != null) {
      // The app name is formatted into change_code_receive_type_remind.
      tvTitle.setText(getContext().getString(R.string.change_code_receive_type_remind, appName));
    }

    View view1 = this.layoutApp;
    if (view1 != null) {
      view1.setOnClickListener(new AppCodeClickListener(600L, this));
    }

    View view2 = this.layoutSms;
    if (view2 != null) {
      view2.setOnClickListener(new SmsCodeClickListener(600L, this));
    }
  }

}
