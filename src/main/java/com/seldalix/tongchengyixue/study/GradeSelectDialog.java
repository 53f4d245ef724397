/*
 * Shows a dialog listing textbook editions fetched from the server and passes the tapped
 * EditionBean.DataBean to the caller. The constructor builds the dialog and binds its views.
 * show(listener) stores the listener; only when the dialog is not already showing does it open the
 * dialog and request the editions, and the result replaces the list. A tap calls the listener and
 * dismisses; the close icon and cancel() dismiss without a callback.
 */
package com.seldalix.tongchengyixue.study;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.TextbookBookAdapter;
import com.seldalix.tongchengyixue.model.EditionBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;
import com.seldalix.tongchengyixue.weight.dialog.AlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeSelectDialog {
    private Activity activity;
    private AlertDialog dialog;
    private TextbookBookAdapter adapter;
    private OnClickListener onClickListener;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    protected RetrofitUtils mRetrofit;
    protected TCYXManger tcyxManger = new TCYXManger();

    public interface OnClickListener {
        void onClick(EditionBean.DataBean data);
    }

    public GradeSelectDialog(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).setContentView(R.layout.dialog_grade_select).create();
        // Binding must come before initView, which configures the bound recyclerview and
        // refreshLayout.
        ButterKnife.bind(this, dialog);
        // The API client is created once per dialog and reused for every fetch in getData.
        mRetrofit = RetrofitUtils.getInstance(activity).createBaseApi();
        initView();
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        dialog.dismiss();
    }

    private void initView() {
        adapter = new TextbookBookAdapter(R.layout.item_grade);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(adapter);
        // Only pull-to-refresh is turned off; the list is reloaded by reopening the dialog
        // instead.
        refreshLayout.setEnableRefresh(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Requires show() to have set onClickListener; the item is whichever DataBean the
                // latest successful fetch put at that position.
                onClickListener.onClick(GradeSelectDialog.this.adapter.getItem(position));
                dialog.dismiss();
            }
        });

    }


    private void getData() {
        tcyxManger.getEdition(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // On failure only a toast appears; the list keeps whatever an earlier fetch
                // loaded, or stays empty.
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                EditionBean editionBean =
                        FastJsonTools.getBean(jsonObject.toString(),
                                EditionBean.class);
                // setNewData replaces rather than appends, so each reopening shows only the latest
                // response.
                adapter.setNewData(editionBean.getData());
            }
        });
    }

    public void show(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        if (null != dialog && !dialog.isShowing()) {
            // Fetching only here means a show() on an already open dialog swaps the listener
            // without reloading.
            dialog.show();
            getData();
        }
    }

    public void cancel() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
