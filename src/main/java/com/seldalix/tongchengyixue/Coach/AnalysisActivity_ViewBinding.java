/*
 * Attaches a debouncing click listener to each of the three slot image views of an
 * AnalysisActivity, routing every tap to onViewClicked, and detaches them on unbind. All three ids
 * must exist in the searched view tree.
 */
package com.seldalix.tongchengyixue.Coach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View viewJiangjie;
  private View viewMingshi;
  private View viewYanjiang;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target) {
    // Without a given source, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisActivity_ViewBinding(final AnalysisActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_jiangjie, "method 'onViewClicked'");
    viewJiangjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mingshi, "method 'onViewClicked'");
    viewMingshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yanjiang, "method 'onViewClicked'");
    viewYanjiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewJiangjie.setOnClickListener(null);
    viewJiangjie = null;
    viewMingshi.setOnClickListener(null);
    viewMingshi = null;
    viewYanjiang.setOnClickListener(null);
    viewYanjiang = null;
  }
}
