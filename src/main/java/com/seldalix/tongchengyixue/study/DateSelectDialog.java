/*
 * Shows a dialog listing dates from TimeUtils.getCurr7Day() and hands the tapped date string to
 * the caller. The constructor builds the dialog, binds its views, then fills the list once.
 * show(listener) stores the listener and opens the dialog, and a tap on an item calls that
 * listener and closes the dialog. The close icon and cancel() only dismiss, without calling the
 * listener.
 */
package com.seldalix.tongchengyixue.study;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.DateDialogAdapter;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.TimeUtils;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DateSelectDialog {
    private Activity activity;
    private AlertDialog dialog;
    private DateDialogAdapter adapter;
    private OnClickListener onClickListener;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.txt_title)
    TextView
            txt_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    protected RetrofitUtils mRetrofit;
    protected TCYXManger tcyxManger = new TCYXManger();

    public interface OnClickListener {
        void onClick(String data);
    }

    public DateSelectDialog(Activity activity) {
        this.activity = activity;
        // Reuses the grade-selection layout, so the title is overwritten below to show this
        // dialog's own heading.
        dialog = new AlertDialog.Builder(activity).setContentView(R.layout.dialog_grade_select).create();
        // Binding must come before the title is set and initView runs, because both use the bound
        // view fields.
        ButterKnife.bind(this, dialog);
        mRetrofit = RetrofitUtils.getInstance(activity).createBaseApi();
        txt_title.setText("日期选择");
        initView();
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        dialog.dismiss();
    }

    private void initView() {
        adapter = new DateDialogAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the list never changes after this initial
        // fill.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter.setNewData(TimeUtils.getCurr7Day());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on show() having set onClickListener; the item is one of the Strings
                // given to setNewData.
                onClickListener.onClick(DateSelectDialog.this.adapter.getItem(position));
                dialog.dismiss();
            }
        });

    }

    public void show(OnClickListener onClickListener) {
        // The listener is replaced on every call, even when the dialog is already showing, so the
        // latest caller receives the next selection.
        this.onClickListener = onClickListener;
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
