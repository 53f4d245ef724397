/*
 * Collects four book choices (grade, subject, edition and volume) plus the scanned isbm text, and
 * forwards them to UploadBookActivity. Grade and volume come from fixed lists built in twoData,
 * and their two dialogs are made right away. Subject and edition lists are fetched from the
 * server, and their dialogs are built only once a non-empty list arrives. Each dialog's item click
 * stores the item's id in one of four string fields and shows its label in the matching text view.
 * The upload button checks those fields and either starts the next screen or toasts the first
 * missing choice.
 */
package com.seldalix.tongchengyixue.user_upload;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.model.JCBean;
import com.seldalix.tongchengyixue.model.SelectJFBean;
import com.seldalix.tongchengyixue.model.SubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述       选择教材相关信息
 */

public class SelectJFInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each choice has a value view and a hint view; both go to the same onClick case, so a tap on
     * either opens the same dialog.
     */
    private TextView tv_grade, tv_grade_hint, tv_subject, tv_subject_hint, tv_book_edition
            , tv_book_edition_hint, tv_book_lower_and_lower, tv_book_lower_and_lower_hint
            , tv_upload, tv_isbm;
    /**
     * dialog1 picks grade, dialog2 volume, dialog3 subject and dialog4 edition. dialog3 and
     * dialog4 stay null until their network load returns data.
     */
    private Dialog dialog1, dialog2, dialog3, dialog4;
    private List<SelectJFBean> njData;//年级
    private List<SelectJFBean> sxData;//上下册
    /**
     * Ids of the current selections, null until the user picks an item: njString grade, sxString
     * volume, bbString edition, xkString subject. onClick checks all four before leaving.
     */
    private String njString, sxString, bbString, xkString;

    /**
     * Backing lists for the subject and edition adapters; the network callbacks clear and refill
     * them in place, so the adapters see the new contents.
     */
    private ArrayList<SubjectBean.DataBean> subject_list;
    private ArrayList<JCBean.DataBean> teachingMaterial_list;

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_grade_hint = (TextView) findViewById(R.id.tv_grade_hint);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_subject_hint = (TextView) findViewById(R.id.tv_subject_hint);
        tv_book_edition = (TextView) findViewById(R.id.tv_book_edition);
        tv_book_edition_hint = (TextView) findViewById(R.id.tv_book_edition_hint);
        tv_book_lower_and_lower = (TextView) findViewById(R.id.tv_book_lower_and_lower);
        tv_book_lower_and_lower_hint = (TextView) findViewById(R.id.tv_book_lower_and_lower_hint);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_isbm = (TextView) findViewById(R.id.tv_isbm);
        tv_grade.setOnClickListener(this);
        tv_grade_hint.setOnClickListener(this);
        tv_subject.setOnClickListener(this);
        tv_subject_hint.setOnClickListener(this);
        tv_book_edition.setOnClickListener(this);
        tv_book_edition_hint.setOnClickListener(this);
        tv_book_lower_and_lower.setOnClickListener(this);
        tv_book_lower_and_lower_hint.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        // The isbm text from the scanner is shown here and read back from this view when
        // uploading.
        tv_isbm.setText(getIntent().getStringExtra("isbm"));
        // Builds the lists and fixed dialogs and starts both downloads. The grade and volume
        // dialogs exist once this returns, which onClick relies on when it calls show without a
        // null check.
        twoData();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * All four lists are created before any dialog or request uses them, because the adapters are
     * constructed over these same list objects.
     */
    private void twoData() {
        njData = new ArrayList<>();
        sxData = new ArrayList<>();
        subject_list = new ArrayList<>();
        teachingMaterial_list = new ArrayList<>();
        // Each entry pairs a display title with the id string sent on upload; for example,
        // choosing 小学三年级 (primary grade three) stores "THREE" in njString.
        njData.add(new SelectJFBean("小学一年级", "ONE"));
        njData.add(new SelectJFBean("小学二年级", "TWO"));
        njData.add(new SelectJFBean("小学三年级", "THREE"));
        njData.add(new SelectJFBean("小学四年级", "FOUR"));
        njData.add(new SelectJFBean("小学五年级", "FIVE"));
        njData.add(new SelectJFBean("小学六年级", "SIX"));
        // Volume ids: 上册 (first volume) maps to "ONE" and 下册 (second volume) to "TWO".
        sxData.add(new SelectJFBean("上册", "ONE"));
        sxData.add(new SelectJFBean("下册", "TWO"));
        dialog12Init();
        // Both requests start at once; each shows the base class's load dialog and dismisses it on
        // success or error.
        network_subject();
        network_teachingMaterial();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_grade://年级
            case R.id.tv_grade_hint://年级
                dialog1.show();
                break;
            case R.id.tv_subject://学科
            case R.id.tv_subject_hint://学科
                // If the subject dialog does not exist yet, because the first load failed or
                // returned an empty list, the tap retries the download instead. The user must tap
                // again once it succeeds.
                if (dialog3 != null) {
                    dialog3.show();
                } else {
                    network_subject();
                }
                break;
            case R.id.tv_book_edition://选择教材版本
            case R.id.tv_book_edition_hint://选择教材版本
                // Same retry rule for the edition dialog.
                if (dialog4 != null) {
                    dialog4.show();
                } else {
                    network_teachingMaterial();
                }
                break;
            case R.id.tv_book_lower_and_lower://上下册
            case R.id.tv_book_lower_and_lower_hint://上下册
                dialog2.show();
                break;
            case R.id.tv_upload:
                // All four ids must be non-null and non-empty to proceed.
                if (njString != null && njString.length() > 0 && sxString != null && sxString.length() > 0 && xkString != null && xkString.length() > 0 && bbString != null && bbString.length() > 0) {
                    Intent intent = new Intent(SelectJFInformationActivity.this, UploadBookActivity.class);
                    intent.putExtra("nj", njString);
                    intent.putExtra("sx", sxString);
                    intent.putExtra("xk", xkString);
                    intent.putExtra("bb", bbString);
                    // num is always 5 from this screen; isbm is read back from the text view
                    // filled in init.
                    intent.putExtra("num", 5);
                    intent.putExtra("isbm", tv_isbm.getText().toString());
                    startActivity(intent);
                } else if (njString == null || njString.isEmpty()) {
                    ToastUtils.showShort("请选择年级");
                } else if (xkString == null || xkString.isEmpty()) {
                    ToastUtils.showShort("请选择学科");
                } else if (bbString == null || bbString.isEmpty()) {
                    ToastUtils.showShort("请选择图书版本");
                } else if (sxString == null || sxString.isEmpty()) {
                    ToastUtils.showShort("请选择图书上下册");
                }
                break;
        }
    }

    /**
     * Builds the grade and volume dialogs, both untitled dialogs holding a RecyclerView from the
     * same layout. Inflating with the content view as parent and attachToRoot false supplies
     * layout params without adding the view to the activity.
     */
    private void dialog12Init() {
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, (ViewGroup) findViewById(android.R.id.content), false);
        dialog1.setContentView(view);
        // Must follow setContentView; it sizes the dialog window to full width and content height.
        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView mRv = (RecyclerView) view.findViewById(R.id.mRv);
        final SelectAdapter gradeAdapter = new SelectAdapter(R.layout.item_dialog_select, njData);
        mRv.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Both id and title are read from the adapter's data at the clicked position, so
                // they come from the same entry.
                njString = gradeAdapter.getData().get(i).getId();
                tv_grade.setText(gradeAdapter.getData().get(i).getTitle());
                dialog1.dismiss();
            }
        });
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view2 = LayoutInflater.from(this).inflate(R.layout.dialog_select, (ViewGroup) findViewById(android.R.id.content), false);
        dialog2.setContentView(view2);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView mRv2 = (RecyclerView) view2.findViewById(R.id.mRv);
        final SelectAdapter sxAdapter = new SelectAdapter(R.layout.item_dialog_select, sxData);
        mRv2.setAdapter(sxAdapter);
        sxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                sxString = sxAdapter.getData().get(i).getId();
                tv_book_lower_and_lower.setText(sxAdapter.getData().get(i).getTitle());
                dialog2.dismiss();
            }
        });
    }

    /**
     * Same dialog setup as dialog12Init, but over subject_list. It is called after each successful
     * non-empty load, so a reload replaces dialog3 with a new dialog and adapter.
     */
    private void dialog3Init() {
        dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, (ViewGroup) findViewById(android.R.id.content), false);
        dialog3.setContentView(view);
        dialog3.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView mRv = (RecyclerView) view.findViewById(R.id.mRv);
        final Select3Adapter subjectAdapter = new Select3Adapter(R.layout.item_dialog_select, subject_list);
        mRv.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Stores the subject's id for upload and shows its subject name.
                xkString = subjectAdapter.getData().get(i).getId();
                tv_subject.setText(subjectAdapter.getData().get(i).getSubjectName());
                dialog3.dismiss();
            }
        });
    }

    /**
     * Edition dialog, built like dialog3Init but over teachingMaterial_list.
     */
    private void dialog4Init() {
        dialog4 = new Dialog(this);
        dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, (ViewGroup) findViewById(android.R.id.content), false);
        dialog4.setContentView(view);
        dialog4.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView mRv = (RecyclerView) view.findViewById(R.id.mRv);
        final Select4Adapter teachingMaterialAdapter = new Select4Adapter(R.layout.item_dialog_select, teachingMaterial_list);
        mRv.setAdapter(teachingMaterialAdapter);
        teachingMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Stores the edition's id for upload and shows its name.
                bbString = teachingMaterialAdapter.getData().get(i).getId();
                tv_book_edition.setText(teachingMaterialAdapter.getData().get(i).getName());
                dialog4.dismiss();
            }
        });
    }

    /**
     * Fetches the subject list through tcyxManger with the base class's Retrofit instance. On
     * success the JSON is parsed into SubjectBean and its data replaces subject_list. dialog3 is
     * built only if that list is non-empty, so an empty reply leaves dialog3 null and the next tap
     * retries. Errors only dismiss the load dialog.
     */
    protected void network_subject() {
        super.showLoadDialog();
        tcyxManger.subject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject o) throws JSONException {
                dismissDialog();
                SubjectBean subjectBean = FastJsonTools.getBean(o.toString(), SubjectBean.class);
                // Clearing before addAll keeps a retry from duplicating entries.
                subject_list.clear();
                subject_list.addAll(subjectBean.getData());
                if (subject_list.size() > 0) {
                    dialog3Init();
                }
            }
        });
    }

    /**
     * Edition counterpart of network_subject: it parses JCBean into teachingMaterial_list and
     * builds dialog4 only when the list has entries.
     */
    protected void network_teachingMaterial() {
        super.showLoadDialog();
        tcyxManger.teachingMaterial(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(JSONObject o) throws JSONException {
                dismissDialog();
                JCBean jcBean = FastJsonTools.getBean(o.toString(), JCBean.class);
                teachingMaterial_list.clear();
                teachingMaterial_list.addAll(jcBean.getData());
                if (teachingMaterial_list.size() > 0) {
                    dialog4Init();
                }
            }
        });
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_select_jf_information;
    }

    /**
     * Row adapter for grade and volume: each row shows the SelectJFBean title in the tv view of
     * item_dialog_select.
     */
    private class SelectAdapter extends BaseQuickAdapter<SelectJFBean, BaseViewHolder> {

        public SelectAdapter(int layoutResId, @Nullable List<SelectJFBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectJFBean item) {
            helper.setText(R.id.tv, item.getTitle());
        }
    }

    /**
     * Subject rows show the subject name in the same row layout.
     */
    private class Select3Adapter extends BaseQuickAdapter<SubjectBean.DataBean, BaseViewHolder> {

        public Select3Adapter(int layoutResId, @Nullable List<SubjectBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectBean.DataBean item) {
            helper.setText(R.id.tv, item.getSubjectName());
        }
    }

    /**
     * Edition rows show the edition name in the same row layout.
     */
    private class Select4Adapter extends BaseQuickAdapter<JCBean.DataBean, BaseViewHolder> {

        public Select4Adapter(int layoutResId, @Nullable List<JCBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JCBean.DataBean item) {
            helper.setText(R.id.tv, item.getName());
        }
    }

}
