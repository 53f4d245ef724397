/*
 * Fills DateSelectDialog's recyclerview, txt_title and refreshLayout fields from the given source
 * view and wires the close icon to onViewClicked(). Every view is required, so a layout missing
 * any of these ids fails at construction. unbind() clears the fields and the listener once, and a
 * second call throws.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DateSelectDialog_ViewBinding implements Unbinder {
  private DateSelectDialog target;

  private View ivCloseView;

  /**
   * Only this form exists, so binding always needs an explicit root view to search.
   */
  @UiThread
  public DateSelectDialog_ViewBinding(final DateSelectDialog target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener drops a click that arrives before the previous click's post to the
    // main thread has run.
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
    DateSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.txt_title = null;
    target.refreshLayout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
