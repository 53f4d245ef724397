/*
 * Shows one subject's mistake questions as a paged pull-to-refresh list and opens a detail screen
 * when a row's child view is tapped. Every load goes through getErrorAnswerPage with a mode: 1 is
 * the first load or an event-driven reload, 2 is load-more, which appends, and 3 is
 * pull-to-refresh; modes 1 and 3 replace the rows. The last page returned is kept in dataBean, and
 * load-more asks for its page number plus one. A load needs both a subjectId and bound views, so
 * setSubjectId and init each start page 1 when the other half is already in place.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.MistakeAdapter;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.model.WrongTopicBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WrongTopicFragment extends BaseFragment {

    @BindView(R.id.recy_mistake)
    RecyclerView recyMistake;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    Unbinder unbinder;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    /**
     * Argument key under which newInstance stores the type it is given.
     */
    private static String KEY_PRAM_TYPE = "type";

    public static WrongTopicFragment newInstance(int type) {
        WrongTopicFragment f = new WrongTopicFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PRAM_TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_mistake_child;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //注册事件总线
        EventBus.getDefault().register(this);
        // The adapter has to exist before the listeners and the first load are set up, because
        // onSuccess writes rows straight into it.
        mistakeAdapter = new MistakeAdapter();
        recyMistake.setLayoutManager(new LinearLayoutManager(mContext));
        recyMistake.setAdapter(mistakeAdapter);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // dataBean stays null until a load succeeds, so load-more does nothing before
                // then; after page 2 has loaded it asks for page 3.
                if (dataBean != null) {
                    getErrorAnswerPage(2, dataBean.getPageNumber() + 1);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh uses mode 3, which replaces the rows and updates the empty view
                // just as mode 1 does.
                getErrorAnswerPage(3, 1);
            }
        });
        mistakeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current rows, so the detail screen gets that
                // question's id together with the subject shown here.
                bundle.putString("qId", mistakeAdapter.getData().get(position).getQuestionId());
                bundle.putString("subjectId", subjectId);
                ActivityUtils.startActivity(bundle, WrongTopicDetailActivity.class);
            }
        });
        // When setSubjectId ran before the views were bound, it skipped the load, so the first
        // load starts here instead.
        if (subjectId != null) {
            getErrorAnswerPage(1, 1);
        }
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
     * Subject whose mistakes are listed; every request sends it.
     */
    private String subjectId;


    /**
     * Setting the subject starts a page-1 load, replacing any rows shown: at once, or in init
     * for a page not made yet.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        if (recyMistake != null) {
            getErrorAnswerPage(1, 1);
        }
    }

    public String getSubjectId() {
        return subjectId;
    }

    private MistakeAdapter mistakeAdapter;

    public MistakeAdapter getMistakeAdapter() {
        return mistakeAdapter;
    }

    //网络工具类
    protected TCYXManger tcyxManger = new TCYXManger();
    /**
     * Payload of the most recent successful page; its page number is the base for the next
     * load-more.
     */
    private WrongTopicBean.DataBean dataBean;

    /**
     * Runs one page request; mode 2 appends pageNum's rows and any other mode replaces all rows.
     * Both callbacks stop the refresh and load-more indicators before handling the result.
     */
    private void getErrorAnswerPage(int mode, int pageNum) {
        tcyxManger.getErrorAnswerPage(subjectId, pageNum, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
                finshRefreshView();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                finshRefreshView();
                WrongTopicBean wrongTopicBean = FastJsonTools.getBean(jsonObject.toString(), WrongTopicBean.class);
                // A response without data leaves the rows and dataBean as they were.
                if (wrongTopicBean.getData() != null) {
                    dataBean = wrongTopicBean.getData();
                    // Appending leaves the list and empty-view visibility as they were.
                    if (mode == 2) {
                        mistakeAdapter.addData(dataBean.getList());
                    } else {
                        if (dataBean.getList().size() > 0) {
                            refreshView.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                            mistakeAdapter.setNewData(dataBean.getList());
                        } else {
                            refreshView.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            // Emptied too, so a list whose last question was deleted leaves nothing to redo.
                            mistakeAdapter.setNewData(dataBean.getList());
                        }
                    }
                }
            }
        });
    }

    private void finshRefreshView() {
        // The views are nulled on unbind, so a response that arrives after that must not touch
        // them.
        if (refreshView != null){
            refreshView.finishLoadMore();
            refreshView.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(MessageEvent event){
        // Putting the constant first makes an event with a null tag simply not match.
        if ( "refresh_wtf".equals(event.getTag())){
            getErrorAnswerPage(1, 1);
        }
    }
}
