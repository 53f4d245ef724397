/*
 * Connects a ProtocolActivity to its layout. The constructor finds three required text views,
 * stores them in the activity's fields, and wires the tv_left_title view so that a click calls
 * target.onViewClicked(). unbind() undoes this once: it nulls those fields and removes the
 * listener.
 */
package com.seldalix.tongchengyixue.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(). A null value means the bindings were already cleared.
   */
  private ProtocolActivity target;

  private View view2131231021;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_txt_title, "field 'tvTxtTitle'", TextView.class);
    target.tvTxtContent = Utils.findRequiredViewAsType(source, R.id.tv_txt_content, "field 'tvTxtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_title, "method 'onViewClicked'");
    view2131231021 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // A second call to unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTxtTitle = null;
    target.tvTxtContent = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
  }
}
