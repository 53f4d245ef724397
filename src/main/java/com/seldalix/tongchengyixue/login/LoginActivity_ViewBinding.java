/*
 * Connects LoginActivity's annotated fields and click handler to the views in its layout, and
 * undoes that link on unbind. The constructor looks up each view by id as a required view, stores
 * it in the activity's fields, and attaches debouncing click listeners that forward both send and
 * login taps to onViewClicked. The send and login views are also kept here so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.seldalix.tongchengyixue.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvBtnSendView;
  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches for views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'evPhone'", ClearEditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'evCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'tvBtnSend' and method 'onViewClicked'");
    target.tvBtnSend = Utils.castView(view, R.id.tv_btn_send, "field 'tvBtnSend'", TextView.class);
    tvBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSendTip = Utils.findRequiredViewAsType(source, R.id.tv_send_tip, "field 'tvSendTip'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
    // The login button has no field in the activity; it is kept only here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evPhone = null;
    target.evCode = null;
    target.tvBtnSend = null;
    target.tvSendTip = null;
    target.tvProtocol = null;

    tvBtnSendView.setOnClickListener(null);
    tvBtnSendView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
