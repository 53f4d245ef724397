/*
 * Lists all books the user has collected in a grid, reusing the same layout as the subject book
 * list with a fixed title. One unpaged getCollect request fills the grid. The loading dialog is
 * dismissed whether the request succeeds or fails, and tapping a book opens CoachDetailActivity
 * with its id.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.GlobalAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.CollectListBean;
import com.seldalix.tongchengyixue.model.SearchBookBean;
import com.seldalix.tongchengyixue.model.SubBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity {
    private RecyclerView mRecylerView;
    private ArrayList<SubBean.DataBean> list;
    private String id;
    private TextView tv_title;
    private SmartRefreshLayout refresh_view;
    private SearchBookBean.DataBean pageBean;
    private GlobalAdapter adapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        mRecylerView = (RecyclerView) findViewById(R.id.rv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        refresh_view = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        list = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        tv_title.setText("图书列表-我的收藏");
        // Both indicators are ended at once, and no load-more listener is attached, so the whole
        // collection comes from one request without paging.
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        network();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_more;
    }

    private void network() {
        // The dialog shown here is dismissed on both callbacks, so it never stays up after the
        // request ends.
        showLoadDialog();

        tcyxManger.getCollect(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                MyCollectionActivity.this.dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                CollectListBean bean = FastJsonTools.getBean(t.toString(), CollectListBean.class);
                LogUtils.e(t.toString());
                // When there is no data, no adapter is built and the grid stays empty, but the
                // dialog is still dismissed below.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    initRecly(bean.getData());
                }
                MyCollectionActivity.this.dismissDialog();
            }
        });

    }

    /**
     * The parameter hides the field of the same name, so the grid is built from the server's
     * collection list.
     */
    private void initRecly(List<CollectListBean.DataBean> list) {
        adapter = RecyclerViewUtils.initGrid(this, mRecylerView, R.layout.coodlist_item2, list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                CollectListBean.DataBean dataBean = (CollectListBean.DataBean) item;
                final ImageView imageView = helper.getView(R.id.iv_fm);
                final TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(dataBean.getName());
                GlideUtils.loadImg(MyCollectionActivity.this, dataBean.getBookCover().getUrl(), imageView);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCollectionActivity.this, CoachDetailActivity.class);
                // The id is taken from the adapter's data at the clicked position and sent as the
                // "id" extra.
                intent.putExtra("id", ((CollectListBean.DataBean) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        }, 3);
    }

}
