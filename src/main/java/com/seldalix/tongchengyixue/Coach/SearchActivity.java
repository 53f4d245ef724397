/*
 * Searches books by name or isbn, together with filter fields inherited from
 * BaseSearchAndCollectionActivity, shows the results in a paged list and lets the user toggle
 * whether a book is collected. A fresh search can start from the launching intent (initData, or
 * onNewIntent when the activity is reused), from the search icon or keyboard action, or from the
 * inherited refreshView hook. Each of these calls network_search with type 1 and page 1, which
 * replaces the list and rebuilds the adapter. Reaching the end of the list calls it with type 2
 * and the page after pageBean, which appends to the adapter instead.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.GlobalAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.CollectBean;
import com.seldalix.tongchengyixue.model.SearchBookBean;
import com.seldalix.tongchengyixue.user_upload.UserUploadActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseSearchAndCollectionActivity implements View.OnClickListener {

    private EditText etSearch;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh_view;

    /**
     * Backs the list: type-1 results clear and refill it, and item clicks index into it by adapter
     * position.
     */
    private ArrayList<SearchBookBean.DataBean.ListBean> dataBeans = new ArrayList<>();
    private GlobalAdapter adapter;
    /**
     * The last page that had items; it stays null until the first non-empty result, so load-more
     * does nothing before then.
     */
    private SearchBookBean.DataBean pageBean;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-reads the new intent's extras and searches again from page 1.
        getData(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch = this.findViewById(R.id.et_search);
        refresh_view = this.findViewById(R.id.refresh_view);
        recyclerView = this.findViewById(R.id.mRecyclerview_choose_result);

        this.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSearch();
            }
        });
        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

        // Pull-to-refresh is off and only load-more is used, which is why finishRefresh ends only
        // load-more.
        refresh_view.setEnableRefresh(false);
        refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageBean != null) {
                    // For example, if pageNumber is 3, page 4 is requested with type 2 so it is
                    // appended.
                    network_search(2, pageBean.getPageNumber() + 1);
                }
            }
        });

        this.findViewById(R.id.comment_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UserUploadActivity.class);
            }
        });
    }

    @Override
    protected void setClcik() {
        super.setClcik();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED (such as a plain Enter key) triggers the search;
                // returning false leaves the default key handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    clickSearch();
                }
                return false;
            }
        });
    }

    /**
     * 搜索按钮点击
     */
    private void clickSearch() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before searching so it does not cover the results.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        bookName = etSearch.getText().toString();
        // The typed name is the query now: an isbn from an earlier scan no longer filters it.
        isbn = null;

        // Empty input only shows a toast and no request is sent.
        if (TextUtils.isEmpty(bookName)) {
            ToastUtils.showShort("请输入搜索内容");
        } else {
            RecyclerView view = this.findViewById(R.id.mRecyclerview_choose_result);
            // The adapter is detached and the backing list emptied so old results are not shown
            // while the new query runs; initRecly attaches a new adapter on success.
            view.setAdapter(null);

            dataBeans.clear();

            // Each filter tab that is currently selected has its own click handler run again
            // through callOnClick before the search is sent.
            if (tvLevel.isSelected()) {
                tvLevel.callOnClick();
            }
            if (tvSubject.isSelected()) {
                tvSubject.callOnClick();
            }
            if (tvTeachingMaterial.isSelected()) {
                tvTeachingMaterial.callOnClick();
            }

            network_search(1, 1);
        }
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        getData(intent);
    }

    private void getData(Intent intent) {
        // Both extras are read. When both are present, the isbn text ends up in the box because it
        // is set second, but both are still sent as filters.
        bookName = intent.getStringExtra("bookName");
        if (!TextUtils.isEmpty(bookName)) {
            etSearch.setText(bookName);
        }
        isbn = intent.getStringExtra("isbn");
        if (!TextUtils.isEmpty(isbn)) {
            etSearch.setText(isbn);
        }

        // The search runs even when neither extra is present, with a null name and a null isbn.
        network_search(1, 1);
    }

    private void network_search(final int type, int pagenum) {
        // Every filter field goes into the map even when null; HashMap accepts null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("grade", grade);
        map.put("isbn", isbn);
        map.put("levelValue", levelValue);
        map.put("name", bookName);
        map.put("semesterValue", semesterValue);
        map.put("subjectId", subjectId);
        map.put("teachingMaterialId", teachingMaterialId);

        tcyxManger.searchBook(map, pagenum, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // An error only stops the load-more indicator and leaves the current list
                // unchanged.
                finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                finishRefresh();
                SearchBookBean book = FastJsonTools.getBean(jsonObject.toString(), SearchBookBean.class);
                // A null bean, null data or empty list all count as no result.
                if (book != null
                        && book.getData() != null
                        && book.getData().getList().size() > 0) {
                    // pageBean changes only on non-empty pages. If page 3 was the last one with
                    // items and page 4 comes back empty, the next load-more asks for page 4 again.
                    pageBean = book.getData();
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_sousuo_null.setVisibility(View.GONE);

                    // A type-2 page is appended to the existing adapter. A type-1 result, or a
                    // type-2 result arriving before any adapter exists, replaces dataBeans and
                    // builds a new adapter.
                    if (type == 2 && adapter != null) {
                        adapter.addData(book.getData().getList());
                    } else {
                        dataBeans.clear();
                        dataBeans.addAll(book.getData().getList());
                        initRecly();
                    }
                } else {
                    // An empty load-more page keeps the current list visible; only a fresh search
                    // switches to the empty-result view.
                    if (type != 2) {
                        recyclerView.setVisibility(View.GONE);
                        rl_sousuo_null.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void finishRefresh() {
        // refresh_view is assigned only in initView, and this check covers a callback that runs
        // while it is still null.
        if (refresh_view != null) {
            refresh_view.finishLoadMore();
        }
    }

    @Override
    protected void refreshView() {
        network_search(1, 1);
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecly() {
        OnGlobalListener globalListener = new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder holder, T bean) {
                // The adapter is built over dataBeans, so each bound item is a ListBean.
                SearchBookBean.DataBean.ListBean dataBean = (SearchBookBean.DataBean.ListBean) bean;

                ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
                TextView tvSubject = (TextView) holder.getView(R.id.tv_subject);
                TextView tvLevel = (TextView) holder.getView(R.id.tv_level);

                tvLevel.setText(dataBean.getLevelName());
                tvSubject.setText(dataBean.getSubjectName());
                tvTitle.setText(dataBean.getName());
                tvInfo.setText(dataBean.getDescription());
                GlideUtils.loadImg(SearchActivity.this, dataBean.getBookCover().getUrl(), ivAvatar);

                // Clicks on these children go to the OnItemChildClickListener passed to initLiner
                // below.
                holder.addOnClickListener(R.id.iv_collect)
                        .addOnClickListener(R.id.lay_item);

                ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
                // The icon shows the collected flag, which clickLike sets before it rebinds the
                // row.
                if (dataBean.isCollected()) {
                    ivCollect.setBackgroundResource(R.drawable.shoucang_ok);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.shoucang);
                }
            }
        };

        adapter = RecyclerViewUtils.initLiner(this, recyclerView, R.layout.search_list_item, dataBeans, globalListener, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The collect icon toggles collection; the other registered child, lay_item, opens
                // CoachDetailActivity with the book's id.
                if (R.id.iv_collect == view.getId()) {
                    clickLike(dataBeans.get(position), adapter, position);
                } else {
                    Intent intent = new Intent(SearchActivity.this, CoachDetailActivity.class);
                    intent.putExtra("id", dataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void clickLike(final SearchBookBean.DataBean.ListBean bookBean, final BaseQuickAdapter adapter, final int position) {
        // One collect request serves both adding and removing; the text of the reply decides the
        // new state.
        tcyxManger.collect(bookBean.getId(), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ToastUtils.showShort(responeThrowable.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                CollectBean collectBean = FastJsonTools.getBean(jsonObject.toString(), CollectBean.class);
                ToastUtils.showShort(collectBean.getData());
                // The reply text is shown as a toast, and the book counts as collected only if
                // that text contains "已收藏". An empty reply or any other text marks it as not
                // collected.
                if (TextUtils.isEmpty(collectBean.getData()) || !collectBean.getData().contains("已收藏")) {
                    bookBean.setCollected(false);
                } else {
                    bookBean.setCollected(true);
                }

                // Only this row is rebound, so its collect icon updates without redrawing the
                // whole list.
                adapter.notifyItemChanged(position);
            }
        });
    }

}
