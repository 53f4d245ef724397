/*
 * Connects WrongTopicDetailActivity's fields to its layout and routes clicks on the parse,
 * exercise, back and delete buttons to onViewClicked. The two-argument constructor looks up eight
 * fields and attaches four listeners, keeping each clicked view. Called once afterwards, unbind
 * nulls those fields and detaches the listeners.
 */
package com.seldalix.tongchengyixue.study;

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
import com.seldalix.tongchengyixue.weight.NoScrollWebView;

public class WrongTopicDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, and unbind throws once it is null.
     */
    private WrongTopicDetailActivity target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View view2131231524;
    private View view2131231521;
    private View view2131231021;
    private View view2131231519;

    @UiThread
    public WrongTopicDetailActivity_ViewBinding(WrongTopicDetailActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WrongTopicDetailActivity_ViewBinding(final WrongTopicDetailActivity target, View source) {
        this.target = target;
        View view;
        // Fields without a click handler are found and type-checked in one call, which throws if
        // the view is missing or has another type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.layParse = Utils.findRequiredViewAsType(source, R.id.lay_parse, "field 'layParse'", LinearLayout.class);
        // tv_btn_tell is bound as a field only; taps on it reach no handler here.
        target.tvBtnTell = Utils.findRequiredViewAsType(source, R.id.tv_btn_tell, "field 'tvBtnTell'", TextView.class);
        // A view that is both a field and a click target is found once, cast, then given its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_btn_parse, "field 'tvBtnParse' and method 'onViewClicked'");
        target.tvBtnParse = Utils.castView(view, R.id.tv_btn_parse, "field 'tvBtnParse'", TextView.class);
        view2131231524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_exercise, "field 'tvBtnExercise' and method 'onViewClicked'");
        target.tvBtnExercise = Utils.castView(view, R.id.tv_btn_exercise, "field 'tvBtnExercise'", TextView.class);
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
        // The layout id web_view is bound to the field webViewIssue.
        target.webViewIssue = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webViewIssue'", NoScrollWebView.class);
        target.webViewParse = Utils.findRequiredViewAsType(source, R.id.web_view_parse, "field 'webViewParse'", NoScrollWebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131231021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The delete button has no field; only its listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_btn_del, "method 'onViewClicked'");
        view2131231519 = view;
        // A click that arrives before the previous one has been handled is dropped, so a fast
        // double tap starts questionLike once.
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
        WrongTopicDetailActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind hits the exception above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.layParse = null;
        target.tvBtnTell = null;
        target.tvBtnParse = null;
        target.tvBtnExercise = null;
        target.tvAnswerType = null;
        target.webViewIssue = null;
        target.webViewParse = null;

        // Removing each listener ends its hold on the activity.
        view2131231524.setOnClickListener(null);
        view2131231524 = null;
        view2131231521.setOnClickListener(null);
        view2131231521 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131231519.setOnClickListener(null);
        view2131231519 = null;
    }
}
