/*
 * Lists the user's daily tasks from the task endpoint and lets the user claim each reward. The
 * invite task is handled separately: every three invited people earn one claim through the share
 * endpoint. apiTaskPer rebuilds the list and both counters, then calls apiShared, which fills the
 * invite row with its share link, id and people count and may claim at once. A tap stores its row
 * index in positionOld, and the claim callbacks read it back to update that row. isShare makes the
 * screen reload the list when the user leaves to share and comes back.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.SharedBean;
import com.seldalix.tongchengyixue.model.TaskPerBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyRewardActivity extends BaseActivity {

    /**
     * Holds the task rows; the network callbacks edit its data list in place and then notify it.
     */
    private DailyAdapter adapter;

    private TextView tv_hint_2;//已完成成就

    /**
     * Shows claimed rewards over total tasks, for example "2/5".
     */
    private TextView tv_num;

    /**
     * Count of finished tasks, recounted on each load for tv_hint_2.
     */
    private int rawardInt=0;

    /**
     * Count of claimed rewards; recounted on load, then raised by one on each successful claim
     * without a reload.
     */
    private int jfInt=0;

    /**
     * Index of the row last tapped for a claim; the claim callbacks read it, so it is set before
     * each request is sent.
     */
    private int positionOld;

    /**
     * Set when the invite row is tapped; onPause and onResume reload the list while it is true,
     * and only onResume clears it.
     */
    private boolean isShare=false;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_daily_reward;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        apiTaskPer();
        tv_hint_2=findViewById(R.id.tv_hint_2);
        tv_num=findViewById(R.id.tv_num);
        findViewById(R.id.ll_001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView mRecyclerView=findViewById(R.id.mRv);
        adapter = new DailyAdapter(R.layout.item_daily_reward,new ArrayList<TaskPerBean.DataBean>());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch ( view.getId() ){
                    case R.id.tv_money:
                        if (DailyRewardActivity.this.adapter.getData().get(position).getTemplate().getIdentification().equals("INVITE_REGISTER")){//邀请好友，每满三人可领取一次
                            positionOld=position;
                            // Integer division gates the claim: 4/3=1 sends one, 2/3=0 sends none;
                            // the share dialog below opens either way.
                            if (DailyRewardActivity.this.adapter.getData().get(position).getSharePeopleNum()/3>0){
                                apiSharedReceive(DailyRewardActivity.this.adapter.getData().get(position).getShareId(),true);
                            }
                            isShare=true;
                            // The dialog needs the link apiShared copied onto this row; without
                            // one nothing is shown, though isShare is already set.
                            if (DailyRewardActivity.this.adapter.getData().get(position).getUrl()!=null
                                    &&!DailyRewardActivity.this.adapter.getData().get(position).getUrl().isEmpty()){
                                new ShareDialog().setUrl(DailyRewardActivity.this.adapter.getData().get(position).getUrl(),tcyxManger,mRetrofit).show(getSupportFragmentManager(),"share");
                            }
                        }else{
                            // Rows already claimed ignore taps, so no second request is sent from
                            // the list.
                            if (!DailyRewardActivity.this.adapter.getData().get(position).isIsReceive()){
                                positionOld=position;
                                apiTaskReceive(DailyRewardActivity.this.adapter.getData().get(position).getId());
                            }
                        }
                        break;
                }
            }
        });
    }

    private void apiTaskPer() {
        showLoadDialog();
        tcyxManger.taskPer(mRetrofit,new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissDialog();
                TaskPerBean bean= FastJsonTools.getBean(jsonObject.toString(),TaskPerBean.class);

                // Clears before adding so a reload after sharing replaces the rows instead of
                // appending a second copy.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // apiShared runs only when tasks exist, because it writes into the invite row of
                // this list.
                if (bean.getData()!=null&&bean.getData().size()>0){
                    adapter.addData(bean.getData());
                    apiShared();
                }
                // Counters are reset and recounted from the fresh rows; for example 5 tasks with 3
                // finished and 2 claimed give "已完成3个任务" and "2/5".
                rawardInt=0;
                jfInt=0;
                for (TaskPerBean.DataBean task:adapter.getData()) {
                    if (task.isIsFinish()){//是否已完成

                        rawardInt++;
                    }
                    if (task.isIsReceive()){//是否已领取
                        jfInt++;
                    }
                }

                tv_hint_2.setText("我的成就 已完成"+rawardInt+"个任务");

                tv_num.setText(jfInt+"/"+adapter.getData().size());
            }
        });
    }

    private void apiShared() {
        // Errors are ignored, leaving the invite row without the link, id and count this call
        // would set.
        tcyxManger.shared("PER_TASK_REGISTER", mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                SharedBean sharedBean=FastJsonTools.getBean(jsonObject.toString(),SharedBean.class);
                for (TaskPerBean.DataBean bean:adapter.getData()) {
                    if (bean.getTemplate().getIdentification().equals("INVITE_REGISTER")){
                        bean.setUrl(sharedBean.getData().getUrl());
                        bean.setShareId(sharedBean.getData().getId());
                        if (sharedBean.getData().getSharePeopleNum()/3>0){//三个为一组

                            // Three people are taken off the shown count and one claim is sent at
                            // once with isAdd false; for example 7 people show as 4 after this
                            // automatic claim.
                            bean.setSharePeopleNum(sharedBean.getData().getSharePeopleNum()-3);
                            apiSharedReceive(bean.getShareId(),false);
                        }else{
                            bean.setSharePeopleNum(sharedBean.getData().getSharePeopleNum());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void apiTaskReceive(int id) {
        showLoadDialog();
        tcyxManger.taskReceive(id,mRetrofit,new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                // Only failures whose message contains "400" get a toast, worded by whether the
                // tapped row is already claimed; other errors just close the loading dialog.
                if (responeThrowable.getMessage().contains("400")){
                    if (adapter.getData().get(positionOld).isIsReceive()){
                        ToastUtils.showShort("该任务奖励已领取，请勿重复领取");
                    }else{
                        ToastUtils.showShort("该任务未完成，不可领取奖励");
                    }
                }
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                dismissDialog();
                // Marking the row claimed makes convert switch its button image and makes later
                // taps on it do nothing.
                adapter.getData().get(positionOld).setIsReceive(true);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("领取"+adapter.getData().get(positionOld).getTemplate().getRewardPoint()+"积分");

                // The counter is raised locally instead of reloading the whole list.
                jfInt++;
                tv_num.setText(jfInt+"/"+adapter.getData().size());
            }
        });
    }

    /**
     * isAdd is true for a tap on the invite row and false for the automatic claim in apiShared;
     * only the tap path edits the row, since apiShared already lowered the count itself.
     */
    private void apiSharedReceive(String shareId,final Boolean isAdd) {
        tcyxManger.sharedReceive(shareId,mRetrofit,new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // The toast wording depends on the row at positionOld, whichever caller sent the
                // request.
                if (responeThrowable.getMessage().contains("400")){
                    if (adapter.getData().get(positionOld).isIsReceive()){
                        ToastUtils.showShort("该任务奖励已领取，请勿重复领取");
                    }else{
                        ToastUtils.showShort("该任务未完成，不可领取奖励");
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                if (isAdd){
                    // The count is checked before three are taken off: with 5 people, 5/3=1, so
                    // the row stays claimable and then shows 2.
                    if (adapter.getData().get(positionOld).getSharePeopleNum()/3>0){//三个为一组
                        adapter.getData().get(positionOld).setIsReceive(false);
                    }else{
                        adapter.getData().get(positionOld).setIsReceive(true);
                    }
                    adapter.getData().get(positionOld).setSharePeopleNum(adapter.getData().get(positionOld).getSharePeopleNum()-3);
                    adapter.notifyDataSetChanged();
                }
                // The toast and the counter increase happen for both callers, including the
                // automatic claim.
                ToastUtils.showShort("获取5元话费券");


                jfInt++;
                tv_num.setText(jfInt+"/"+adapter.getData().size());
            }
        });
    }

    /**
     * 适配器
     */
    private class DailyAdapter extends BaseQuickAdapter<TaskPerBean.DataBean, BaseViewHolder> {


        public DailyAdapter(int layoutResId, @Nullable List<TaskPerBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskPerBean.DataBean item) {
            // tv_num and tv_zong are hidden first because rows are reused; only the invite row
            // shows them again, with its people count.
            helper.addOnClickListener(R.id.tv_money)
                    .setGone(R.id.tv_num,false)
                    .setGone(R.id.tv_zong,false);
            // The identification picks icon and title; any other value leaves those views as the
            // layout or a reused row set them.
            if (item.getTemplate().getIdentification().equals("EXERCISE")) {
                helper.setImageResource(R.id.iv, R.drawable.ic_mine_oval_5);
                helper.setText(R.id.tv_title, "完成练习");
            } else if (item.getTemplate().getIdentification().equals("COLLECT_QUESTION")){
                helper.setImageResource(R.id.iv, R.drawable.ic_mine_oval_1);
                helper.setText(R.id.tv_title, "添加错题");
            }else if (item.getTemplate().getIdentification().equals("CHECK_ANSWER")){
                helper.setImageResource(R.id.iv, R.drawable.ic_mine_oval_2);
                helper.setText(R.id.tv_title, "核对答案");
            }else if (item.getTemplate().getIdentification().equals("WATCH_VIDEO_RESOLVE")){
                helper.setImageResource(R.id.iv, R.drawable.ic_mine_oval_3);
                helper.setText(R.id.tv_title, "查看视频讲解");
            }else if (item.getTemplate().getIdentification().equals("INVITE_REGISTER")){
                helper.setImageResource(R.id.iv, R.drawable.ic_mine_oval_4);
                helper.setText(R.id.tv_title, "邀请好友");
                helper.setGone(R.id.tv_num,true)
                        .setGone(R.id.tv_zong,true)
                        .setText(R.id.tv_num,""+item.getSharePeopleNum());
            }
            helper.setText(R.id.tv_content,item.getTemplate().getExplain());
            // The invite row always shows the share image; other rows show the claimed or the
            // claim image from isIsReceive.
            if (item.getTemplate().getIdentification().equals("INVITE_REGISTER")){
                helper.setBackgroundRes(R.id.tv_money, R.drawable.ic_qd_share);
            }else{
                if (item.isIsReceive()){
                    helper.setBackgroundRes(R.id.tv_money, R.drawable.ic_qd_n);
                }else{
                    helper.setBackgroundRes(R.id.tv_money, R.drawable.ic_qd_money);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while isShare is set reloads the list; the flag stays set here, so
        // onResume reloads once more and then clears it.
        if (isShare){
            apiTaskPer();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (isShare){
            isShare=false;
            apiTaskPer();
        }
    }
}
