/*
 * Shows one of eight benefit descriptions picked by pos and, for type 0, a claim or share action.
 * The setters only store values and show() reads them all, resetting the views each time, so every
 * setter must run before show and a dialog can be shown again with new values. Every action,
 * whether the share button, the claim button or one of the three video buttons, goes through fire,
 * which dismisses before passing the action number on. Unset fields are 0, so by default the user
 * counts as a member and neither benefit as claimed.
 */
package com.seldalix.tongchengyixue.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;

/**
 * One member benefit. Type 1 only tells about it. Type 0 (a member) also offers its action:
 * 爱奇艺会员 (pos 3) asks to share (action 0) until three friends registered, then offers the
 * three video cards (actions 2 优酷, 3 腾讯, 4 爱奇艺); 京东E卡 (pos 4) is claimed by action 1.
 * Both show 本月已领取 once claimed.
 */
public class MembershipInterestsDialog extends Dialog {

    /**
     * Gets 0 for share, 1 for claiming the E card, and 2, 3 or 4 for a video card.
     */
    public interface OnGameClickListener {
        void game(int action);
    }

    /**
     * TITLES and CONTENTS are parallel and indexed by pos; pos outside 0..7 throws in show.
     */
    private static final String[] TITLES = {"精品小课", "解题视频", "作业答案", "爱奇艺会员", "京东E卡", "积分抵现", "20元话费", "广告特权"};
    private static final String[] CONTENTS = {
            "多年教龄资深教师精选精讲，紧贴教学大纲，帮助孩子全面系统掌握知识。",
            "一线教师手把手讲解教辅所有题目，错题不止停留在对错。",
            "覆盖河北省各地区小学常用教辅练习册版本，答案包含完整解题步骤。",
            "每月分享给三个好友首次成功使用，即可领取视频月卡一张。",
            "每月可领取5元京东E卡一张，购买京东自营商品时直抵现金。",
            "积分直抵现金消费，1000积分抵1元。",
            "每月连续签到20天，次月送20元话费券。",
            "全程使用无广告，全量视频即开即播。"};

    private final TextView tvTitle, tvContent, tvAction;
    private final View llVideo;
    /**
     * threeType and eType equal to 1 mean the benefit at pos 3 or pos 4 was claimed this month.
     */
    private int pos, threeType, eType, sharePeopleNum, type;
    private OnGameClickListener listener;

    public MembershipInterestsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_membership_interests);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvAction = findViewById(R.id.tv_action);
        llVideo = findViewById(R.id.ll_video);
        // Wired once here, but reachable only after show makes llVideo visible.
        findViewById(R.id.tv_youku).setOnClickListener(v -> fire(2));
        findViewById(R.id.tv_tencent).setOnClickListener(v -> fire(3));
        findViewById(R.id.tv_aiqiyi).setOnClickListener(v -> fire(4));
    }

    /**
     * Dismissing first means the dialog is already closed when the listener runs.
     */
    private void fire(int action) {
        dismiss();
        if (listener != null) {
            listener.game(action);
        }
    }

    public MembershipInterestsDialog setPos(int pos) {
        this.pos = pos;
        return this;
    }

    public MembershipInterestsDialog setThreeType(int threeType) {
        this.threeType = threeType;
        return this;
    }

    public MembershipInterestsDialog setEType(int eType) {
        this.eType = eType;
        return this;
    }

    public MembershipInterestsDialog setSharePeopleNum(int sharePeopleNum) {
        this.sharePeopleNum = sharePeopleNum;
        return this;
    }

    public MembershipInterestsDialog setType(int type) {
        this.type = type;
        return this;
    }

    public void setOnGameClickListener(OnGameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        tvTitle.setText(TITLES[pos]);
        tvContent.setText(CONTENTS[pos]);
        // Reset to the plain 我知道了 state on every show, so a reused dialog drops the views and
        // click handler of its last show.
        llVideo.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("我知道了");
        tvAction.setOnClickListener(v -> dismiss());
        // Any other type or pos keeps the plain 我知道了 button.
        if (type == 0 && pos == 3) {
            // A claim wins over the count: threeType 1 shows 本月已领取 even with three or more
            // friends, and the button only dismisses.
            if (threeType == 1) {
                tvAction.setText("本月已领取");
            } else if (sharePeopleNum >= 3) {
                tvAction.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
            } else {
                // For example, sharePeopleNum 1 shows 去分享（已邀请1/3人）.
                tvAction.setText("去分享（已邀请" + sharePeopleNum + "/3人）");
                tvAction.setOnClickListener(v -> fire(0));
            }
        } else if (type == 0 && pos == 4) {
            if (eType == 1) {
                tvAction.setText("本月已领取");
            } else {
                tvAction.setText("立即领取");
                tvAction.setOnClickListener(v -> fire(1));
            }
        }
        // The views are set before super.show, so the dialog appears already in its final state.
        super.show();
    }
}
