/*
 * Wires a StudyReportActivity to its layout. The constructor looks up seven required views and
 * stores them in the activity's fields. It then attaches click listeners to the back icon and the
 * two text buttons; all three forward to the activity's single onViewClicked(View), which can
 * switch on the clicked view's id. The three clicked views are kept in fields so unbind can later
 * detach their listeners. Binding must run once the content view exists, and unbind may run only
 * once, because a second call throws.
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

public class StudyReportActivity_ViewBinding implements Unbinder {
  private StudyReportActivity target;

  private View view2131231021;

  private View view2131231522;

  private View view2131231521;

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target) {
    // Searching from the window's decor view lets lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type, and the third
   * argument names the field or method in that error message.
   */
  @UiThread
  public StudyReportActivity_ViewBinding(final StudyReportActivity target, View source) {
    this.target = target;

    View view;
    target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.iv_star_icon, "field 'ivStarIcon'", ImageView.class);
    target.tvStarSum = Utils.findRequiredViewAsType(source, R.id.tv_star_sum, "field 'tvStarSum'", TextView.class);
    target.tvDifficultyTime = Utils.findRequiredViewAsType(source, R.id.tv_difficulty_time, "field 'tvDifficultyTime'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.recycleViewRefer = Utils.findRequiredViewAsType(source, R.id.recycle_view_refer, "field 'recycleViewRefer'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // This view has no field of its own; its reference is held only so unbind can clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231021 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_explain, "method 'onViewClicked'");
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_exercise, "method 'onViewClicked'");
    view2131231521 = view;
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
    StudyReportActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail fast with
    // IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStarIcon = null;
    target.tvStarSum = null;
    target.tvDifficultyTime = null;
    target.recycleView = null;
    target.recycleViewRefer = null;
    target.tvTitle = null;
    target.tvTip = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so views
    // that outlive the binding do not keep it alive.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
  }
}
