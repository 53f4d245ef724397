/*
 * Wires SyncExerciseActivity to its layout. The three tab TextViews and the ViewPager become
 * fields. The tabs, the back icon and the wrong-topic and record buttons all get click listeners
 * that call onViewClicked(View), which switches on the view's id. Each clicked view is held in a
 * field so unbind can remove its listener. Construction must follow setting the content view,
 * because required lookups fail for missing ids. unbind clears the fields and then the listeners,
 * and it refuses a second call.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class SyncExerciseActivity_ViewBinding implements Unbinder {
  private SyncExerciseActivity target;

  private View view2131231625;

  private View view2131231611;

  private View view2131231574;

  private View view2131231021;

  private View view2131231531;

  private View view2131231525;

  @UiThread
  public SyncExerciseActivity_ViewBinding(SyncExerciseActivity target) {
    // The one-argument form searches from the window's decor view, which contains the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncExerciseActivity_ViewBinding(final SyncExerciseActivity target, View source) {
    this.target = target;

    View view;
    // Each tab view is both a field and a click target, so one lookup feeds both castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_mat, "field 'tvMat' and method 'onViewClicked'");
    target.tvMat = Utils.castView(view, R.id.tv_mat, "field 'tvMat'", TextView.class);
    view2131231625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lag, "field 'tvLag' and method 'onViewClicked'");
    target.tvLag = Utils.castView(view, R.id.tv_lag, "field 'tvLag'", TextView.class);
    view2131231611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_en, "field 'tvEn' and method 'onViewClicked'");
    target.tvEn = Utils.castView(view, R.id.tv_en, "field 'tvEn'", TextView.class);
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is only assigned; it gets no click handler.
    target.layViewPage = Utils.findRequiredViewAsType(source, R.id.lay_view_page, "field 'layViewPage'", ViewPager.class);
    // These three views have no fields, so the stored reference is the only handle unbind has to
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_wrong, "method 'onViewClicked'");
    view2131231531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_record, "method 'onViewClicked'");
    view2131231525 = view;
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
    SyncExerciseActivity target = this.target;
    // Nulling target before clearing the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMat = null;
    target.tvLag = null;
    target.tvEn = null;
    target.layViewPage = null;

    // Each removal makes the view drop the listener that references the activity.
    view2131231625.setOnClickListener(null);
    view2131231625 = null;
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
  }
}
