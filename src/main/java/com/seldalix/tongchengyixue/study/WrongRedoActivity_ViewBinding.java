/*
 * Connects WrongRedoActivity to its layout. The constructor finds eleven views by id under a
 * source view and stores them in the activity's fields. It gives five of those views a debounced
 * click listener that forwards to onViewClicked. unbind undoes both steps, nulling the fields and
 * removing the listeners, so it must come after binding and only once. The five listened views are
 * kept in this object because iv_back has no activity field to reach it through.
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

/**
 * Binds WrongRedoActivity's annotated fields and routes the listed clicks to onViewClicked.
 */
public class WrongRedoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on that.
   */
  private WrongRedoActivity target;

  /**
   * Each view that was given a listener, held so unbind can remove it even after the activity's
   * fields are cleared.
   */
  private View parseClickView;
  private View likeClickView;
  private View cardClickView;
  private View nextClickView;
  private View backClickView;

  @UiThread
  public WrongRedoActivity_ViewBinding(WrongRedoActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the decor view
   * here.
   */
  @UiThread
  public WrongRedoActivity_ViewBinding(final WrongRedoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has another type, naming the field in the
    // message.
    target.cvOffDutyTime = Utils.findRequiredViewAsType(source, R.id.cv_off_duty_time, "field 'cvOffDutyTime'", Chronometer.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // Clickable views are found first and cast second, so a missing id and a wrong type give
    // separate messages, the first naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_parse, "field 'tvParse' and method 'onViewClicked'");
    target.tvParse = Utils.castView(view, R.id.tv_parse, "field 'tvParse'", TextView.class);
    parseClickView = view;
    // Debounced: a click that arrives right after another one handled by ButterKnife is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call this same method, which must tell them apart, for example by p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    // tv_like is bound and clickable even though init hides it.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.layParse = Utils.findRequiredViewAsType(source, R.id.lay_parse, "field 'layParse'", LinearLayout.class);
    target.webViewIssue = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webViewIssue'", NoScrollWebView.class);
    target.webViewParse = Utils.findRequiredViewAsType(source, R.id.web_view_parse, "field 'webViewParse'", NoScrollWebView.class);
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_card, "field 'tvBtnCard' and method 'onViewClicked'");
    target.tvBtnCard = Utils.castView(view, R.id.tv_btn_card, "field 'tvBtnCard'", TextView.class);
    cardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "field 'tvBtnNext' and method 'onViewClicked'");
    target.tvBtnNext = Utils.castView(view, R.id.tv_btn_next, "field 'tvBtnNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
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
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    WrongRedoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven fields set in the constructor are cleared; afterwards they read as null in
    // the activity.
    target.cvOffDutyTime = null;
    target.recycleView = null;
    target.tvParse = null;
    target.tvLike = null;
    target.layParse = null;
    target.webViewIssue = null;
    target.webViewParse = null;
    target.tvAnswerType = null;
    target.tvAnswerSum = null;
    target.tvBtnCard = null;
    target.tvBtnNext = null;

    // Clearing listeners drops the views' references to the activity.
    parseClickView.setOnClickListener(null);
    parseClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
