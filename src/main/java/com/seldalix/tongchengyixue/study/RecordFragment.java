/*
 * Shows one user's exercise records as a paged list, with the record category chosen by the int
 * passed to newInstance. init maps that int to a list of record type strings. When the list is not
 * empty, init asks for page 1 in replace mode. After that, each load-more gesture asks for the
 * page after the one held in erDataBean and appends it. erDataBean is the state shared between the
 * response callback and the load-more listener, so load-more only works once a page has arrived.
 */
package com.seldalix.tongchengyixue.study;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.adapter.StudyRecordAdapter;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.ExerciseRecordBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends BaseFragment {
    /**
     * Bundle key written by newInstance and read back in init.
     */
    private static String KEY_PRAM_TYPE = "type";
    private int type;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recy_mistake)
    RecyclerView recyMistake;

    private StudyRecordAdapter recordAdapter;
    private int page = 1;//默认第一页开始
    protected TCYXManger tcyxManger;
    private List<String> types;
    /**
     * Last page whose response had non-null data. A failed or empty response leaves it unchanged,
     * so the next load-more asks for the same page number again.
     */
    private ExerciseRecordBean.DataBean erDataBean;


    /**
     * The type travels in the fragment arguments instead of a field, so init can read it whenever
     * the view is built.
     */
    public static RecordFragment newInstance(int type) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PRAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onUserVisble() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(KEY_PRAM_TYPE);
        }

        tcyxManger = new TCYXManger();
        recordAdapter = new StudyRecordAdapter();
        recyMistake.setLayoutManager(new LinearLayoutManager(mContext));
        recyMistake.setAdapter(recordAdapter);

        // Pull-to-refresh is off, so the only way to fetch more data from this screen is the
        // load-more footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer stays open until the response arrives, so no second load-more asks
                // for the same page meanwhile. Until the first page has loaded this is null, and
                // load-more does nothing. Mode 2 appends; for example, after page 3 it requests
                // page 4.
                if (erDataBean != null)
                    getExerciseRecordPage(2, erDataBean.getPageNumber() + 1);
                else
                    refreshLayout.finishLoadMore();
            }
        });

        types = new ArrayList<>();
        // Type 0 asks for chapter and personal exercise records together and type 2 for error
        // exercise records. Type 1 and any other value leave the list empty.
        switch (type) {
            case 0:
                types.add("CHAPTER_EXERCISE");
                types.add("PERSONAL_EXERCISE");
                break;
            case 1:

                break;
            case 2:
                types.add("ERROR_EXERCISE");
                break;
        }
        // With an empty type list no request is sent, so the list stays empty and erDataBean stays
        // null.
        if (types.size() > 0) {
            getExerciseRecordPage(1, 1);
        }
    }

    /**
     * 获取普通学习的记录
     */
    public void getExerciseRecordPage(final int mode, int pageNo) {
        // mode 1 replaces the adapter data and any other value appends to it. The request always
        // uses the types list built in init.
        tcyxManger.getExerciseRecordPage(types, pageNo, mRetrofit, new BaseSubscriber() {
            // Closing the footer on failure lets the user pull again to retry the same page.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // The footer is closed before parsing, so it closes even if parsing throws.
                refreshLayout.finishLoadMore();
                ExerciseRecordBean erBean = FastJsonTools.getBean(object.toString(), ExerciseRecordBean.class);
                // Null data changes neither the adapter nor erDataBean.
                if (erBean.getData() != null) {
                    erDataBean = erBean.getData();
                    if (mode == 1) {
                        recordAdapter.setNewData(erDataBean.getList());
                    } else
                        recordAdapter.addData(erDataBean.getList());

                }
            }
        });
    }
}
