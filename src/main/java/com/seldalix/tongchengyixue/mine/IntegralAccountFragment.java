/*
 * Shows the user's coupons one page at a time and lets the user redeem the unexpired ones. The
 * `type` argument picks the list: 1 lists UNEXPIRED coupons and any other value lists EXPIRED
 * ones. `init` wires the list, the delayed load-more and the item clicks, and `netWork` fetches
 * the current `page` into the adapter. A card-key coupon shows its key through `apiCardKey`; when
 * the row has no key id yet, `apiGetCardKey` fetches the id first and stores it on the row. A
 * recharge coupon opens the shared `IntegralAccountDialog`, whose callback calls `recharge` for
 * the row saved in `position`, and a successful recharge reloads page 1 and tells the hosting
 * activity.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseFragment;
import com.seldalix.tongchengyixue.model.CardKeyBean;
import com.seldalix.tongchengyixue.model.PersonalCouponBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.dialog.IntegralAccountDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralAccountFragment extends BaseFragment
{
    /**
     * 1-based number of the page last requested. Load-more advances it, `netWork(1)` resets it,
     * and a failed request above page 1 steps it back.
     */
    private int page = 1;
    /**
     * Comes from the arguments in `init`. A value of 1 requests "UNEXPIRED" coupons and any other
     * value requests "EXPIRED" ones.
     */
    private int type;
    private RecyclerView mRv;
    private CouponAdapter adapter;
    private TextView tv_null;

    /**
     * Adapter index of the row a pending recharge or card-key fetch belongs to. It is set on click
     * and read later by the dialog callback and by `apiGetCardKey`'s success handler.
     */
    private int position;

    /**
     * The type goes into the arguments Bundle so that `init` can read it back; `init` expects the
     * fragment to come from here, since it calls `getArguments()` without a null check.
     */
    public static IntegralAccountFragment newInstance(int type)
    {
        IntegralAccountFragment fragment = new IntegralAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayout(LayoutInflater inflater)
    {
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


    /**
     * One dialog instance serves every row. Each click sets its type and key again before `show`,
     * so the mode shown matches the row clicked.
     */
    private IntegralAccountDialog mIntegralAccountDialog;

    @Override
    protected void init(Bundle savedInstanceState)
    {
        type = getArguments().getInt("type");
        mRv = mMainView.findViewById(R.id.mRv);
        tv_null = mMainView.findViewById(R.id.tv_null);
        // `page` starts at 1, so passing 0 here still loads the first page; 0 only means that
        // `page` is not reset.
        netWork(0);
        adapter = new CouponAdapter(R.layout.item_integral_account, new ArrayList<>());
        mRv.setAdapter(adapter);
        // Load-more reads the next page from the same list; for example, with `page` at 2 the
        // delayed runnable asks for page 3.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Waits one second before asking for the next page. page is advanced when the
                // delayed request is sent, and put back if it fails.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        page++;
                        netWork(0);
                    }
                }, 1000);
            }
        });
        mIntegralAccountDialog = new IntegralAccountDialog(getContext());
        // Only UNEXPIRED rows react to a click; a click on any other row does nothing.
        adapter.setOnItemClickListener((adapter, view, position) ->
        {
            if (this.adapter.getData().get(position).getExpireState().equals("UNEXPIRED"))
            {
                // A card-key coupon with a non-empty key id shows its key at once. Otherwise the
                // row index is saved first, so that the fetched id can be written back to that
                // row.
                if (this.adapter.getData().get(position).getType().equals("CARD_KEY"))
                {
                    if (this.adapter.getData().get(position).getCardKeyId() != null &&
                            this.adapter.getData().get(position).getCardKeyId().length() > 0)
                    {
                        apiCardKey(this.adapter.getData().get(position).getCardKeyId());
                    } else
                    {
                        this.position = position;
                        apiGetCardKey(this.adapter.getData().get(position).getId());
                    }
                } else if (this.adapter.getData().get(position).getRechargeState().equals("UNRECHARGE"))
                {
                    this.position = position;
                    // Each recharge type opens the dialog in its own mode with an empty key. A
                    // recharge type not listed here opens nothing, although `position` has already
                    // been stored.
                    if (this.adapter.getData().get(position).getRechargeType().equals("PHONE")
                            && this.adapter.getData().get(position).getRechargeState().equals("UNRECHARGE"))
                    {
                        mIntegralAccountDialog.setType(5).setKey("").show();
                    } else if (this.adapter.getData().get(position).getRechargeType().equals("AIQIYI_VIDEO"))
                    {
                        mIntegralAccountDialog.setType(2).setKey("").show();
                    } else if (this.adapter.getData().get(position).getRechargeType().equals("YOUKU_VIDEO"))
                    {
                        mIntegralAccountDialog.setType(0).setKey("").show();
                    } else if (this.adapter.getData().get(position).getRechargeType().equals("TENCENT_VIDEO"))
                    {
                        mIntegralAccountDialog.setType(4).setKey("").show();
                    }
                } else
                {
                    ToastUtils.showShort("券已被充值，请勿重复使用");
                }
            }
        });
        // The key the user enters in the dialog is sent together with the id of the row stored in
        // `position` when that row was clicked.
        mIntegralAccountDialog.setOnGameClickListener(new IntegralAccountDialog.OnGameClickListener()
        {
            @Override
            public void game(String key)
            {
                recharge(adapter.getData().get(IntegralAccountFragment.this.position).getId(), key);
            }
        });
    }

    private void dialog(int position, String title)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        EditText edit = new EditText(getContext());
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(edit);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                recharge(adapter.getData().get(position).getId() + "", edit.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 我的积分标签列表
     *
     * @param refresh 为 1 时从第一页重新加载
     */
    public void netWork(int refresh)
    {
        // Only 1 resets to the first page; any other value requests whatever `page` currently
        // holds.
        if (refresh == 1)
        {
            page = 1;
        }
        showLoadDialog();
        TCYXManger manger = new TCYXManger();
        // The list shown depends only on `type`; page and state are the two query values sent to
        // `personalCoupon`.
        String state = type == 1 ? "UNEXPIRED" : "EXPIRED";
        manger.personalCoupon(page, state, mRetrofit, new BaseSubscriber()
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
                // Ends the load-more spinner even on failure, so that a later scroll can trigger
                // load-more again.
                adapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException
            {
                dismissDialog();
                PersonalCouponBean bean = FastJsonTools.getBean(t.toString(), PersonalCouponBean.class);
                // Page 1 replaces the old rows, also when it is empty.
                if (page == 1)
                {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page adds nothing; on page 1 the list has already been cleared above.
                if (bean.getData().getList().size() > 0)
                {
                    adapter.addData(bean.getData().getList());
                }
                // Load-more stays enabled while pages remain. For example, with `totalPage` 3,
                // after page 3 loads the test 3 > 3 is false and load-more is turned off.
                if (bean.getData().getTotalPage() > page)
                {
                    adapter.setEnableLoadMore(true);
                } else
                {
                    adapter.setEnableLoadMore(false);
                }
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * Sends the coupon id with the user's key. On success it reloads page 1 so the row shows its
     * new recharge state, then calls `dataGX()` on the host, which must be an
     * `IntegralAccountActivity` for the cast to succeed.
     */
    private void recharge(String id, String key)
    {
        showLoadDialog();
        TCYXManger manger = new TCYXManger();
        manger.recharge(id, key, mRetrofit, new BaseSubscriber()
        {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable t)
            {
                // On failure both the coupon dialog and the loading dialog close, and no message
                // is shown here.
                mIntegralAccountDialog.dismiss();
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException
            {
                // `netWork(1)` resets `page`, so any pages loaded further down are dropped and
                // reloaded through load-more.
                netWork(1);
                ((IntegralAccountActivity) getActivity()).dataGX();
                ToastUtils.showShort("充值成功");
                dismissDialog();
                mIntegralAccountDialog.dismiss();
            }
        });
    }

    /**
     * 券卡密
     */
    private void apiCardKey(String cardKeyId)
    {
        // Loads the key details for a known key id and shows them in the shared dialog.
        showLoadDialog();
        TCYXManger manger = new TCYXManger();
        manger.card_key(cardKeyId, mRetrofit, new BaseSubscriber()
        {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable t)
            {
                // Only an error whose message contains "400" shows the no-permission toast; any
                // other error just closes the loader.
                if (t.getMessage().contains("400"))
                {
                    ToastUtils.showShort("您暂无权限使用该券");
                }
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException
            {
                CardKeyBean bean = FastJsonTools.getBean(t.toString(), CardKeyBean.class);
                // JD e-card keys open dialog mode 1 and Ximalaya keys open mode 3, both with
                // description, expiry and key. A key from any other source closes the loader
                // without showing anything.
                if (bean.getData().getCardKeyType().getSource().equals("JIN_DONG_E_CARD"))
                {
                    mIntegralAccountDialog.setType(1)
                            .setDescription(bean.getData().getDescription())
                            .setExpireDate(bean.getData().getExpireDate())
                            .setKey(bean.getData().getKey()).show();
                } else if (bean.getData().getCardKeyType().getSource().equals("XIMALAYA_FM"))
                {
                    mIntegralAccountDialog.setType(3)
                            .setDescription(bean.getData().getDescription())
                            .setExpireDate(bean.getData().getExpireDate())
                            .setKey(bean.getData().getKey()).show();
                }
                dismissDialog();
            }
        });
    }

    /**
     * Asks the server to issue a card key for the coupon id. The returned "data" string is saved
     * on the row at `position`, so that a later click on that row goes straight to `apiCardKey`.
     */
    private void apiGetCardKey(String id)
    {
        showLoadDialog();
        TCYXManger manger = new TCYXManger();
        manger.get_card_key(id, mRetrofit, new BaseSubscriber()
        {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable t)
            {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject t) throws JSONException
            {
                // `optString` gives "" when "data" is missing. The stored id then fails the length
                // check in the click handler, and the next click requests a key again.
                adapter.getData().get(position).setCardKeyId(t.optString("data"));
                apiCardKey(t.optString("data"));
                dismissDialog();
            }
        });
    }


    /**
     * Chooses each row's background image from its coupon type, recharge type, expiry state and
     * recharge state, and shows an expiry line for some types.
     */
    private class CouponAdapter extends BaseQuickAdapter<PersonalCouponBean.DataBean.ListBean, BaseViewHolder>
    {

        public CouponAdapter(int layoutResId, @Nullable List<PersonalCouponBean.DataBean.ListBean> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonalCouponBean.DataBean.ListBean item)
        {
            //UNEXPIRED:未过期,EXPIRED:已过期
            helper.setGone(R.id.tv_time,false);
            if (item.getType().equals("RECHARGE"))
            {
                if (item.getRechargeType().equals("PHONE"))
                {
                    //话费码充值
                    if (item.getExpireState().equals("UNEXPIRED"))
                    {
                        //UNRECHARGE:未充值,RECHARGED:已充值,COMMITED:已提交
                        if (item.getRechargeState().equals("UNRECHARGE"))
                        {
                            // Calling `equals` on the literal tolerates a null exchange value.
                            // Values other than "5" and "1" fall back to the generic image.
                            if("5".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_3);
                            }else if("1".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_6);
                            }else{
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_1_1);
                            }

                        } else if (item.getRechargeState().equals("RECHARGED"))
                        {
                            if("5".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_2);
                            }else if("1".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_5);
                            }else{
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_1);
                            }
                        } else if (item.getRechargeState().equals("COMMITED"))
                        {
                            if("5".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_1);
                            }else if("1".equals(item.getExchangeValue())){
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_hf_4);
                            }else{
                                helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_1_3);
                            }
                        }
                    } else
                    {
                        // An expired phone coupon gets a single image, whatever its recharge
                        // state.
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_1_2);
                    }
                } else if (item.getRechargeType().equals("TENCENT_VIDEO"))
                {
                    //腾讯视频
                    if (item.getExpireState().equals("UNEXPIRED"))
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_6);
                    } else
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_6_1);
                    }
                } else if (item.getRechargeType().equals("YOUKU_VIDEO"))
                {
                    //优酷
                    if (item.getExpireState().equals("UNEXPIRED"))
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_5);
                    } else
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_5_1);
                    }
                } else if (item.getRechargeType().equals("AIQIYI_VIDEO"))
                {
                    //爱奇艺
                    if(item.getExpireTime()!=null&&item.getExpireTime().length()>10){
                        helper.setGone(R.id.tv_time,true).setText(R.id.tv_time,"有效期至"+item.getExpireTime().substring(0,10));
                    }
                    if (item.getExpireState().equals("UNEXPIRED"))
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_4);
                    } else
                    {
                        helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_4_1);
                    }
                }
            } else
            {
                // Non-RECHARGE rows are drawn from their card key source. A row with no
                // `cardKeyType`, or with a source not handled below, gets no image set here.
                if (item.getCardKeyType() != null)
                {
                    if (item.getCardKeyType().getSource().equals("JIN_DONG_E_CARD"))
                    {
                        //京东
                        if(item.getExpireTime()!=null&&item.getExpireTime().length()>10){
                            helper.setGone(R.id.tv_time,true).setText(R.id.tv_time,"有效期至"+item.getExpireTime().substring(0,10));
                        }
                        if (item.getExpireState().equals("UNEXPIRED"))
                        {
                            helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_2);
                        } else
                        {
                            helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_2_1);
                        }
                    } else if (item.getCardKeyType().getSource().equals("XIMALAYA_FM"))
                    {
                        if(item.getExpireTime()!=null&&item.getExpireTime().length()>10){
                            helper.setGone(R.id.tv_time,true).setText(R.id.tv_time,"有效期至"+item.getExpireTime().substring(0,10));
                        }
                        //喜马拉雅
                        if (item.getExpireState().equals("UNEXPIRED"))
                        {
                            helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_3);
                        } else
                        {
                            helper.setImageResource(R.id.tv_bg, R.drawable.ic_jf_bg_3_1);
                        }
                    }
                }

            }
        }
    }
}
