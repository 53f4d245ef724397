/*
 * Binds DifficultyActivity's picker, name text and result text, and sends clicks on the back icon,
 * answer button and help icon to the activity's onViewClicked(View), which tells them apart by id.
 * Each lookup is required, so the layout must contain all six ids. unbind() clears the fields and
 * listeners and throws on a second call.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.scrollpicker.view.ScrollPickerView;

public class DifficultyActivity_ViewBinding implements Unbinder {
  private DifficultyActivity target;

  private View ivBackView;

  private View tvBtnAnswerView;

  private View ivIssueView;

  @UiThread
  public DifficultyActivity_ViewBinding(DifficultyActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DifficultyActivity_ViewBinding(final DifficultyActivity target, View source) {
    this.target = target;

    target.scrollPickerView = Utils.findRequiredViewAsType(source, R.id.scroll_picker_view, "field 'scrollPickerView'", ScrollPickerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudyResult = Utils.findRequiredViewAsType(source, R.id.tv_study_result, "field 'tvStudyResult'", TextView.class);
    View view;
    // These three views have no fields on the activity; their references are kept here only so
    // unbind() can remove the listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the previous click's post to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_answer, "method 'onViewClicked'");
    tvBtnAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_issue, "method 'onViewClicked'");
    ivIssueView = view;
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
    DifficultyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail at the check above.
    this.target = null;

    target.scrollPickerView = null;
    target.tvName = null;
    target.tvStudyResult = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBtnAnswerView.setOnClickListener(null);
    tvBtnAnswerView = null;
    ivIssueView.setOnClickListener(null);
    ivIssueView = null;
  }
}
