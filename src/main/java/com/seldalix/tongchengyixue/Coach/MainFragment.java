/*
 * Builds the home screen of the coaching section from the learner's stored selection of teaching
 * material, level, grade and semester. Each time the fragment resumes, getData reads that
 * selection from SharedPreferences, shows the semester name and calls netWork. netWork sends two
 * independent requests through TCYXManger: one for subject groups of counseling books and one for
 * the user's collected books. Each subject row holds its own nested grid of books. Tapping a book
 * opens CoachDetailActivity with the book id, and tapping a subject row opens MoreActivity. The
 * collection strip shows at most three books and is hidden when the request fails or returns
 * nothing.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bertsir.zbar.wrapper.QRScanService;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.CoachChooseBean;
import com.seldalix.tongchengyixue.model.CollectListBean;
import com.seldalix.tongchengyixue.model.MainBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {
    private TextView tv_nj;
    private RecyclerView rv_daan;
    private RecyclerView rv_collect;
    private LinearLayout ll_collect;
    /**
     * Selection values copied from SharedPreferences by getData on every resume and passed
     * unchanged to the main request.
     */
    private String teachingMaterialId;
    private String levelValue;
    private String grade;
    private String semesterValue;
    /**
     * Subject groups from the latest main response and the list rv_daan is built from, so a row's
     * click position indexes straight into it; it is cleared and refilled on each successful
     * response.
     */
    private ArrayList<MainBean.DataBean> dataBeans;
    private ArrayList<Object> d_list;
    private ArrayList<MainBean.DataBean.CounselingBooksBean> counselingBooksBeans;
    private String levelname;

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_nj = (TextView) mMainView.findViewById(R.id.tv_nj);
        rv_daan = (RecyclerView) mMainView.findViewById(R.id.rv_daan);
        rv_collect = (RecyclerView) mMainView.findViewById(R.id.rv_collect);
        ll_collect = (LinearLayout) mMainView.findViewById(R.id.ll_collect);
        d_list = new ArrayList<>();
        dataBeans = new ArrayList<>();
        counselingBooksBeans = new ArrayList<>();
        initUserParam();
    }

    /**
     * The learner's choice is stored as JSON under a key equal to the saved phone number; nothing
     * happens when no choice has been saved yet, otherwise the parsed CoachChooseBean is handed to
     * ChooseActivity.initSPParam.
     */
    private void initUserParam() {
        String phone = SPUtils.getInstance().getString("phone");
        String chooseBeanJson = SPUtils.getInstance().getString(phone);
        if (!TextUtils.isEmpty(chooseBeanJson)) {
            CoachChooseBean chooseBean = GsonUtils.fromJson(chooseBeanJson, CoachChooseBean.class);
            ChooseActivity.initSPParam(chooseBean);
        }
    }

    /**
     * Click handlers are wired only on the first time the fragment becomes visible, not on every
     * visibility change.
     */
    @Override
    protected void onFirstUserVisible() {
        mMainView.findViewById(R.id.iv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is started with a new QRScanResultActivity instance, which
                // QRScanService receives along with the context.
                QRScanService.startScan(getContext(), new QRScanResultActivity());
            }
        });
        mMainView.findViewById(R.id.ll_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseActivity.class);
                intent.putExtra("where", "1");
                startActivity(intent);
            }
        });
        mMainView.findViewById(R.id.collection_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                intent.putExtra("where", "1");
                startActivity(intent);
            }
        });
        mMainView.findViewById(R.id.rl_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(SearchActivity.class);
            }
        });
        for (int i = 0; i < 3; i++) {
            d_list.add("");
        }
    }

    /**
     * Reading the selection on every call means a choice changed in ChooseActivity shows up as
     * soon as this fragment resumes.
     */
    private void getData() {
        teachingMaterialId = SPUtils.getInstance().getString("jf_teachingMaterialId");
        levelValue = SPUtils.getInstance().getString("jf_levelValue");
        grade = SPUtils.getInstance().getString("jf_grade");
        semesterValue = SPUtils.getInstance().getString("jf_semesterValue");
        levelname = SPUtils.getInstance().getString("jf_levelName");
        String semesterName = SPUtils.getInstance().getString("jf_semesterName");
        // An empty semester name leaves the label's previous text in place instead of blanking it.
        if (!TextUtils.isEmpty(semesterName)) {
            tv_nj.setText(semesterName);
        }
        LogUtils.e("teachingMaterialId=" + teachingMaterialId + "+levelValue=" + levelValue + "+grade=" + grade + "+semesterValue=" + semesterValue);
        netWork();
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
     * Both requests run independently, so their callbacks may arrive in either order and one can
     * fail while the other succeeds.
     */
    private void netWork() {

        TCYXManger manger = new TCYXManger();
        manger.main(String.valueOf(teachingMaterialId), String.valueOf(levelValue), String.valueOf(grade), String.valueOf(semesterValue), mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // On failure only the dialog is dismissed; rv_daan keeps whatever the previous
                // successful load put there.
                MainFragment.this.dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                // Clearing before parsing means a response without data leaves the list empty, and
                // initRecly then rebuilds rv_daan with no rows.
                dataBeans.clear();
                MainBean bean = FastJsonTools.getBean(t.toString(), MainBean.class);
                if (bean != null && bean.getData() != null) {
                    dataBeans.addAll(bean.getData());
                }
                initRecly();
            }
        });
        manger.getCollect(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
                // The strip is hidden on failure so an earlier list of collected books is not left
                // on screen.
                ll_collect.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                final CollectListBean bean = FastJsonTools.getBean(t.toString(), CollectListBean.class);
                LogUtils.e(t.toString());
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    ll_collect.setVisibility(View.VISIBLE);
                    // show at most three collected books
                    final ArrayList<CollectListBean.DataBean> list = new ArrayList<>();
                    // For example, five collected books give subList(0, 3), the first three, while
                    // two books are copied as they are.
                    if (bean.getData().size() > 3) {
                        list.addAll(bean.getData().subList(0, 3));
                    } else {
                        list.addAll(bean.getData());
                    }
                    RecyclerViewUtils.initGrid(getActivity(), rv_collect, R.layout.coodlist_item, list, new OnGlobalListener() {
                        @Override
                        public <T> void logic(BaseViewHolder helper, T item) {
                            CollectListBean.DataBean dataBean = (CollectListBean.DataBean) item;
                            final ImageView imageView = helper.getView(R.id.iv_fm);
                            final TextView tv_name = helper.getView(R.id.tv_name);
                            tv_name.setText(dataBean.getName());
                            GlideUtils.loadImg(getActivity(), dataBean.getBookCover().getUrl(), imageView);
                        }
                    }, new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
                            // The ids come from the trimmed local list, whose positions match the
                            // grid's items one to one.
                            intent.putExtra("id", list.get(position).getId());
                            startActivity(intent);
                        }
                    }, 3);
                } else {
                    ll_collect.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Rebuilds the adapter of rv_daan from dataBeans on each call; binding a subject row builds a
     * fresh nested grid from that subject's counseling books.
     */
    private void initRecly() {
        RecyclerViewUtils.initLiner(getActivity(), rv_daan, R.layout.my_coodlist_item, dataBeans, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                RecyclerView recyclerview = helper.getView(R.id.rv_list);
                final MainBean.DataBean itemBean = (MainBean.DataBean) item;
                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setText(itemBean.getSubjectName());
                if (counselingBooksBeans.size() != 0) {
                    counselingBooksBeans.clear();
                }
                counselingBooksBeans.addAll(itemBean.getCounselingBooks());

                RecyclerViewUtils.initGrid(getActivity(), recyclerview, R.layout.coodlist_item, itemBean.getCounselingBooks(), new OnGlobalListener() {
                    @Override
                    public <T> void logic(BaseViewHolder helper, T item) {

                        final MainBean.DataBean.CounselingBooksBean itemBean = (MainBean.DataBean.CounselingBooksBean) item;
                        final ImageView imageView = helper.getView(R.id.iv_fm);
                        final TextView tv_name = helper.getView(R.id.tv_name);
                        TextView tv_id = helper.getView(R.id.tv_id);
                        // The id written here is what the nested click handler reads back from the
                        // clicked view, so the tv_id view must stay in this item layout.
                        tv_id.setText(itemBean.getId());
                        tv_name.setText(itemBean.getName());
                        GlideUtils.loadImg(getActivity(), itemBean.getBookCover().getUrl(), imageView);
                    }
                }, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LogUtils.e(position);
                        // the book id is kept in a view of the item
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        Intent intent = new Intent(getActivity(), CoachDetailActivity.class);
                        // The id is trimmed before it is passed on as the "id" extra to
                        // CoachDetailActivity.
                        intent.putExtra("id", tv_id.getText().toString().trim());
                        startActivity(intent);
                    }
                }, 3);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(dataBeans.get(position).getSubjectId());
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                // MoreActivity builds its title from the "name" extra and filters by the "id"
                // extra, so both must be sent.
                intent.putExtra("name", dataBeans.get(position).getSubjectName());
                intent.putExtra("id", dataBeans.get(position).getSubjectId());
                startActivity(intent);
            }
        });
    }


    /**
     * Refreshing here means both requests are repeated every time the user comes back to this
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(MessageEvent event) {
        "refresh_grade".equals(event.getTag());
    }
}
