/*
 * Shows a week of daily check-ins and lets the user check in for today. On start it fetches the
 * record and builds date and weekday labels from the returned start date. It then fills a
 * single-row grid with one item per day, and each item's type decides its colours. Checking in
 * calls the server; on success it marks today's item and raises the streak locally without
 * fetching again. The adapter also colours the connector lines from each item's type and the next
 * item's type.
 */
package com.seldalix.tongchengyixue.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.CheckInBean;
import com.seldalix.tongchengyixue.model.SignInRecordBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCheckInActivity extends BaseActivity {

    private TextView tv_num, tv_qd, tv_month;
    private RecyclerView mRv;
    /**
     * continuousDay is the streak shown in tv_num. currentDay is today's index in the server's day
     * arrays.
     */
    private int continuousDay = 0, currentDay;
    private CheckInAdapter adapter;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Filled in step by index, so dateList.get(i) and weekList.get(i) describe the same day.
     */
    private List<String> dateList = new ArrayList<>();
    private List<String> weekList = new ArrayList<>();

    @Override
    protected int getResourcesId() {
        return R.layout.activity_daily_check_in;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_qd = (TextView) findViewById(R.id.tv_qd);
        tv_month = (TextView) findViewById(R.id.tv_month);

        apiSignInRecord();

        findViewById(R.id.ll_001).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInDay();
            }
        });

        mRv = (RecyclerView) findViewById(R.id.mRv);

        adapter = new CheckInAdapter(R.layout.item_check_in, new ArrayList<>());
        mRv.setAdapter(adapter);

    }

    /**
     * Parses a "yyyy-MM-dd hh:mm:ss" string and appends seven consecutive days from it. Example: a
     * Monday start gives w = 1, so the labels run Monday to Sunday, with w % 7 turning 7 back into
     * index 0. If parsing fails, the stack trace is printed and the lists and month label are left
     * unset.
     */
    public void initDateAndWeek(String monday) {

        try {
            Calendar calMonday = Calendar.getInstance();
            calMonday.setTime(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(monday));

            long time = calMonday.getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(time));
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

            for (int i = 0; i < 7; i++) {
                try {
                    Date date = new Date(time);
                    dateList.add(sdf.format(date).split(" ")[0]);
                    weekList.add(weekDays[w % 7]);
                } catch (Exception e) {
                    dateList.add("");
                }

                // Steps a fixed 24 hours: 1000*60*60*24 = 86,400,000 ms, which fits in an int
                // before it is added to the long.
                time += 1000 * 60 * 60 * 24;
                w++;
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based. month + 1 is added as numbers before the suffix is
            // appended, so MONTH 0 shows "1月". This is the current month, not the start date's.
            int month = calendar.get(Calendar.MONTH);
            tv_month.setText(month + 1 + "月");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void apiSignInRecord() {

        showLoadDialog();
        tcyxManger.signInRecord(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
                // With no record loaded, the check-in button is disabled.
                tv_qd.setEnabled(false);

            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                dismissDialog();

                SignInRecordBean bean = FastJsonTools.getBean(t.toString(), SignInRecordBean.class);
                // Labels are built first because the loop below indexes dateList and weekList by
                // day.
                initDateAndWeek(bean.getData().getStartDate());
                continuousDay = bean.getData().getContinuousDayPhone();
                tv_num.setText("已连续签到" + continuousDay + "天");
                currentDay = bean.getData().getCurrentDay();
                // The column count equals the number of days, so all days sit in one row.
                mRv.setLayoutManager(new GridLayoutManager(DailyCheckInActivity.this, bean.getData().getSignInDays().size()));
                // Days past the end of pointDays are skipped. Example with currentDay 2 and flags
                // [1,0,0]: day 0 keeps its raw flag 1 as its type, day 1 is before today with flag
                // 0 and becomes TYPE_EXPIRED, and day 2 keeps raw flag 0. A flag of 1 on today
                // gives TYPE_SIGN and disables the button.
                for (int i = 0; i < bean.getData().getSignInDays().size(); i++) {

                    if (bean.getData().getPointDays().size() > i) {
                        if (i < bean.getData().getCurrentDay() && bean.getData().getSignInDays().get(i) == 0) {//已过期

                            // The day label is the part after the second slash of "yyyy/MM/dd".
                            // The points value is passed as a string.
                            adapter.getData().add(new CheckInBean(bean.getData().getPointDays().get(i) + "", TYPE_EXPIRED,dateList.get(i).split("/")[2], weekList.get(i)));

                        } else if (bean.getData().getSignInDays().get(i) == 1 && bean.getData().getCurrentDay() == i) {//已经签到
                            adapter.getData().add(new CheckInBean(bean.getData().getPointDays().get(i) + "", TYPE_SIGN, dateList.get(i).split("/")[2], weekList.get(i)));
                            tv_qd.setText("已签到");
                            tv_qd.setBackgroundResource(R.drawable.round_20_cacaca);
                            tv_qd.setEnabled(false);

                        } else {
                            adapter.getData().add(new CheckInBean(bean.getData().getPointDays().get(i) + "",bean.getData().getSignInDays().get(i), dateList.get(i).split("/")[2], weekList.get(i)));

                        }

                    }


                }

                adapter.notifyDataSetChanged();
            }
        });
    }


    private void signInDay() {
        tcyxManger.signInDay(mRetrofit, new BaseSubscriber() {
            @Override
            public void onSuccess(JSONObject t) throws JSONException {
                tv_qd.setText("已签到");
                tv_qd.setBackgroundResource(R.drawable.round_20_cacaca);
                tv_qd.setEnabled(false);
                // Relies on currentDay being today's adapter position.
                adapter.getData().get(currentDay).setTypeDay(TYPE_SIGN);
                adapter.notifyDataSetChanged();
                // The adapter shows getDay() with the points suffix, so the toast reports today's
                // points.
                ToastUtils.showShort("签到成功，获取" + adapter.getData().get(currentDay).getDay() + "积分");

                // The streak is raised only on this screen. The server's count is read again only
                // on the next fetch.
                continuousDay += 1;
                tv_num.setText("已连续签到" + continuousDay + "天");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }
        });
    }

    /**
     * Item types. Values 0 and 1 match the raw signInDays flags, which the default branch stores
     * unchanged; 2 and 3 are set only by this class.
     */
    private static final int TYPE_SIGNED = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_EXPIRED = 2;   //已过期
    private static final int TYPE_SIGN = 3;     //今天签到

    /**
     * Puts the weekday in tv_num and the day in tv_day, then colours by type. TYPE_SIGN clears the
     * day text and shows ic_qd_select instead.
     */
    private class CheckInAdapter extends BaseQuickAdapter<CheckInBean, BaseViewHolder> {

        public CheckInAdapter(int layoutResId, @Nullable List<CheckInBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckInBean item) {
            helper.setText(R.id.tv_num, item.getWeek())
                    .setText(R.id.tv_day, item.getDate());
            if (item.getTypeDay() == TYPE_SIGNED) {
                helper.setText(R.id.tv_jf, null);
                helper.setBackgroundRes(R.id.tv_day, R.drawable.cir_cdeefc);
            } else if (item.getTypeDay() == TYPE_DAY) {
                helper.setBackgroundRes(R.id.tv_day, R.drawable.cir_53c6f7);
                helper.setText(R.id.tv_jf, item.getDay() + "积分");
            } else if (item.getTypeDay() == TYPE_EXPIRED) {
                helper.setText(R.id.tv_jf, null);
                helper.setBackgroundRes(R.id.tv_day, R.drawable.cir_d5d5d5);
            } else if (item.getTypeDay() == TYPE_SIGN) {
                helper.setText(R.id.tv_day, null);
                helper.setText(R.id.tv_jf, item.getDay() + "积分");
                helper.setBackgroundRes(R.id.tv_day, R.drawable.ic_qd_select);
            }

            // Connector segments: the first item gets the rounded round_4 variant on tv_line_1 and
            // the last item gets it on tv_line_2. Types 0 and 2 use cdeefc, types 1 and 3 use
            // 53c6f7.
            if (helper.getAdapterPosition() == 0) {
                if (item.getTypeDay() == TYPE_SIGNED || item.getTypeDay() == TYPE_EXPIRED) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_4_cdeefc);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_cdeefc);
                } else if (item.getTypeDay() == TYPE_DAY || item.getTypeDay() == TYPE_SIGN) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_4_53c6f7);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_53c6f7);
                }
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                if (item.getTypeDay() == TYPE_SIGNED || item.getTypeDay() == TYPE_EXPIRED) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_cdeefc);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_4_cdeefc);
                } else if (item.getTypeDay() == TYPE_DAY || item.getTypeDay() == TYPE_SIGN) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_53c6f7);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_4_53c6f7);
                }
            } else {
                if (item.getTypeDay() == TYPE_SIGNED || item.getTypeDay() == TYPE_EXPIRED) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_cdeefc);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_cdeefc);
                } else if (item.getTypeDay() == TYPE_DAY || item.getTypeDay() == TYPE_SIGN) {
                    helper.setBackgroundRes(R.id.tv_line_1, R.drawable.round_53c6f7);
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_53c6f7);
                }


                // Only middle positions reach here, so position + 1 stays in range. tv_line_2
                // takes the next item's colour. Example: a TYPE_SIGNED item followed by a TYPE_DAY
                // item gets round_53c6f7 on its tv_line_2.
                if (getData().get(helper.getAdapterPosition() + 1).getTypeDay() == TYPE_SIGNED || getData().get(helper.getAdapterPosition() + 1).getTypeDay() == TYPE_EXPIRED) {
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_cdeefc);
                } else if (getData().get(helper.getAdapterPosition() + 1).getTypeDay() == TYPE_DAY || getData().get(helper.getAdapterPosition() + 1).getTypeDay() == TYPE_SIGN) {
                    helper.setBackgroundRes(R.id.tv_line_2, R.drawable.round_53c6f7);
                }

            }
        }
    }
}
