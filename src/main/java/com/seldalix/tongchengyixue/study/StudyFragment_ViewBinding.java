/*
 * Connects StudyFragment to its layout. The constructor looks up each view the fragment uses by id
 * and stores it in the fragment's fields. It also attaches click listeners that send seven ids to
 * onViewClicked. unbind reverses this by clearing the fragment's fields and the listeners so the
 * views can be released, and it can succeed only once.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.seldalix.tongchengyixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private StudyFragment target;

  /**
   * These views are kept only so unbind can later detach their click listeners.
   */
  private View layMatView;
  private View layLagView;
  private View layEnView;
  private View tvBtnSyncView;
  private View tvBtnChoiceView;
  private View tvBtnRecordView;
  private View layBtnMoreView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected class. The quoted text names the field in that error message.
    target.tvNj = Utils.findRequiredViewAsType(source, R.id.tv_nj, "field 'tvNj'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNameMat = Utils.findRequiredViewAsType(source, R.id.tv_name_mat, "field 'tvNameMat'", TextView.class);
    target.proMat = Utils.findRequiredViewAsType(source, R.id.pro_mat, "field 'proMat'", BGAProgressBar.class);
    target.proLag = Utils.findRequiredViewAsType(source, R.id.pro_lag, "field 'proLag'", BGAProgressBar.class);
    target.proEn = Utils.findRequiredViewAsType(source, R.id.pro_en, "field 'proEn'", BGAProgressBar.class);
    target.tvScheduleMat = Utils.findRequiredViewAsType(source, R.id.tv_schedule_mat, "field 'tvScheduleMat'", TextView.class);
    target.tvLag = Utils.findRequiredViewAsType(source, R.id.tv_lag, "field 'tvLag'", TextView.class);
    target.tvScheduleLag = Utils.findRequiredViewAsType(source, R.id.tv_schedule_lag, "field 'tvScheduleLag'", TextView.class);
    target.tvNameEn = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'tvNameEn'", TextView.class);
    target.tvScheduleEn = Utils.findRequiredViewAsType(source, R.id.tv_schedule_en, "field 'tvScheduleEn'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layHasData = Utils.findRequiredViewAsType(source, R.id.lay_has_data, "field 'layHasData'", RelativeLayout.class);
    target.layNoData = Utils.findRequiredViewAsType(source, R.id.lay_no_data, "field 'layNoData'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    // Each clickable view gets its own listener, but all seven call the same onViewClicked, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.lay_mat, "method 'onViewClicked'");
    layMatView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a quick double tap does not start
    // the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_lag, "method 'onViewClicked'");
    layLagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_en, "method 'onViewClicked'");
    layEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sync, "method 'onViewClicked'");
    tvBtnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_choice, "method 'onViewClicked'");
    tvBtnChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_record, "method 'onViewClicked'");
    tvBtnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_btn_more, "method 'onViewClicked'");
    layBtnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // target is cleared first, so a repeated call hits this check and throws instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are released. Any later
    // use of these fields in the fragment fails with a NullPointerException.
    target.tvNj = null;
    target.tvDate = null;
    target.tvNameMat = null;
    target.proMat = null;
    target.proLag = null;
    target.proEn = null;
    target.tvScheduleMat = null;
    target.tvLag = null;
    target.tvScheduleLag = null;
    target.tvNameEn = null;
    target.tvScheduleEn = null;
    target.tvContent = null;
    target.layHasData = null;
    target.layNoData = null;
    target.refreshView = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    layMatView.setOnClickListener(null);
    layMatView = null;
    layLagView.setOnClickListener(null);
    layLagView = null;
    layEnView.setOnClickListener(null);
    layEnView = null;
    tvBtnSyncView.setOnClickListener(null);
    tvBtnSyncView = null;
    tvBtnChoiceView.setOnClickListener(null);
    tvBtnChoiceView = null;
    tvBtnRecordView.setOnClickListener(null);
    tvBtnRecordView = null;
    layBtnMoreView.setOnClickListener(null);
    layBtnMoreView = null;
  }
}
