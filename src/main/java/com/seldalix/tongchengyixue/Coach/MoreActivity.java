/*
 * Shows a paged grid of books for one subject, taking the subject id and display name from the
 * intent extras "id" and "name". network_search combines the stored selection from
 * SharedPreferences with the subject id into a filter and asks tcyxManger.searchBook for one page.
 * The first page builds the adapter, and each load-more page is appended to it. pageBean keeps the
 * last non-empty page, and the next page number is derived from it. Tapping a book opens
 * CoachDetailActivity with that book's id.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.GlobalAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.SearchBookBean;
import com.seldalix.tongchengyixue.model.SubBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
    private RecyclerView mRecylerView;
    private ArrayList<SubBean.DataBean> list;
    private String id;
    private TextView tv_title;
    private SmartRefreshLayout refresh_view;
    /**
     * Last page that came back with at least one book; load-more reads its page number to choose
     * the next request.
     */
    private SearchBookBean.DataBean pageBean;
    /**
     * Adapter created by initRecly1 for the first page; later pages are appended to it instead of
     * replacing it.
     */
    private GlobalAdapter adapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        mRecylerView = (RecyclerView) findViewById(R.id.rv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        refresh_view = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        list = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        // String.concat throws a NullPointerException when the "name" extra is absent, so callers
        // must always pass it.
        tv_title.setText("图书列表-".concat(getIntent().getStringExtra("name")));
        refresh_view.finishRefresh();
        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageBean stays null until a non-empty page arrives, so load-more only ends its
                // indicator before then. Otherwise it asks for the last received page + 1, e.g.
                // after page 2 it requests page 3.
                if (pageBean != null) {
                    network_search(2, pageBean.getPageNumber() + 1);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // The first page is requested with where = 1, so the loading dialog is shown and the grid
        // is built from scratch.
        network_search(1, 1);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_more;
    }

    @Deprecated
    private void netWork() {

        String teachingMaterialId = SPUtils.getInstance().getString("jf_teachingMaterialId");
        String levelValue = SPUtils.getInstance().getString("jf_levelValue");
        String grade = SPUtils.getInstance().getString("jf_grade");
        String semesterValue = SPUtils.getInstance().getString("jf_semesterValue");
        showLoadDialog();
        tcyxManger.subject(String.valueOf(teachingMaterialId), String.valueOf(levelValue), String.valueOf(grade), String.valueOf(semesterValue), id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                LogUtils.e(t.toString());
                SubBean bean = FastJsonTools.getBean(t.toString(), SubBean.class);

                list.addAll(bean.getData());
                dismissDialog();
                initRecly();
            }
        });
    }

    // where == 2 means loading the next page
    private void network_search(final int where, int pageNumber) {
        // Load-more requests rely on the footer indicator of the refresh layout, so the full
        // loading dialog is shown only for the initial load.
        if (where != 2)
            showLoadDialog();
        String teachingMaterialId = SPUtils.getInstance().getString("jf_teachingMaterialId");
        String levelValue = SPUtils.getInstance().getString("jf_levelValue");
        String grade = SPUtils.getInstance().getString("jf_grade");
        String semesterValue = SPUtils.getInstance().getString("jf_semesterValue");

        // The filter sends the four stored selection values plus the subject id; the page number
        // travels as a separate argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        map.put("levelValue", levelValue);
        map.put("semesterValue", semesterValue);
        map.put("teachingMaterialId", teachingMaterialId);
        map.put("subjectId", id);

        tcyxManger.searchBook(map, pageNumber, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failed page leaves pageBean unchanged, so the next load-more asks for the same
                // page number again.
                MoreActivity.this.finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                MoreActivity.this.finishRefresh();
                SearchBookBean bean = FastJsonTools.getBean(t.toString(), SearchBookBean.class);
                // An empty page changes nothing. For example, if page 3 comes back empty while
                // pageBean still holds page 2, the next load-more requests page 3 again.
                if (bean != null && bean.getData() != null && bean.getData().getList().size() > 0) {
                    pageBean = bean.getData();
                    // A load-more response only appends when an adapter already exists; otherwise
                    // it falls back to building the grid from this page.
                    if (where == 2 && adapter != null) {
                        adapter.addData(bean.getData().getList());
                    } else {
                        initRecly1(bean.getData().getList());
                    }
                }
            }
        });
    }

    /**
     * Called on both outcomes. It dismisses the dialog even for load-more, where none was shown,
     * and always ends the load-more indicator so the footer does not keep spinning.
     */
    private void finishRefresh() {
        dismissDialog();
        if (refresh_view != null) {
            refresh_view.finishLoadMore();
        }
    }

    /**
     * Each call replaces the recycler's adapter with one built from the given page and stores it
     * for later appends.
     */
    private void initRecly1(List<SearchBookBean.DataBean.ListBean> list) {
        adapter = RecyclerViewUtils.initGrid(this, mRecylerView, R.layout.coodlist_item2, list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                SearchBookBean.DataBean.ListBean dataBean = (SearchBookBean.DataBean.ListBean) item;
                final ImageView imageView = helper.getView(R.id.iv_fm);
                final TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(dataBean.getName());
                GlideUtils.loadImg(MoreActivity.this, dataBean.getBookCover().getUrl(), imageView);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MoreActivity.this, CoachDetailActivity.class);
                // The book is looked up in the adapter's own data, so positions stay correct after
                // more pages have been appended.
                intent.putExtra("id", ((SearchBookBean.DataBean.ListBean) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        }, 3);
    }

    @Deprecated
    private void initRecly() {
        RecyclerViewUtils.initGrid(this, mRecylerView, R.layout.coodlist_item2, list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                SubBean.DataBean dataBean = (SubBean.DataBean) item;
                final ImageView imageView = helper.getView(R.id.iv_fm);
                final TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(dataBean.getName());
                GlideUtils.loadImg(MoreActivity.this, dataBean.getBookCover().getUrl(), imageView);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(list.get(position).getId());
                Intent intent = new Intent(MoreActivity.this, CoachDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        }, 3);
    }
}
