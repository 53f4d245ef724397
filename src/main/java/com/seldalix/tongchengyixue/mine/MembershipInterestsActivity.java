/*
 * Shows the member-benefits screen with the user's name, avatar and member badge, and a list of
 * benefit tiles that differs for members and non-members. On start, receive_record fires three
 * asynchronous requests whose callbacks fill threeType, eType, sharePeopleNum, shareId and
 * shareUrl. When a member taps a tile, those fields are handed to the shared
 * MembershipInterestsDialog. The dialog's option callback then either opens a share dialog with
 * shareUrl or sends a claim request. Each successful claim runs receive_record again so the fields
 * follow the new state.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.CheckInBean;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.model.ReceiveRecordBean;
import com.seldalix.tongchengyixue.model.SharedBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.GlideUtils;
import com.seldalix.tongchengyixue.utils.LoginUtils;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.dialog.MembershipInterestsDialog;
import com.seldalix.tongchengyixue.weight.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of state below is written only by network callbacks and read only when a tile or
 * dialog option is tapped, so taps made before the responses arrive see the initial values.
 */
public class MembershipInterestsActivity extends BaseActivity {

    private TextView tv_name;
    private TextView tv_hint;
    private ImageView iv_bg;
    private ImageView iv_vip;
    private ImageView iv_head;
    private MembershipInterestsDialog mMembershipInterestsDialog;
    /**
     * 0 while the video-choice record reports the state UNRECEIVED, 1 for any other state; stays
     * at its last value when that request fails.
     */
    private int threeType = 0;
    /**
     * Same 0/1 rule as threeType, driven by the second record request; its failures are ignored,
     * so the previous value is kept.
     */
    private int eType = 0;
    /**
     * Count from the share request, forwarded to the dialog so it can show share progress.
     */
    private int sharePeopleNum = 0;
    /**
     * Id from the share request; sent with every video-choice claim and null until that request
     * succeeds.
     */
    private String shareId;
    /**
     * Link from the share request passed to ShareDialog; null until that request succeeds.
     */
    private String shareUrl;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_membership_interests;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Runs before any view is looked up, which is fine because its callbacks only write fields
        // and never touch views.
        receive_record();

        // One dialog instance serves every member tile tap; its option listener is attached at the
        // end of init.
        mMembershipInterestsDialog = new MembershipInterestsDialog(this);
        tv_name = findViewById(R.id.tv_name);
        iv_bg = findViewById(R.id.iv_bg);
        iv_vip = findViewById(R.id.iv_vip);
        iv_head = findViewById(R.id.iv_head);
        tv_hint = findViewById(R.id.tv_hint);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The name comes from the LoginUtils config; a null config or an empty nickname leaves the
        // layout's own text.
        if (LoginUtils.getLoginConfig(this) != null && LoginUtils.getLoginConfig(this).getNickName() != null && LoginUtils.getLoginConfig(this).getNickName().length() > 0)
            tv_name.setText(LoginUtils.getLoginConfig(this).getNickName());
        // Avatar priority is the current avatar, then the first history avatar, then the default
        // drawable. With the "heizi=" prefix, the rest of the string is parsed as an int and used
        // as a drawable resource id; any other value is loaded as an image through GlideUtils.
        if (LoginConfig.getInstance() != null && LoginConfig.getInstance().getUseravatar() != null && !LoginConfig.getInstance().getUseravatar().isEmpty()) {
            if (LoginConfig.getInstance().getUseravatar().contains("heizi=")) {
                iv_head.setImageResource(Integer.parseInt(LoginConfig.getInstance().getUseravatar().replace("heizi=", "")));
            } else {
                GlideUtils.loadImg(this, LoginConfig.getInstance().getUseravatar(), iv_head);
            }
        } else if (LoginConfig.getInstance() != null && LoginConfig.getInstance().getHistoryAvatars() != null && LoginConfig.getInstance().getHistoryAvatars().size() > 0) {
            LoginConfig.getInstance().setHistoryAvatars(LoginConfig.getInstance().getHistoryAvatars());
            GlideUtils.loadImg(MembershipInterestsActivity.this, LoginConfig.getInstance().getHistoryAvatars().get(0), iv_head);
        } else {
            iv_head.setImageResource(R.drawable.ic_mine_head_def);
        }

        // A null LoginConfig instance is treated as a non-member, both here and for the tile list
        // below.
        if (LoginConfig.getInstance() != null && LoginConfig.getInstance().getMember()) {
            iv_vip.setImageResource(R.drawable.ic_membership_interests_vip1);
        } else {
            iv_vip.setImageResource(R.drawable.ic_membership_interests_vip2);
        }

        RecyclerView mRecyclerView = findViewById(R.id.mRv);

        // Members get a three-column grid of nine tiles. The list index is the position handed to
        // the dialog, so reordering these adds changes what each tile opens.
        if (LoginConfig.getInstance() != null && LoginConfig.getInstance().getMember()) {
            tv_hint.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));    //创建布局管理
            List<CheckInBean> checkInBeans = new ArrayList<>();
            checkInBeans.add(new CheckInBean("精品小课", R.drawable.ic_hyqy_tab_1));
            checkInBeans.add(new CheckInBean("解题视频", R.drawable.ic_hyqy_tab_2));
            checkInBeans.add(new CheckInBean("作业答案", R.drawable.ic_hyqy_tab_3));
            checkInBeans.add(new CheckInBean("爱奇艺会员", R.drawable.ic_hyqy_tab_4));
            checkInBeans.add(new CheckInBean("京东E卡", R.drawable.ic_hyqy_tab_5));
            checkInBeans.add(new CheckInBean("积分抵现", R.drawable.ic_hyqy_tab_6));
            checkInBeans.add(new CheckInBean("20元话费", R.drawable.ic_hyqy_tab_7));
            checkInBeans.add(new CheckInBean("广告特权", R.drawable.ic_hyqy_tab_8));
            checkInBeans.add(new CheckInBean("敬请期待", R.drawable.ic_hyqy_tab_9));
            TabAdapter adapter = new TabAdapter(R.layout.item_membership_interests, checkInBeans);
            mRecyclerView.setAdapter(adapter);
            // The last tile is a placeholder, matched by its title, and opens nothing. Any other
            // tile opens the dialog in type 0 with the field values current at tap time; for
            // example, a tap before any response passes threeType 0, eType 0 and sharePeopleNum 0.
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                if (!adapter.getData().get(position).getDay().equals("敬请期待")) {
                    mMembershipInterestsDialog.setPos(position)
                            .setThreeType(threeType)
                            .setEType(eType)
                            .setSharePeopleNum(sharePeopleNum)
                            .setType(0).show();
                }
            });
        } else {
            // Non-members get a horizontal list of two items. TabAdapter2 decides each item's
            // content by its position alone, so the titles in this list are not shown.
            tv_hint.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            List<CheckInBean> checkInBeans = new ArrayList<>();
            checkInBeans.add(new CheckInBean("精品小课", R.drawable.ic_hyqy_tab_1));
            checkInBeans.add(new CheckInBean("解题视频", R.drawable.ic_hyqy_tab_2));
            TabAdapter2 adapter = new TabAdapter2(R.layout.item_membership_interests_null_vip, checkInBeans);
            mRecyclerView.setAdapter(adapter);
        }

        // Option mapping: 0 shares, 1 claims the second benefit, and 2 to 4 send one of the three
        // video-choice codes; any other position does nothing. Only the share branch dismisses the
        // dialog here.
        mMembershipInterestsDialog.setOnGameClickListener(pos -> {
            if (pos == 0) {
                // If the share request has not returned yet, shareUrl is still null when it is
                // passed on.
                new ShareDialog().setUrl(shareUrl, tcyxManger, mRetrofit).show(getSupportFragmentManager(), "share");
                mMembershipInterestsDialog.dismiss();
            } else if (pos == 1) {
                apiJinDongECard();
            } else if (pos == 2) {
                apiVideoChoose("YOUKU_VIDEO");
            } else if (pos == 3) {
                apiVideoChoose("TENCENT_VIDEO");
            } else if (pos == 4) {
                apiVideoChoose("AIQIYI_VIDEO");
            }
        });
    }

    /**
     * 查看领取记录
     */
    private void receive_record() {
        //判断视频三选一是否领取
        tcyxManger.receive_record("VIDEO_CHOOSE", mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                // The response is parsed in full with FastJsonTools, and only the nested state
                // string is inspected.
                ReceiveRecordBean mReceiveRecordBean = FastJsonTools.getBean(result.toString(), ReceiveRecordBean.class);
                // Any state other than the exact string "UNRECEIVED", such as a claimed state,
                // sets the flag to 1.
                if (mReceiveRecordBean.getData().getState().equals("UNRECEIVED")) {
                    threeType = 0;
                } else {
                    threeType = 1;
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Only the video-choice record and the share request report failures with a toast;
                // the second record request fails silently.
                ToastUtils.showShort(responeThrowable.message);
            }
        });

        //判断京东是否领取
        tcyxManger.receive_record("JIN_DONG_E_CARD", mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                ReceiveRecordBean mReceiveRecordBean = FastJsonTools.getBean(result.toString(), ReceiveRecordBean.class);
                if (mReceiveRecordBean.getData().getState().equals("UNRECEIVED")) {
                    eType = 0;
                } else {
                    eType = 1;
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });


        //分享次数
        tcyxManger.shared("VIP_REGISTER", mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                // All three share fields are replaced together from the same response, so shareId
                // and shareUrl always come from one request.
                SharedBean mSharedBean = FastJsonTools.getBean(result.toString(), SharedBean.class);
                sharePeopleNum = mSharedBean.getData().getSharePeopleNum();
                shareId = mSharedBean.getData().getId();
                shareUrl = mSharedBean.getData().getUrl();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                ToastUtils.showShort(responeThrowable.message);
            }
        });
    }

    /**
     * 视频三选一
     *
     * @param choose 类型code
     */
    private void apiVideoChoose(String choose) {
        // The loading dialog shown here is dismissed on both success and error.
        showLoadDialog();
        // The chosen code is sent together with shareId, which ties the claim to the share record
        // fetched earlier.
        tcyxManger.video_choose(choose, shareId, mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                ToastUtils.showLong("领取成功！");
                // Re-fetching all three records updates threeType and eType, so the next dialog
                // opening shows the benefit as claimed.
                receive_record();
                dismissDialog();
            }
        });
    }

    /**
     * 京东E卡红包
     */
    private void apiJinDongECard() {
        // Same success flow as apiVideoChoose but with no code or shareId, and no loading dialog
        // is shown before the call.
        tcyxManger.jin_dong_e_card(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject result) throws JSONException {
                ToastUtils.showLong("领取成功！");
                receive_record();
                dismissDialog();
            }
        });
    }

    /**
     * Draws one benefit tile: an icon above the title, plus a short hint line chosen by the title.
     */
    private class TabAdapter extends BaseQuickAdapter<CheckInBean, BaseViewHolder> {

        public TabAdapter(int layoutResId, @Nullable List<CheckInBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckInBean item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            // getTypeDay holds a drawable resource id drawn above the text, and getDay holds the
            // title.
            tv_title.setCompoundDrawablesWithIntrinsicBounds(0, item.getTypeDay(), 0, 0);
            tv_title.setText(item.getDay());
            // The hint is matched by exact title. A title with no branch, such as the placeholder,
            // leaves tv_hint with whatever text it already has.
            if (item.getDay().equals("精品小课")) {
                helper.setText(R.id.tv_hint, "高频易错点");
            } else if (item.getDay().equals("解题视频")) {
                helper.setText(R.id.tv_hint, "错题名师讲");
            } else if (item.getDay().equals("作业答案")) {
                helper.setText(R.id.tv_hint, "家长轻松批改");
            } else if (item.getDay().equals("爱奇艺会员")) {
                helper.setText(R.id.tv_hint, "分享领月卡");
            } else if (item.getDay().equals("京东E卡")) {
                helper.setText(R.id.tv_hint, "5元月月送");
            } else if (item.getDay().equals("积分抵现")) {
                helper.setText(R.id.tv_hint, "购物当钱花");
            } else if (item.getDay().equals("20元话费")) {
                helper.setText(R.id.tv_hint, "签到每月送");
            } else if (item.getDay().equals("广告特权")) {
                helper.setText(R.id.tv_hint, "清爽使用体验");
            }
        }
    }

    /**
     * Draws the non-member comparison. Each item is a two-row panel whose content depends only on
     * its adapter position, and each row nests a TabAdapter.
     */
    private class TabAdapter2 extends BaseQuickAdapter<CheckInBean, BaseViewHolder> {

        public TabAdapter2(int layoutResId, @Nullable List<CheckInBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckInBean item) {
            // Both nested lists come from the item layout, so their layout managers are not set in
            // this code.
            RecyclerView mRv1 = helper.getView(R.id.mRv1);
            RecyclerView mRv2 = helper.getView(R.id.mRv2);
            // Position 0 is the basic column and every other position is the member column; with
            // two items, that means exactly one of each.
            if (helper.getAdapterPosition() == 0) {
                // In BaseViewHolder, setGone(id, true) hides the view, so this column drops the
                // second label, the divider and the second row, and colours its heading with
                // col_000.
                helper.setGone(R.id.tv_vip_2, true)
                        .setGone(R.id.tv_line_1, true)
                        .setGone(R.id.mRv2, true)
                        .setTextColor(R.id.tv_vip_1, ContextCompat.getColor(mContext, R.color.col_000));
                List<CheckInBean> checkInBeans = new ArrayList<>();
                checkInBeans.add(new CheckInBean("精品小课", R.drawable.ic_hyqy_tab_1));
                checkInBeans.add(new CheckInBean("解题视频", R.drawable.ic_hyqy_tab_2));
                checkInBeans.add(new CheckInBean("作业答案", R.drawable.ic_hyqy_tab_3));
                TabAdapter adapter = new TabAdapter(R.layout.item_membership_interests, checkInBeans);
                mRv1.setAdapter(adapter);
                // Each tap creates a new dialog in type 1 with the tile index, which is separate
                // from the activity's shared dialog and its fields.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    MembershipInterestsDialog mMembershipInterestsDialog = new MembershipInterestsDialog(mContext);
                    mMembershipInterestsDialog.setType(1).setPos(position).show();
                });
                List<CheckInBean> checkInBeans1 = new ArrayList<>();
                checkInBeans1.add(new CheckInBean("作业答案", R.drawable.ic_hyqy_tab_3_1));
                checkInBeans1.add(new CheckInBean("广告特权", R.drawable.ic_hyqy_tab_2_1));
                checkInBeans1.add(new CheckInBean("精品小课", R.drawable.ic_hyqy_tab_1_1));
                TabAdapter adapter1 = new TabAdapter(R.layout.item_membership_interests, checkInBeans1);
                mRv2.setAdapter(adapter1);
            } else {
                // The member column shows the second label, the divider and the second row again,
                // and colours its heading with _FFC6A36D. Its nine tiles have no click listener.
                helper.setGone(R.id.tv_vip_2, false)
                        .setGone(R.id.tv_line_1, false)
                        .setGone(R.id.mRv2, false)
                        .setTextColor(R.id.tv_vip_1, ContextCompat.getColor(mContext, R.color._FFC6A36D));
                List<CheckInBean> checkInBeans = new ArrayList<>();
                checkInBeans.add(new CheckInBean("精品小课", R.drawable.ic_hyqy_tab_1));
                checkInBeans.add(new CheckInBean("解题视频", R.drawable.ic_hyqy_tab_2));
                checkInBeans.add(new CheckInBean("作业答案", R.drawable.ic_hyqy_tab_3));
                checkInBeans.add(new CheckInBean("爱奇艺会员", R.drawable.ic_hyqy_tab_4));
                checkInBeans.add(new CheckInBean("京东E卡", R.drawable.ic_hyqy_tab_5));
                checkInBeans.add(new CheckInBean("积分抵现", R.drawable.ic_hyqy_tab_6));
                checkInBeans.add(new CheckInBean("20元话费", R.drawable.ic_hyqy_tab_7));
                checkInBeans.add(new CheckInBean("广告特权", R.drawable.ic_hyqy_tab_8));
                checkInBeans.add(new CheckInBean("敬请期待", R.drawable.ic_hyqy_tab_9));
                TabAdapter adapter = new TabAdapter(R.layout.item_membership_interests, checkInBeans);
                mRv1.setAdapter(adapter);
            }
        }
    }
}
