/*
 * Links a CameraFragment to its inflated views: it stores the ripple view in wrvWater and routes
 * clicks on it and on the guide button to onViewClicked. unbind undoes this by clearing the field
 * and both listeners, and it refuses to run twice.
 */
package com.seldalix.tongchengyixue.camera_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.WaterRippleView;

public class CameraFragment_ViewBinding implements Unbinder {
    private CameraFragment target;

    private View wrvWaterView;
    private View layBtnGuideView;

    @UiThread
    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.wrv_water, "field 'wrvWater' and method 'onViewClicked'");
        target.wrvWater = Utils.castView(view, R.id.wrv_water, "field 'wrvWater'", WaterRippleView.class);
        wrvWaterView = view;
        // The debouncing listener drops clicks that arrive too soon after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_btn_guide, "method 'onViewClicked'");
        layBtnGuideView = view;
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
        CameraFragment target = this.target;
        // A null target marks the binding as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wrvWater = null;

        wrvWaterView.setOnClickListener(null);
        wrvWaterView = null;
        layBtnGuideView.setOnClickListener(null);
        layBtnGuideView = null;
    }
}
