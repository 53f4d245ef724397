/*
 * Connects a CameraResultActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners to three views. unbind
 * later reverses both steps and may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;

public class CameraResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CameraResultActivity target;

  private View view2131231021;

  private View view2131231029;

  private View view2131231024;

  @UiThread
  public CameraResultActivity_ViewBinding(CameraResultActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraResultActivity_ViewBinding(final CameraResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvTopicSum = Utils.findRequiredViewAsType(source, R.id.tv_topic_sum, "field 'tvTopicSum'", TextView.class);
    target.layParseOver = Utils.findRequiredViewAsType(source, R.id.lay_parse_over, "field 'layParseOver'", RelativeLayout.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ImageView.class);
    target.view_grid_line = Utils.findRequiredView(source, R.id.view_grid_line, "field 'view_grid_line'");
    // The back, close and second back views all forward to one onViewClicked, passing the clicked
    // view so the activity can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    view2131231024 = view;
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
    CameraResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.relativeLayout = null;
    target.tvTopicSum = null;
    target.layParseOver = null;
    target.scanView = null;
    target.view_grid_line = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
