/*
 * Binds a GradeSelectDialog's views with ButterKnife: the constructor fills the recycler and
 * refresh fields and hooks the close button, and unbind() undoes all three. unbind must run only
 * once; after it the dialog holds no views.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalix.tongchengyixue.R;

/**
 * Binds the dialog's list and refresh layout from source and hooks iv_close to onViewClicked().
 */
public class GradeSelectDialog_ViewBinding implements Unbinder {
  private GradeSelectDialog target;

  /**
   * Kept only so unbind() can clear the close button's listener.
   */
  private View ivCloseView;

  @UiThread
  public GradeSelectDialog_ViewBinding(final GradeSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSelectDialog target = this.target;
    // A second unbind() fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
