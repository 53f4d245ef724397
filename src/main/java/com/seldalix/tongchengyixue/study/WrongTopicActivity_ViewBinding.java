/*
 * Connects WrongTopicActivity's fields to its layout and sends clicks on the three tabs, the back
 * icon and the retry button to onViewClicked. The two-argument constructor does all the binding
 * and keeps each clicked view in a field. unbind must then be called once to clear the activity's
 * fields and detach every listener.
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

public class WrongTopicActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private WrongTopicActivity target;

    /**
     * One field per view that has a click listener, held only so unbind can remove that listener.
     */
    private View view2131231625;
    private View view2131231611;
    private View view2131231574;
    private View view2131231021;
    private View view2131231526;

    @UiThread
    public WrongTopicActivity_ViewBinding(WrongTopicActivity target) {
        // Looks views up from the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WrongTopicActivity_ViewBinding(final WrongTopicActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the message names the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_mat, "field 'tvMat' and method 'onViewClicked'");
        target.tvMat = Utils.castView(view, R.id.tv_mat, "field 'tvMat'", TextView.class);
        view2131231625 = view;
        // The debouncing listener ignores a further click that arrives before the previous one has
        // been handled, so a quick double tap calls onViewClicked once.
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
        // The pager gets no listener here, so no view field is kept for it.
        target.layViewPage = Utils.findRequiredViewAsType(source, R.id.lay_view_page, "field 'layViewPage'", ViewPager.class);
        // The back icon and the retry button have no activity field; only their listeners are
        // bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131231021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_remake, "method 'onViewClicked'");
        view2131231526 = view;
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
        WrongTopicActivity target = this.target;
        // Calling unbind twice throws rather than acting on view fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMat = null;
        target.tvLag = null;
        target.tvEn = null;
        target.layViewPage = null;

        // Detaching each listener drops its reference to the activity, which it holds through
        // target.
        view2131231625.setOnClickListener(null);
        view2131231625 = null;
        view2131231611.setOnClickListener(null);
        view2131231611 = null;
        view2131231574.setOnClickListener(null);
        view2131231574 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131231526.setOnClickListener(null);
        view2131231526 = null;
    }
}
