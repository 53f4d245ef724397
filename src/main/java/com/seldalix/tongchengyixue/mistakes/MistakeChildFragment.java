/*
 * One subject page of the mistake collection: it shows a paged list of collected mistakes for its
 * subject id and opens the related exercise on tap. Nothing loads until setSubjectId supplies an
 * id. Every load goes through bookPageInfoCollect, whose mode says how to apply the page: 1 builds
 * a new list, 2 appends for load-more, and 3 replaces for pull-to-refresh. pageBean keeps the last
 * page received so load-more can ask for the next one, and the adapter, once built, is reused
 * until mode 1 builds another.
 */
package com.seldalix.tongchengyixue.mistakes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.Coach.ListVideoActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.base.GlobalAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.MistakeBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MistakeChildFragment extends BaseFragment {

    private static String KEY_PRAM_TYPE = "type";

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recy_mistake)
    RecyclerView recyMistake;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    private int type;
    private String subjectId; //科目Id
    /**
     * Last page returned by the server. It is replaced on every successful load, so after a
     * refresh the next load-more asks for page 2.
     */
    private MistakeBean.DataBean pageBean;
    private GlobalAdapter adapter;
    protected TCYXManger tcyxManger = new TCYXManger();

    public MistakeChildFragment() {
    }

    /**
     * The type goes into the arguments bundle so the value is restored if the system recreates the
     * fragment.
     */
    public static MistakeChildFragment newInstance(int type) {
        MistakeChildFragment mistakeFragment = new MistakeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRAM_TYPE, type);
        mistakeFragment.setArguments(bundle);
        return mistakeFragment;
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_mistake_child;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 in mode 3, which builds the list if there is none yet.
        bookPageInfoCollect(3, 1);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_PRAM_TYPE);
        }
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (pageBean != null) {
                    // Asks for the page after the last one received; for example, pageNumber 2
                    // requests page 3 in append mode. Before any successful load pageBean is null
                    // and nothing is requested.
                    bookPageInfoCollect(2, pageBean.getPageNumber() + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                bookPageInfoCollect(3, 1);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * 科目
     */
    public void setSubjectId(String subjectIdStr) {
        this.subjectId = subjectIdStr;
        // Setting the subject triggers a mode-1 load, which builds a new adapter. A page not made
        // yet loads it in onResume.
        if (refreshView != null) {
            bookPageInfoCollect(1, 1);
        }
    }


    /**
     * 错题集
     */

    public void bookPageInfoCollect(int mode, int page) {
        // Without a subject id there is nothing to request, so the indicators are stopped and the
        // call returns. This is the path onResume takes before the activity's subject request has
        // answered.
        if (TextUtils.isEmpty(subjectId)) {
            finishRefresh();
            return;
        }
        tcyxManger.bookPageInfoCollect(subjectId, page, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable msg) {
                ToastUtils.showShort(msg.message);
                finishRefresh();
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // The indicators stop before parsing, so they do not keep running if parsing
                // throws.
                finishRefresh();
                MistakeBean bookPageInfoCollectBean = FastJsonTools.getBean(object.toString(), MistakeBean.class);
                pageBean = bookPageInfoCollectBean.getData();

                // A null or empty list hides the refresh layout and shows tvEmpty, except past the
                // last page in load-more, which keeps the rows already shown.
                if (pageBean.getList() != null && pageBean.getList().size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    // Worked cases: with no adapter yet, a non-empty page goes to initRecly. A
                    // later pull in mode 3 replaces the rows with setNewData, and a load-more in
                    // mode 2 appends to them.
                    if (mode == 2 && adapter != null) {
                        //加载更多
                        adapter.addData(pageBean.getList());
                    } else if (mode == 1 || adapter == null) {
                        // Also when an empty first page built no list yet.
                        initRecly(pageBean.getList());
                    } else if (mode == 3 && adapter != null) {
                        //下拉刷新
                        adapter.setNewData(pageBean.getList());
                    }
                } else if (mode != 2 || adapter == null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a linear list through RecyclerViewUtils and stores the returned adapter, replacing
     * any earlier one. Each row hides the web answer view, shows the image view and the collect
     * time, and loads the image only when its URL is non-null.
     */
    private void initRecly(List<MistakeBean.DataBean.ListBean> list) {
        adapter = RecyclerViewUtils.initLiner(mContext, recyMistake, R.layout.item_mistake, (ArrayList<MistakeBean.DataBean.ListBean>) list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                MistakeBean.DataBean.ListBean listBean = (MistakeBean.DataBean.ListBean) item;
                if (listBean != null) {
                    ImageView imageView = helper.getView(R.id.iv_view_answer);
                    helper.setVisible(R.id.web_view_answer, false);
                    helper.setText(R.id.tv_date, listBean.getCollectTime());
                    imageView.setVisibility(View.VISIBLE);

                    if (listBean.getImageUrl() != null) {
                        GlideUtils.loadImg(mContext, listBean.getImageUrl(), imageView);
                    }
                }
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(mContext, ListVideoActivity.class);
                // Reads the row from the adapter's current data, so appended and refreshed rows
                // map to the right exercise id, which is passed on as the id extra.
                mIntent.putExtra("id", ((MistakeBean.DataBean.ListBean) adapter.getData().get(position)).getExerciseProblemId());
                startActivity(mIntent);
            }
        });
    }


    /**
     * Stops both the load-more and refresh indicators, whichever is running. The null check covers
     * calls made before the views are bound.
     */
    private void finishRefresh() {
        if (refreshView != null) {
            refreshView.finishLoadMore();
            refreshView.finishRefresh();
        }
    }

}
