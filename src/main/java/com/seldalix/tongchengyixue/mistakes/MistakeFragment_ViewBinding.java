/*
 * Connects MistakeFragment's annotated fields and its click method to the views of a given layout,
 * and undoes that on unbind. The constructor looks up each required view by id and casts it into
 * the target's field. For the three tabs it also keeps the view and attaches a debouncing listener
 * that forwards clicks to onViewClicked. unbind clears the target's fields and detaches those
 * listeners; a second call throws.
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

public class MistakeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the already-cleared check tests.
   */
  private MistakeFragment target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View tvMatView;
  private View tvLagView;
  private View tvEnView;

  @UiThread
  public MistakeFragment_ViewBinding(final MistakeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_mat, "field 'tvMat' and method 'onViewClicked'");
    target.tvMat = Utils.castView(view, R.id.tv_mat, "field 'tvMat'", TextView.class);
    tvMatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lag, "field 'tvLag' and method 'onViewClicked'");
    target.tvLag = Utils.castView(view, R.id.tv_lag, "field 'tvLag'", TextView.class);
    tvLagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_en, "field 'tvEn' and method 'onViewClicked'");
    target.tvEn = Utils.castView(view, R.id.tv_en, "field 'tvEn'", TextView.class);
    tvEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager has no click handler, so it is found and cast in one step and not kept here.
    target.layViewPage = Utils.findRequiredViewAsType(source, R.id.lay_view_page, "field 'layViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMat = null;
    target.tvLag = null;
    target.tvEn = null;
    target.layViewPage = null;

    tvMatView.setOnClickListener(null);
    tvMatView = null;
    tvLagView.setOnClickListener(null);
    tvLagView = null;
    tvEnView.setOnClickListener(null);
    tvEnView = null;
  }
}
