/*
 * Binds MistakeActivity's three subject labels and its pager from a source view, routes label
 * clicks to onViewClicked, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the source.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class MistakeActivity_ViewBinding implements Unbinder {
  private MistakeActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View view2131231625;

  private View view2131231611;

  private View view2131231574;

  @UiThread
  public MistakeActivity_ViewBinding(MistakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MistakeActivity_ViewBinding(final MistakeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is missing from the layout.
    // castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_mat, "field 'tvMat' and method 'onViewClicked'");
    target.tvMat = Utils.castView(view, R.id.tv_mat, "field 'tvMat'", TextView.class);
    view2131231625 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has handled
    // the first, so rapid taps reach onViewClicked once.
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
    target.layViewPage = Utils.findRequiredViewAsType(source, R.id.lay_view_page, "field 'layViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMat = null;
    target.tvLag = null;
    target.tvEn = null;
    target.layViewPage = null;

    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;
  }
}
