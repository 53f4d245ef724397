/*
 * Looks up MistakeChildFragment's list, refresh layout and empty-text view in the inflated layout,
 * puts them in the fragment's fields when constructed, and clears those fields on unbind.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldalix.tongchengyixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MistakeChildFragment_ViewBinding implements Unbinder {
  private MistakeChildFragment target;

  @UiThread
  public MistakeChildFragment_ViewBinding(MistakeChildFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the source view; the quoted field name is used in the
    // error raised when it does not.
    target.recyMistake = Utils.findRequiredViewAsType(source, R.id.recy_mistake, "field 'recyMistake'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeChildFragment target = this.target;
    // Nulling target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyMistake = null;
    target.refreshView = null;
    target.tvEmpty = null;
  }
}
