/*
 * Lists the books the user has collected and lets each one be opened or have its collect state
 * toggled. initData calls network_get_collections, which fills dataBeans from the server and then
 * rebuilds the list through initCollectionList whether or not the reply had rows. A tap on a row
 * opens CoachDetailActivity with the book id. A tap on its collect icon sends the toggle and only
 * shows the server message, so the list is not reloaded. The bottom button opens
 * UserUploadActivity.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.CollectBean;
import com.seldalix.tongchengyixue.model.CollectListBean;
import com.seldalix.tongchengyixue.user_upload.UserUploadActivity;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseSearchAndCollectionActivity implements View.OnClickListener {

    /**
     * Backing list of the result adapter, cleared and refilled only when a reply has rows.
     */
    private ArrayList<CollectListBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionActivity.this.finish();
            }
        });

        // The button with this id opens UserUploadActivity on this screen.
        findViewById(R.id.comment_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UserUploadActivity.class);
            }
        });
    }

    @Override
    protected void setClcik() {
        super.setClcik();
    }

    @Override
    protected void initData() {
        network_get_collections();
    }

    private void network_get_collections() {
        showLoadDialog();
        tcyxManger.getCollect(mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                CollectListBean collectListBean = FastJsonTools.getBean(data.toString(), CollectListBean.class);
                LogUtils.e(data.toString());
                // Only a non-empty reply replaces dataBeans; otherwise the empty hint shows, but
                // rows from an earlier load stay in the list.
                if (collectListBean != null && collectListBean.getData() != null && collectListBean.getData().size() > 0) {
                    rl_sousuo_null.setVisibility(View.GONE);
                    dataBeans.clear();
                    dataBeans.addAll(collectListBean.getData());
                    LogUtils.e(dataBeans.size());
                } else {
                    rl_sousuo_null.setVisibility(View.VISIBLE);
                }
                dismissDialog();
                // Called for both outcomes, after the dialog closes, so the adapter is built anew
                // on every load.
                initCollectionList();
            }
        });
    }

    private void initCollectionList() {
        RecyclerView recyclerView = findViewById(R.id.mRecyclerview_choose_result);
        RecyclerViewUtils.initLiner(CollectionActivity.this, recyclerView, R.layout.search_list_item, dataBeans, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                CollectListBean.DataBean bean = (CollectListBean.DataBean) item;
                ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                TextView tv_info = (TextView) helper.getView(R.id.tv_info);
                TextView tv_subject = (TextView) helper.getView(R.id.tv_subject);
                ((TextView) helper.getView(R.id.tv_level)).setText(bean.getLevelName());
                tv_subject.setText(bean.getSubjectName());
                tv_title.setText(bean.getName());
                tv_info.setText(bean.getDescription());
                GlideUtils.loadImg(CollectionActivity.this, bean.getBookCover().getUrl(), imageView);
                // Registers the collect icon and the row body as child click targets, and
                // onItemChildClick tells them apart by view id.
                helper.addOnClickListener(R.id.iv_collect).addOnClickListener(R.id.lay_item);
            }
        }, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (R.id.iv_collect == view.getId()) {
                    // The row stays visible after it is uncollected, because the list is not
                    // reloaded.
                    clickLike(dataBeans.get(position).getId());
                } else {
                    Intent intent = new Intent(CollectionActivity.this, CoachDetailActivity.class);
                    intent.putExtra("id", dataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the same toggle request as the detail screen and shows only the server's reply text;
     * errors show their message.
     */
    private void clickLike(String id) {
        tcyxManger.collect(id, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                CollectBean collectBean = FastJsonTools.getBean(data.toString(), CollectBean.class);
                ToastUtils.showShort(collectBean.getData());
            }
        });
    }
}
