/*
 * Connects ChooseActivity's view fields to the views in its layout and sends clicks from three
 * views to the activity's single onViewClicked(View) handler. The constructor must run after the
 * activity's content view exists, because every lookup is required. unbind() later detaches the
 * listeners and nulls the activity's fields, and may be called only once.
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

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  private View tvCaselView;

  private View btnOkView;

  private View ivBackView;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    // The grade list comes from mRecyclerview1 and the book list from mRecyclerview2; swapping
    // these ids would swap which list each field holds.
    target.mRecyclerviewGrad = Utils.findRequiredViewAsType(source, R.id.mRecyclerview1, "field 'mRecyclerviewGrad'", RecyclerView.class);
    target.mRecyclerviewBook = Utils.findRequiredViewAsType(source, R.id.mRecyclerview2, "field 'mRecyclerviewBook'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_casel, "field 'tvCasel' and method 'onViewClicked'");
    target.tvCasel = Utils.castView(view, R.id.tv_casel, "field 'tvCasel'", TextView.class);
    tvCaselView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field on the activity; its reference is kept only so unbind() can clear
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second unbind() reaches the exception above instead
    // of touching fields that are already null.
    this.target = null;

    target.mRecyclerviewGrad = null;
    target.mRecyclerviewBook = null;
    target.tvCasel = null;
    target.btnOk = null;

    tvCaselView.setOnClickListener(null);
    tvCaselView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
