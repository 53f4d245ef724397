/*
 * Binds PhoneAnalysisActivity's webView and ivTopic fields to the views with ids web_view and
 * iv_topic, and nulls both fields again on unbind. The one-argument constructor searches from the
 * window's decor view, so it can only run after setContentView.
 */
package com.seldalix.tongchengyixue.photograph;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.seldalix.tongchengyixue.R;

public class PhoneAnalysisActivity_ViewBinding implements Unbinder {
  private PhoneAnalysisActivity target;

  @UiThread
  public PhoneAnalysisActivity_ViewBinding(PhoneAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAnalysisActivity_ViewBinding(PhoneAnalysisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout change shows up here at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAnalysisActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivTopic = null;
  }
}
