/*
 * Connects ListVideoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, fills the activity's fields and wires ll_open and ll_back to
 * onViewClicked. unbind clears the same fields and listeners, and it may run only once.
 */
package com.seldalix.tongchengyixue.Coach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class ListVideoActivity_ViewBinding implements Unbinder {
  private ListVideoActivity target;

  private View view2131231171;

  private View view2131231162;

  @UiThread
  public ListVideoActivity_ViewBinding(ListVideoActivity target) {
    // With no explicit root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListVideoActivity_ViewBinding(final ListVideoActivity target, View source) {
    this.target = target;

    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", ListView.class);
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
    target.activityListVideo = Utils.findRequiredViewAsType(source, R.id.activity_list_video, "field 'activityListVideo'", RelativeLayout.class);
    target.tvAddErr = Utils.findRequiredViewAsType(source, R.id.tv_add_err, "field 'tvAddErr'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // or method that needed it.
    view2131231171 = Utils.findRequiredView(source, R.id.ll_open, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeated clicks before passing them on to
    // onViewClicked.
    view2131231171.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131231162 = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131231162.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
    target.videoFullContainer = null;
    target.activityListVideo = null;
    target.tvAddErr = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
  }
}
