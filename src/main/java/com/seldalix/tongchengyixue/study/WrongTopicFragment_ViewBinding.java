/*
 * Looks up the fragment's list, refresh layout and empty-text views by id in the given root and
 * assigns them to its fields; unbind clears those fields again. Unbinding a second time throws
 * instead of clearing twice.
 */
package com.seldalix.tongchengyixue.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WrongTopicFragment_ViewBinding implements Unbinder {
  private WrongTopicFragment target;

  @UiThread
  public WrongTopicFragment_ViewBinding(WrongTopicFragment target, View source) {
    this.target = target;

    target.recyMistake = Utils.findRequiredViewAsType(source, R.id.recy_mistake, "field 'recyMistake'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongTopicFragment target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call lands on this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyMistake = null;
    target.refreshView = null;
    target.tv_empty = null;
  }
}
