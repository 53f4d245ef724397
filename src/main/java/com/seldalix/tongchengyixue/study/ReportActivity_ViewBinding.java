/*
 * Connects ReportActivity's views to its fields and sends clicks on the three tabs, the date label
 * and the back arrow to onViewClicked. The constructor looks up every view under the given root.
 * unbind reverses this once, clearing the fields and detaching the listeners.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private ReportActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View view2131231625;

  private View view2131231611;

  private View view2131231574;

  private View view2131231654;

  private View view2131231021;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_mat, "field 'tvMat' and method 'onViewClicked'");
    target.tvMat = Utils.castView(view, R.id.tv_mat, "field 'tvMat'", TextView.class);
    view2131231625 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lag, "field 'tvLag' and method 'onViewClicked'");
    target.tvLag = Utils.castView(view, R.id.tv_lag, "field 'tvLag'", TextView.class);
    view2131231611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_en, "field 'tvEn' and method 'onViewClicked'");
    target.tvEn = Utils.castView(view, R.id.tv_en, "field 'tvEn'", TextView.class);
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no click listener, so no view reference is kept for unbind.
    target.layViewPage = Utils.findRequiredViewAsType(source, R.id.lay_view_page, "field 'layViewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131231654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231021 = view;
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
    ReportActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMat = null;
    target.tvLag = null;
    target.tvEn = null;
    target.layViewPage = null;
    target.tvRight = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;
    view2131231654.setOnClickListener(null);
    view2131231654 = null;
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
  }
}
