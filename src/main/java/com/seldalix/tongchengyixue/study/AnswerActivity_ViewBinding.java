/*
 * Binds ten fields of AnswerActivity to views by id. It routes clicks on the parse, like, next,
 * back and card views to the single onViewClicked method, which tells them apart by the view's id.
 * Each clickable view is kept in its own field so unbind can remove its listener. unbind nulls the
 * target's fields and listeners and throws if called a second time.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * These five references exist only so unbind can detach the listeners. iv_back and tv_btn_card
   * have no matching field on the activity.
   */
  private View viewParse;

  private View viewLike;

  private View viewBtnNext;

  private View viewBack;

  private View viewBtnCard;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    target.cvOffDutyTime = Utils.findRequiredViewAsType(source, R.id.cv_off_duty_time, "field 'cvOffDutyTime'", Chronometer.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    View view;
    // tv_parse is both a bound field and a click source, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_parse, "field 'tvParse' and method 'onViewClicked'");
    target.tvParse = Utils.castView(view, R.id.tv_parse, "field 'tvParse'", TextView.class);
    viewParse = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been let
    // through on the main thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layParse = Utils.findRequiredViewAsType(source, R.id.lay_parse, "field 'layParse'", LinearLayout.class);
    // The layout id web_view maps to webViewIssue, not to a field named after the id.
    target.webViewIssue = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webViewIssue'", NoScrollWebView.class);
    target.webViewParse = Utils.findRequiredViewAsType(source, R.id.web_view_parse, "field 'webViewParse'", NoScrollWebView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "field 'tvBtnNext' and method 'onViewClicked'");
    target.tvBtnNext = Utils.castView(view, R.id.tv_btn_next, "field 'tvBtnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is looked up only to attach the click listener. The activity keeps no field
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_card, "method 'onViewClicked'");
    viewBtnCard = view;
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
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvOffDutyTime = null;
    target.recycleView = null;
    target.tvParse = null;
    target.tvLike = null;
    target.layParse = null;
    target.webViewIssue = null;
    target.webViewParse = null;
    target.tvAnswerType = null;
    target.tvAnswerSum = null;
    target.tvBtnNext = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // listener objects that point at the activity.
    viewParse.setOnClickListener(null);
    viewParse = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnCard.setOnClickListener(null);
    viewBtnCard = null;
  }
}
