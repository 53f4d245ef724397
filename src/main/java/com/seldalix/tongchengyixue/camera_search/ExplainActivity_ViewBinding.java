/*
 * Binds an ExplainActivity's title and image views and routes clicks on the back view to its
 * no-argument onViewClicked. unbind clears the fields, detaches the listener and throws if called
 * a second time.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class ExplainActivity_ViewBinding implements Unbinder {
  private ExplainActivity target;

  private View view2131231021;

  @UiThread
  public ExplainActivity_ViewBinding(ExplainActivity target) {
    // Searches the whole window from the decor view, so the ids must belong to the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainActivity_ViewBinding(final ExplainActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivImg = null;

    // Detaching the listener stops the back view from keeping the activity reachable.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
  }
}
