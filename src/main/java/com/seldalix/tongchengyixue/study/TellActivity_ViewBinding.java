/*
 * Binds TellActivity's two text views by id within a root view, and sends taps on the back and
 * exercise views to its onViewClicked. The constructor sets all fields and listeners. unbind
 * reverses this once.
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

public class TellActivity_ViewBinding implements Unbinder {
  private TellActivity target;

  private View viewBack;

  private View viewBtnExercise;

  @UiThread
  public TellActivity_ViewBinding(TellActivity target) {
    // By default the root is the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TellActivity_ViewBinding(final TellActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description if the id is missing or has the wrong
    // type.
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // A debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_exercise, "method 'onViewClicked'");
    viewBtnExercise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TellActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText1 = null;
    target.tvText2 = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnExercise.setOnClickListener(null);
    viewBtnExercise = null;
  }
}
