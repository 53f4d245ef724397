/*
 * Shows the user's points history one page at a time: type 1 requests "INCOME" entries and any
 * other value "OUTCOME" entries. `init` starts the first request, attaches `PointAdapter` and adds
 * a delayed load-more that advances `page`. `netWork` appends each page's rows and turns load-more
 * on or off from the total page count. Each row shows its explanation, its time and its signed
 * point change.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.PersonalPointBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailsFragment extends BaseFragment
{
    /**
     * 1-based page to request next from `netWork`. It starts at 1, is advanced by load-more and is
     * stepped back only when a request fails.
     */
    private int page = 1;
    /**
     * Read from the arguments in `init`, so instances should come from `newInstance`.
     */
    private int type;
    private RecyclerView mRv;
    private PointAdapter adapter;

    public static IntegralDetailsFragment newInstance(int type)
    {
        IntegralDetailsFragment fragment = new IntegralDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout(LayoutInflater inflater)
    {
        // Reuses the coupon list's layout, which supplies the `mRv` list used here.
        return R.layout.fragment_integral_account;
    }

    @Override
    protected void onFirstUserVisible()
    {

    }

    @Override
    protected void onUserVisble()
    {

    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    protected void onFirstUserInvisble()
    {

    }


    @Override
    protected void init(Bundle savedInstanceState)
    {
        type = getArguments().getInt("type");
        mRv = mMainView.findViewById(R.id.mRv);
        netWork();
        adapter = new PointAdapter(R.layout.item_integral_details, new ArrayList<>());
        mRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Waits one second, then advances page and requests it. There is no refresh path:
                // page only goes back when that request fails.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        page++;
                        netWork();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 我的积分明细列表
     */
    private void netWork()
    {
        showLoadDialog();
        TCYXManger manger = new TCYXManger();
        // Type 1 maps to "INCOME" and every other type maps to "OUTCOME".
        String state = type == 1 ? "INCOME" : "OUTCOME";
        manger.personalPoint(state, page, mRetrofit, new BaseSubscriber()
        {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable t)
            {
                dismissDialog();
                // A failed next page is asked for again on the next load-more.
                if (page > 1)
                {
                    page--;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException
            {
                dismissDialog();
                PersonalPointBean bean = FastJsonTools.getBean(t.toString(), PersonalPointBean.class);
                // Old rows are cleared only when page 1 brings rows back; an empty first page
                // leaves the current rows in place.
                if (page == 1 && bean.getData().getList().size() > 0)
                {
                    adapter.getData().clear();
                }
                if (bean.getData().getList().size() > 0)
                {
                    adapter.addData(bean.getData().getList());
                }
                // Load-more stays enabled while `totalPage` is larger than the page just loaded;
                // for example, with 2 pages in total, loading page 2 turns it off.
                if (bean.getData().getTotalPage() > page)
                {
                    adapter.setEnableLoadMore(true);
                } else
                {
                    adapter.setEnableLoadMore(false);
                }
                // Ends the load-more spinner so that the next scroll can trigger another request.
                adapter.loadMoreComplete();
            }
        });
    }

    private class PointAdapter extends BaseQuickAdapter<PersonalPointBean.DataBean.ListBean, BaseViewHolder>
    {

        public PointAdapter(int layoutResId, @Nullable List<PersonalPointBean.DataBean.ListBean> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonalPointBean.DataBean.ListBean item)
        {
            helper.setText(R.id.tv_hint_1, item.getExplain());
            helper.setText(R.id.tv_hint_2, item.getCreateTime());
            // Positive amounts get a "+" prefix, while negative amounts already carry their "-"
            // from the number itself. For example, 20 shows as "+20", -15 as "-15", and 0 as "0".
            if (item.getPoint() > 0)
            {
                helper.setText(R.id.tv_hint_3, "+" + item.getPoint());
            } else
            {
                helper.setText(R.id.tv_hint_3, item.getPoint() + "");
            }
        }
    }
}
