/*
 * Drives a search screen's three filters (grade level, subject and teaching material), which share
 * one option grid under their tabs. Tapping a closed tab hides the grid, deselects the other two
 * tabs and fetches that filter's options; a successful non-empty reply fills the matching list,
 * builds the grid and marks the tab selected, while tapping the open tab closes the grid again.
 * Picks are kept in SPUtils under three search keys that are cleared when the screen starts. Every
 * store or remove call runs setParam, which rebuilds the protected query fields from those keys
 * and then calls the refreshView hook. Subclasses supply initData and can override refreshView to
 * run the actual search.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.wrapper.QRScanService;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.JCBean;
import com.seldalix.tongchengyixue.model.LevelBean;
import com.seldalix.tongchengyixue.model.SubjectBean;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearchAndCollectionActivity extends BaseActivity implements View.OnClickListener {

    protected RecyclerView mRecyclerviewChoose;
    protected LinearLayout tvLevel, tvSubject, tvTeachingMaterial;
    protected RelativeLayout rl_sousuo_null;
    /**
     * Semesters of every fetched level group, joined into one flat list; grid positions and
     * levelPrevious are indexes into this list.
     */
    private ArrayList<LevelBean.DataBean.SemestersBean> level_list = new ArrayList<>();
    /**
     * The level groups as fetched, kept so setParam can find the levelValue of the group that
     * holds the chosen semester.
     */
    protected ArrayList<LevelBean.DataBean>  levelBean_list = new ArrayList<>();
    private ArrayList<SubjectBean.DataBean> subject_list = new ArrayList<>();
    private ArrayList<JCBean.DataBean> teachingMaterial_list = new ArrayList<>();
    /**
     * Grid position of the last cell checked in the level grid, or -1 when none, so a new pick can
     * uncheck the old one.
     */
    private int levelPrevious = -1;
    /**
     * Same role as levelPrevious, for the subject grid.
     */
    private int subjectPrevious = -1;
    /**
     * These query values and the three fields below are written only by setParam from the stored
     * keys; null means that filter is unset.
     */
    protected String grade, semesterValue;
    protected String subjectId;
    protected String teachingMaterialId;
    protected String levelValue;
    protected String bookName;
    protected String isbn;

    /**
     * Must run after initView, because the tab fields stay null until their views are looked up
     * there.
     */
    protected void setClcik() {
        findViewById(R.id.imageView_qrcode).setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        tvTeachingMaterial.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Stored picks are wiped first, so the grids start unchecked and setParam finds no filter
        // left over from an earlier visit.
        clearSearchCondition();
        initView();
        setClcik();
        // The subclass hook runs last, once views are bound and listeners are set.
        initData();
    }

    protected abstract void initData();


    protected void initView() {
        mRecyclerviewChoose = findViewById(R.id.mRecyclerview_choose);
        tvLevel = findViewById(R.id.tv_level);
        tvSubject = findViewById(R.id.tv_subject);
        tvTeachingMaterial = findViewById(R.id.tv_teachingMaterial);
        rl_sousuo_null = findViewById(R.id.rl_sousuo_null);
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_search;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // Each tab has an open branch and a close branch, chosen by its selected state. A tab
        // becomes selected only in its fetch's success callback with a non-empty list, so after a
        // failed or empty fetch it stays unselected and the next tap fetches again.
        if (v.getId() == R.id.imageView_qrcode) {
            QRScanService.startScan(this, new QRScanResultActivity());
        } else if (v.getId() == R.id.tv_level && !tvLevel.isSelected()) {//年级选择
            // The grid is emptied and hidden before the fetch, so the previous filter's options do
            // not stay on screen while the reply is awaited.
            ReleaseRecyclerViewResources();
            tvSubject.setSelected(false);
            tvTeachingMaterial.setSelected(false);
            network_level();
        } else if (v.getId() == R.id.tv_level && tvLevel.isSelected()) {
            tvLevel.setSelected(false);
            ReleaseRecyclerViewResources();
        } else if (v.getId() == R.id.tv_subject && !tvSubject.isSelected()) {//学科选择
            ReleaseRecyclerViewResources();
            tvLevel.setSelected(false);
            tvTeachingMaterial.setSelected(false);
            network_subject();
        } else if (v.getId() == R.id.tv_subject && tvSubject.isSelected()) {
            tvSubject.setSelected(false);
            ReleaseRecyclerViewResources();
        } else if (v.getId() == R.id.tv_teachingMaterial && !tvTeachingMaterial.isSelected()) {//教材选择
            ReleaseRecyclerViewResources();
            tvLevel.setSelected(false);
            tvSubject.setSelected(false);
            network_teachingMaterial();
        } else if (v.getId() == R.id.tv_teachingMaterial && tvTeachingMaterial.isSelected()) {
            tvTeachingMaterial.setSelected(false);
            ReleaseRecyclerViewResources();
        }
    }

    /**
     * All three filters reuse this one RecyclerView, so dropping the adapter detaches the old grid
     * before another filter's grid is built on it.
     */
    private void ReleaseRecyclerViewResources() {
        mRecyclerviewChoose.setAdapter(null);
        mRecyclerviewChoose.setVisibility(View.GONE);
    }

    protected void network_level() {
        new TCYXManger().level(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                LevelBean bean = FastJsonTools.getBean(jsonObject.toString(), LevelBean.class);

                // Both lists are cleared before refilling, so opening the tab again replaces the
                // items instead of adding to them.
                if (level_list.size() != 0) {
                    level_list.clear();
                }
                levelBean_list.clear();
                levelBean_list.addAll(bean.getData());
                // Semesters of all groups are joined in reply order; for example, groups with 2
                // and 3 semesters give five cells at positions 0 to 4.
                for (LevelBean.DataBean dataBean : bean.getData()) {
                    level_list.addAll(dataBean.getSemesters());
                }
                // With no semesters at all, the grid stays hidden and the level tab stays
                // unselected.
                if (level_list.size() > 0) {
                    initList_level();
                    mRecyclerviewChoose.setVisibility(View.VISIBLE);
                    tvLevel.setSelected(true);
                }
            }
        });
    }

    protected void network_subject() {
        // Same flow as network_level, but the reply is already a flat list, so there is no
        // grouping to keep.
        tcyxManger.subject(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                SubjectBean bean = FastJsonTools.getBean(jsonObject.toString(), SubjectBean.class);
                subject_list.clear();
                subject_list.addAll(bean.getData());
                if (subject_list.size() > 0) {
                    initList_subject();
                    mRecyclerviewChoose.setVisibility(View.VISIBLE);
                    tvSubject.setSelected(true);
                }
            }
        });
    }

    protected void network_teachingMaterial() {
        tcyxManger.teachingMaterial(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Same flow again for teaching materials, filling teachingMaterial_list.
                JCBean bean = FastJsonTools.getBean(jsonObject.toString(), JCBean.class);
                teachingMaterial_list.clear();
                teachingMaterial_list.addAll(bean.getData());
                if (teachingMaterial_list.size() > 0) {
                    initList_teachingMaterial();
                    mRecyclerviewChoose.setVisibility(View.VISIBLE);
                    tvTeachingMaterial.setSelected(true);
                }
            }
        });
    }

    /**
     * 初始化数据选择列表
     */
    protected void initList_level() {  //年级选择
        // Restores the saved pick by marking the first semester whose id equals the stored id; an
        // empty stored value marks nothing.
        String stringPreference = SPUtils.getInstance().getString("search_level_id");
        if(!TextUtils.isEmpty(stringPreference)){
            for (LevelBean.DataBean.SemestersBean semestersBean : level_list) {
                if(semestersBean.getId().equals(stringPreference)){
                    semestersBean.setChecked(1);
                    break;
                }
            }
        }
        RecyclerViewUtils.initGrid(this, mRecyclerviewChoose, R.layout.choos_item, level_list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                LevelBean.DataBean.SemestersBean datas_help = (LevelBean.DataBean.SemestersBean) item;
                mRecyclerviewChoose.setVisibility(View.VISIBLE);
                // Each cell is drawn from its item's checked flag: 1 shows it selected in the
                // primary color, 0 unselected in the normal text color. Only these two values are
                // handled.
                if (datas_help.getChecked() == 1) {
                    LogUtils.e("11");
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(true);
                    view.setText(datas_help.getSemesterName());
                    view.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (datas_help.getChecked() == 0) {
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(false);
                    view.setText(datas_help.getSemesterName());
                    view.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }

        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a checked cell unchecks it and stores an empty id. Tapping an unchecked
                // one checks it, unchecks the cell at levelPrevious and stores its own id. For
                // example, tapping position 2 and then 5 leaves only 5 checked and levelPrevious
                // at 5.
                LevelBean.DataBean.SemestersBean data = level_list.get(position);
                if (data.getChecked() == 1) {
                    data.setChecked(0);
                    levelPrevious = -1;
                    storeLevel("");
                } else if (data.getChecked() == 0) {
                    data.setChecked(1);
                    if (levelPrevious != -1) {
                        level_list.get(levelPrevious).setChecked(0);
                    }
                    levelPrevious = position;
                    storeLevel(data.getId());
                }
                // The whole grid is redrawn because a single tap can change two cells.
                adapter.notifyDataSetChanged();
            }
        }, 3);
    }

    protected void initList_subject() {  //学科
        // Same restore, drawing and single-pick rules as the level grid, keyed by
        // search_subject_id and tracked with subjectPrevious.
        String stringPreference = SPUtils.getInstance().getString("search_subject_id");
        if(!TextUtils.isEmpty(stringPreference)){
            for (SubjectBean.DataBean teachDataBean : subject_list) {
                if(teachDataBean.getId().equals(stringPreference)){
                    teachDataBean.setChecked(1);
                    break;
                }
            }
        }
        RecyclerViewUtils.initGrid(this, mRecyclerviewChoose, R.layout.choos_item, subject_list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                mRecyclerviewChoose.setVisibility(View.VISIBLE);
                SubjectBean.DataBean datas_help = (SubjectBean.DataBean) item;
                if (datas_help.isChecked() == 1) {
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(true);
                    view.setText(datas_help.getSubjectName());
                    view.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (datas_help.isChecked() == 0) {
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(false);
                    view.setText(datas_help.getSubjectName());
                    view.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }

        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean.DataBean data = subject_list.get(position);
                if (data.isChecked() == 1) {
                    data.setChecked(0);
                    subjectPrevious = -1;
                    storeSubject("");
                } else if (data.isChecked() == 0) {
                    data.setChecked(1);
                    if (subjectPrevious != -1) {
                        subject_list.get(subjectPrevious).setChecked(0);
                    }
                    subjectPrevious = position;
                    storeSubject(data.getId());
                }
                adapter.notifyDataSetChanged();
            }
        }, 3);
    }

    protected void initList_teachingMaterial() {  //教材
        // The stored value is a comma-joined id list, so every item whose id is one of its ids is
        // checked, and no loop exit is taken.
        String string= SPUtils.getInstance().getString("search_teachingMaterial_id");
        if(!TextUtils.isEmpty(string)){
            for (JCBean.DataBean teachingMaterial : teachingMaterial_list) {
                if(Arrays.asList(string.split(",")).contains(teachingMaterial.getId())){
                    teachingMaterial.setChecked(1);
                }
            }
        }
        RecyclerViewUtils.initGrid(this, mRecyclerviewChoose, R.layout.choos_item, teachingMaterial_list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                mRecyclerviewChoose.setVisibility(View.VISIBLE);
                JCBean.DataBean datas_help = (JCBean.DataBean) item;
                if (datas_help.isChecked() == 1) {
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(true);
                    view.setText(datas_help.getName());
                    view.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else if (datas_help.isChecked() == 0) {
                    TextView view = helper.getView(R.id.tv_choose);
                    view.setSelected(false);
                    view.setText(datas_help.getName());
                    view.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }

        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Teaching materials allow several picks: a tap flips only its own item and adds
                // or removes that id in the stored list, so no previous index is needed.
                JCBean.DataBean data = teachingMaterial_list.get(position);
                if (data.isChecked() == 1) {
                    data.setChecked(0);
                    removeTeachingMaterialId(data.getId());
                } else if (data.isChecked() == 0) {
                    data.setChecked(1);
                    storeTeachingMaterialId(data.getId());
                }
                adapter.notifyDataSetChanged();
            }
        }, 3);
    }
    /**
     * 选择年级
     */
    protected void storeLevel(String grandId) { //用sp  记录这些键值
        // An empty grandId, as stored on uncheck, leaves no level filter after setParam.
        SPUtils.getInstance().put("search_level_id",grandId);
        setParam();
    }
    /**   选择学科
     *
     */
    protected void storeSubject(String subjectId) { //用sp 记录这些键值
        SPUtils.getInstance().put("search_subject_id",subjectId);
        setParam();
    }

    /**
     *  选择教材 要存在多个 用逗号隔开

     */
    protected void storeTeachingMaterialId(String  id) { //用sp 记录这些键值
        // A comma is added only when the stored list is non-empty; for example "" plus 7 gives
        // "7", and "7" plus 9 then gives "7,9".
        String stringPreference = SPUtils.getInstance().getString("search_teachingMaterial_id","");
        if(!TextUtils.isEmpty(stringPreference)){
            stringPreference = stringPreference + ",";
        }
        stringPreference = stringPreference + id;
        SPUtils.getInstance().put("search_teachingMaterial_id",stringPreference);
        setParam();
    }

    private void setParam() {
        String storedLevelId = SPUtils.getInstance().getString("search_level_id");
        // All five query fields are reset first, so a filter whose key is now empty ends up null
        // rather than keeping an older value.
        grade = null;
        semesterValue = null;
        levelValue = null;
        subjectId = null;
        teachingMaterialId = null;
        if(!TextUtils.isEmpty(storedLevelId)){
            int checked = -1;
            // Searches each group for the stored semester id. checked is reset per group, so only
            // a match in the current group can end the search. grade and semesterValue come from
            // the matching semester, but levelValue is set only if that semester's flag is 1; for
            // example, a checked semester in a group with levelValue 2 gives levelValue "2".
            for (LevelBean.DataBean levelBean : levelBean_list) {
                checked = -1;
                for (LevelBean.DataBean.SemestersBean semester : levelBean.getSemesters()) {
                    if(storedLevelId.equals(semester.getId())){
                        grade = String.valueOf(semester.getGrade());
                        semesterValue = String.valueOf(semester.getSemesterValue());
                        checked = semester.getChecked();
                        break;
                    }
                }
                if(checked == 1){
                    levelValue = String.valueOf(levelBean.getLevelValue());
                    break;
                }
            }

        }
        String storedSubjectId = SPUtils.getInstance().getString("search_subject_id");
        if(!TextUtils.isEmpty(storedSubjectId)){
            // subjectId is the stored id as it is, or stays null when the key is empty.
            subjectId = storedSubjectId;
        }
        String storedTeachingMaterialId = SPUtils.getInstance().getString("search_teachingMaterial_id");
        if(!TextUtils.isEmpty(storedTeachingMaterialId)){
            // teachingMaterialId takes the whole comma-joined string, for example "7,9", not a
            // single id.
            teachingMaterialId = storedTeachingMaterialId;
        }
        refreshView();
        
    }
    /**
     * Empty hook called at the end of every setParam, after the query fields are rebuilt; override
     * it to react to a changed filter.
     */
    protected  void refreshView(){

    }

    /**  取消选择
     * 选择教材 要存在多个 用逗号隔开

     */
    protected void removeTeachingMaterialId(String  id) { //用sp 记录这些键值
        // Whole ids are compared. For example, removing 7 from "7,9" gives "9", removing 1 from
        // "21,3,1" gives "21,3", and removing 7 from "7" gives "".
        String stringPreference = SPUtils.getInstance().getString("search_teachingMaterial_id","");
        String str = "";
        if(!TextUtils.isEmpty(stringPreference)){
            List<String> ids = new ArrayList<>(Arrays.asList(stringPreference.split(",")));
            // List.remove(Object) drops only the first entry equal to id, and leaves the list
            // unchanged when id is absent.
            ids.remove(id);
            str = TextUtils.join(",", ids);
        }
        // When the last id is removed, the empty string is saved, which every reader treats as no
        // selection.
        SPUtils.getInstance().put("search_teachingMaterial_id",str);
        // Like the store calls, so teachingMaterialId and refreshView follow the removal at once.
        setParam();
    }


    /**
     * Keys are set to empty strings rather than removed; every reader here tests them with
     * TextUtils.isEmpty, so an empty value means no pick.
     */
    protected void clearSearchCondition() {
        SPUtils.getInstance().put("search_level_id","");
        SPUtils.getInstance().put("search_subject_id","");
        SPUtils.getInstance().put("search_teachingMaterial_id","");
    }
}
