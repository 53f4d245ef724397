/*
 * Ties an ExplainFragment to the views under a given root. It fills the fragment's view fields and
 * attaches debounced click listeners to the choose row, the sync image and the choice image.
 * unbind later nulls the fields and removes those listeners. There is no decor-view constructor
 * here, so the caller must pass the fragment's inflated root, and unbind may run only once.
 */
package com.seldalix.tongchengyixue.explain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.AutoScaleWidthImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class ExplainFragment_ViewBinding implements Unbinder {
  private ExplainFragment target;

  private View view2131231164;

  private View view2131231092;

  private View view2131231533;

  @UiThread
  public ExplainFragment_ViewBinding(final ExplainFragment target, View source) {
    this.target = target;

    View view;
    target.tvNj = Utils.findRequiredViewAsType(source, R.id.tv_nj, "field 'tvNj'", TextView.class);
    // A view that is both a field and a click target is found once as a plain view. castView then
    // checks its type for the field, while the untyped view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'onViewClicked'");
    target.llChoose = Utils.castView(view, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked with the clicked view, which the
        // fragment switches on by id.
        target.onViewClicked(p0);
      }
    });
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sync, "field 'ivSync' and method 'onViewClicked'");
    target.ivSync = Utils.castView(view, R.id.iv_sync, "field 'ivSync'", AutoScaleWidthImageView.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = Utils.castView(view, R.id.tv_choice, "field 'tvChoice'", AutoScaleWidthImageView.class);
    view2131231533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // These fields are valid only between this constructor and unbind. The fragment checks
    // layRefreshView and bannerHome for null in callbacks that can arrive later.
    target.layRefreshView = Utils.findRequiredViewAsType(source, R.id.lay_refresh_view, "field 'layRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNj = null;
    target.llChoose = null;
    target.bannerHome = null;
    target.ivSync = null;
    target.tvChoice = null;
    target.recycleView = null;
    target.layRefreshView = null;

    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231533.setOnClickListener(null);
    view2131231533 = null;
  }
}
