/*
 * Wires ReportFragment's views from a root view. Thirteen fields are looked up by id and type, and
 * the again and build buttons both forward clicks to the fragment's onViewClicked. The binding
 * keeps the two button views itself so that unbind can detach their listeners after nulling the
 * fragment's fields. unbind may be called only once.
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

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.seldalix.tongchengyixue.R;

/**
 * Binds ReportFragment's list, rows and bars under the given root and wires the two buttons to
 * onViewClicked.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View viewAgain;

  private View viewBuild;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.recycleViewWeak = Utils.findRequiredViewAsType(source, R.id.recycle_view_weak, "field 'recycleViewWeak'", RecyclerView.class);
    target.tvNameApplied = Utils.findRequiredViewAsType(source, R.id.tv_name_applied, "field 'tvNameApplied'", TextView.class);
    target.tvScheduleApplied = Utils.findRequiredViewAsType(source, R.id.tv_schedule_applied, "field 'tvScheduleApplied'", TextView.class);
    target.tvNameGap = Utils.findRequiredViewAsType(source, R.id.tv_name_gap, "field 'tvNameGap'", TextView.class);
    target.tvScheduleGap = Utils.findRequiredViewAsType(source, R.id.tv_schedule_gap, "field 'tvScheduleGap'", TextView.class);
    target.tvNameSelect = Utils.findRequiredViewAsType(source, R.id.tv_name_select, "field 'tvNameSelect'", TextView.class);
    target.tvScheduleSelect = Utils.findRequiredViewAsType(source, R.id.tv_schedule_select, "field 'tvScheduleSelect'", TextView.class);
    target.tvNameMat = Utils.findRequiredViewAsType(source, R.id.tv_name_mat, "field 'tvNameMat'", TextView.class);
    target.tvScheduleMat = Utils.findRequiredViewAsType(source, R.id.tv_schedule_mat, "field 'tvScheduleMat'", TextView.class);
    target.proApplied = Utils.findRequiredViewAsType(source, R.id.pro_applied, "field 'proApplied'", BGAProgressBar.class);
    target.proGap = Utils.findRequiredViewAsType(source, R.id.pro_gap, "field 'proGap'", BGAProgressBar.class);
    target.proSelect = Utils.findRequiredViewAsType(source, R.id.pro_select, "field 'proSelect'", BGAProgressBar.class);
    target.proMat = Utils.findRequiredViewAsType(source, R.id.pro_mat, "field 'proMat'", BGAProgressBar.class);
    // The description string appears in the exception thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_btn_again, "method 'onViewClicked'");
    viewAgain = view;
    // The debouncing listener ignores further clicks that arrive in quick succession after one is
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, and the clicked view is the only argument that tells
        // them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_build, "method 'onViewClicked'");
    viewBuild = view;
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
    ReportFragment target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewWeak = null;
    target.tvNameApplied = null;
    target.tvScheduleApplied = null;
    target.tvNameGap = null;
    target.tvScheduleGap = null;
    target.tvNameSelect = null;
    target.tvScheduleSelect = null;
    target.tvNameMat = null;
    target.tvScheduleMat = null;
    target.proApplied = null;
    target.proGap = null;
    target.proSelect = null;
    target.proMat = null;

    // The anonymous listeners capture target, so removing them stops the buttons from keeping the
    // fragment reachable after unbind.
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewBuild.setOnClickListener(null);
    viewBuild = null;
  }
}
