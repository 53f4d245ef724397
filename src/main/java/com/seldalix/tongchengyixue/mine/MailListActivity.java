/*
 * Lists the device contacts whose phone numbers begin with a known 7-digit number segment, lets
 * the user tick entries, and sends each ticked number an SMS request that carries the intent's
 * "url" extra. init wires the buttons, loads the segments from the application's numMap, builds
 * the adapter and then requests phone and contacts permissions. Only the grant path calls setData,
 * which filters the contacts, lets setupIndexBar derive pinyin tags and sort both lists, and hands
 * the results to the IndexBar and the adapter. tv_num shows "selected/total", with the selected
 * count coloured.
 */
package com.seldalix.tongchengyixue.mine;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.PhoneBean;
import com.seldalix.tongchengyixue.tcyxApplication;
import com.seldalix.tongchengyixue.utils.ToastUtils;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MailListActivity extends BaseActivity {
    private TextView hintText;
    private IndexBar indexbar;
    private RecyclerView mRv;
    private TextView tv_num;
    private MailAdapter mMailAdapter;
    /**
     * Allowed 7-digit prefixes that setData matches against; they are filled in init before any
     * contact query runs.
     */
    private ArrayList<String>datas;
    /**
     * Distinct first-letter tags shared by setupIndexBar, sortData and the IndexBar; sortData puts
     * "#" last.
     */
    private ArrayList<String> mIndexDatas;

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Calls apiVideoChoose once for each selected item; the toast and finish run as soon as
        // the calls are issued, not in their callbacks.
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            for (PhoneBean entity : mMailAdapter.getData()) {
                if (entity.isSelect()) {
                    String phone = entity.getTelPhone();
                    String url = getIntent().getStringExtra("url");
                    apiVideoChoose(phone,url);
                }
            }
            ToastUtils.showLong("发送成功");
            finish();
        });

        // Must be created before readNumberSegments adds to it.
        datas=new ArrayList<>();
        //读取号段数据
        readNumberSegments();

        indexbar = findViewById(R.id.indexbar);
        hintText = findViewById(R.id.hintText);
        indexbar.setHintTextView(hintText);//HintTextView ，就是显示用户手指按到了哪个字符

        mIndexDatas = new ArrayList<>();
        mRv = findViewById(R.id.mRv);

        tv_num = findViewById(R.id.tv_num);

        mMailAdapter = new MailAdapter(R.layout.item_mail_list,new ArrayList<>());
        mRv.setAdapter(mMailAdapter);
        // Tapping a row flips its flag in PhoneBean, redraws only that row, then recounts every
        // item; with 12 of 30 selected the text is "12/30" and the span covers characters 0 to 2.
        mMailAdapter.setOnItemClickListener((adapter, view, position) -> {
            mMailAdapter.getData().get(position).setSelect(!mMailAdapter.getData().get(position).isSelect());
            mMailAdapter.notifyItemChanged(position);
            int selected = 0;
            for (PhoneBean entity : mMailAdapter.getData()) {
                if (entity.isSelect())
                    selected++;
            }
            tv_num.setText(null);
            SpannableString spannableString = new SpannableString(selected + "/" + mMailAdapter.getData().size());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE49924")), 0, ("" + selected).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_num.append(spannableString);

        });

        // Asks for both permission groups and re-asks after a rationale. onGranted loads contacts
        // only when exactly four permissions come back granted; any other count shows the refusal
        // toast.
        PermissionUtils.permission(this, "android.permission-group.PHONE", "android.permission-group.CONTACTS")
                .rationale(shouldRequest -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionsGranted.size() == 4) {
                            setData();
                        } else {
                            Toast.makeText(MailListActivity.this, "手机权限被拒绝！",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        Toast.makeText(MailListActivity.this, "手机权限被拒绝！",Toast.LENGTH_SHORT).show();
                    }
                })
                .request();


    }

    private void setData() {
        List<PhoneBean>phoneSource = new ArrayList();
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        // Each number loses spaces, dashes and "+86" before matching, so "+86 138-0013-8000"
        // becomes "13800138000" and its prefix "1380013" must equal a segment. Numbers of 7
        // characters or fewer are skipped. The break adds a number at most once, but a contact
        // with several matching numbers gets one entry per number.
        while (cursor.moveToNext()) {
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ","")
                    .replace("-","").replace("+86","");
            if (phone.length() > 7) {
                String prefix = phone.substring(0, 7);
                for (String t : datas) {
                    if (prefix.equals(t)) {
                        phoneSource.add(new PhoneBean(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),phone));
                        break;
                    }
                }
            }
        }
        for (PhoneBean entity : phoneSource) {
            entity.setTelPhone(entity.getTelPhone()
                    .replace(" ", "")
                    .replace("-", "")
                    .replace("+86", ""));
        }
        // setupIndexBar sorts phoneSource in place and fills mIndexDatas, so the IndexBar and the
        // adapter both receive the sorted order.
        setupIndexBar(phoneSource);
        indexbar.setSouseData(phoneSource);//资源数据
        indexbar.setIndexDatas(mIndexDatas);//索引数据
        indexbar.setLayoutmanager((LinearLayoutManager) mRv.getLayoutManager());//RecyclerView的LayoutManager
        // Posting defers the relayout until the bar has been given its data.
        indexbar.post(() -> indexbar.requestLayout());
        mMailAdapter.addData(phoneSource);
        tv_num.setText(null);
        // Starts the counter at "0/N", colouring only the first character, the zero.
        SpannableString spannableString = new SpannableString("0" + "/" + mMailAdapter.getData().size());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE49924")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_num.append(spannableString);

    }

    private void readNumberSegments() {
        // Flattens every value list of numMap into datas, keeping any duplicates.
        for (ArrayList<String> t : tcyxApplication.mtcyxApplication.numMap.values()) {
            datas.addAll(t);
        }
    }

    private void setupIndexBar(List<PhoneBean> mSouseData) {
        //获取每个item名字的拼音首字母，利用首字母分类联系人，以确保排序的正确
        //遍历联系人获得拼接的拼音
        for (int i = 0; i < mSouseData.size(); i++) {
            // Joins the pinyin of each character of the name, so "张三" gives "ZHANGSAN" and tag
            // "Z". A name that starts with a digit or a symbol gets "#". substring(0, 1) needs a
            // non-empty result.
            StringBuilder pingyin = new StringBuilder();
            for (int a = 0; a < mSouseData.get(i).getName().length(); a++) {
                pingyin.append(Pinyin.toPinyin(mSouseData.get(i).getName().charAt(a)));
            }
            //给每个联系人设置拼接后的拼音
            mSouseData.get(i).setPy(pingyin.toString());
            //截取第一个文字的拼音首字母
            String tag = pingyin.substring(0, 1).toUpperCase(Locale.CHINA);
            //利用正则表达式，判断拼音首字母是否为A-Z
            if (Pattern.compile("[A-Z]").matcher(tag).matches()) {
                //设置拼音首字母
                mSouseData.get(i).setTag(tag);
            }
            // 否则设置为#
            else {
                mSouseData.get(i).setTag("#");
            }
            //添加到IndexBar的索引数据中
            if (!mIndexDatas.contains(mSouseData.get(i).getTag())) {
                mIndexDatas.add(mSouseData.get(i).getTag());
            }
        }
        //对资源数据进行排序定位
        sortData(mSouseData);
    }

    /**
     * 对数据排序
     */
    private void sortData(List<PhoneBean> mSouseData) {
        // Contacts tagged "#" go last, and the rest order by their whole pinyin string with
        // case-sensitive compareTo.
        Collections.sort(mSouseData, (lhs, rhs) -> {
            if (lhs.getTag().equals("#")) {
                //不是A-Z的拼音排在最下边
                return rhs.getTag().equals("#") ? 0 : 1;
            } else if (rhs.getTag().equals("#")) {
                return -1;
            } else {
                return lhs.getPy().compareTo(rhs.getPy());
            }
        });
        //对索引数据排序
        Collections.sort(mIndexDatas, (lhs, rhs) -> {
            if (lhs.equals("#")) {
                //不是A-Z的拼音排在最下边
                return 1;
            } else if (rhs.equals("#")) {
                return -1;
            } else {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * Selection is kept in PhoneBean, so recycled rows redraw with the correct colour and icon
     * from isSelect.
     */
    private class MailAdapter extends BaseQuickAdapter<PhoneBean,BaseViewHolder> {

        public MailAdapter(int layoutResId, @Nullable List<PhoneBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhoneBean item) {
            helper.setText(R.id.tv_name,item.getName());
            if (item.isSelect()) {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color._4aa9d1));
                helper.setImageResource(R.id.tv_phone,R.drawable.ic_mail_list_y);
            }else {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color._6e000000));
                helper.setImageResource(R.id.tv_phone,R.drawable.ic_mail_list_n);

            }
        }
    }

    /**
     * Sends one SMS request through tcyxManger using the activity's mRetrofit. An error dismisses
     * the activity's dialog, and a success response is ignored.
     */
    private void apiVideoChoose(String phone, String url){
        tcyxManger.send_sms(phone, url, mRetrofit, new BaseSubscriber() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                MailListActivity.this.dismissDialog();
            }


            @Override
            public void onSuccess(JSONObject data) throws JSONException {

            }
        });
    }
    @Override
    protected int getResourcesId() {
        return R.layout.activity_mail_list;
    }
}
