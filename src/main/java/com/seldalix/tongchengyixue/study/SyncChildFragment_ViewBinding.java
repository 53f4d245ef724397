/*
 * Binds SyncChildFragment's fields to views found under the given root and routes clicks on the
 * edition button to onViewClicked(). There is no one-argument constructor, so the caller must pass
 * the fragment's inflated root view. unbind clears the eight view fields and the button's
 * listener, and it throws if called a second time.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class SyncChildFragment_ViewBinding implements Unbinder {
  private SyncChildFragment target;

  private View view2131231520;

  @UiThread
  public SyncChildFragment_ViewBinding(final SyncChildFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the click method, and castView then checks that
    // the found view is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_btn_down, "field 'tvBtnDown' and method 'onViewClicked'");
    target.tvBtnDown = Utils.castView(view, R.id.tv_btn_down, "field 'tvBtnDown'", TextView.class);
    view2131231520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.tvStarSum = Utils.findRequiredViewAsType(source, R.id.tv_star_sum, "field 'tvStarSum'", TextView.class);
    target.tvStudySum = Utils.findRequiredViewAsType(source, R.id.tv_study_sum, "field 'tvStudySum'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    // layEmpty is declared as a plain View, so it needs no type check.
    target.layEmpty = Utils.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvBtnDown = null;
    target.tvStarSum = null;
    target.tvStudySum = null;
    target.tvAnswerSum = null;
    target.layEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Detaching the listener releases its reference to the fragment.
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
  }
}
