/*
 * Lets the user pick one semester, which also fixes the grade, and a set of textbooks, then stores
 * the choice in preferences and opens the main screen. init wires the views and starts two
 * requests at once. network() fills the semester grid through initList, and network1() fills the
 * textbook grid through initList2. The "where" extra selects the mode: "1" and "3" show the back
 * and cancel controls and restore the previous selection from preferences, and "3" also hides the
 * textbook section. The confirm button validates the fields that the clicks set, saves them
 * through saveSPParam and initSPParam, opens MainNewActivity and posts a "refresh_grade" event.
 */
package com.seldalix.tongchengyixue.Coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.seldalix.tongchengyixue.MainNewActivity;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.base.BaseActivity;
import com.seldalix.tongchengyixue.base.OnGlobalListener;
import com.seldalix.tongchengyixue.model.CoachChooseBean;
import com.seldalix.tongchengyixue.model.JCBean;
import com.seldalix.tongchengyixue.model.LevelBean;
import com.seldalix.tongchengyixue.model.MessageEvent;
import com.seldalix.tongchengyixue.utils.FastJsonTools;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.weight.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选择年级，教程
 **/
public class ChooseActivity extends BaseActivity {
    private RecyclerView mRecyclerview1, mRecyclerview2;
    /**
     * Semesters of the first level in the level response; each item's checked flag drives its
     * highlight.
     */
    private ArrayList<LevelBean.DataBean.SemestersBean> level_list;
    /**
     * Textbooks from the teaching material request; any number of them may have checked set to 1
     * at once.
     */
    private ArrayList<JCBean.DataBean> jc_list;
    private TextView tv_casel, btn_ok, tv_ver_textbook,tv_title;
    private ImageView iv_back;
    /**
     * phone is read from preferences and, when not empty, is used as the key for the per-user JSON
     * copy of the selection.
     */
    private String where, phone;
    /**
     * Starts at 0 and becomes 1 on the first textbook click that checks an item or reaches the
     * type == 0 branch; nothing sets it back to 0.
     */
    private int type;
    /**
     * Comma-joined textbook ids with a trailing comma, as "a,b,"; an empty string means no
     * textbook is chosen.
     */
    private String teachingMaterialId = "";
    private String levelName = "";
    private String levelValue = "";
    private String grade = "";
    private String gradeId;
    private String deletid;
    private String semesterValue = "";
    private String semesterName;
    /**
     * isl is set by the first semester click so that later clicks clear the item at poss. isfirst1
     * stops the restored semester from being highlighted again once it has been drawn. isfirst2
     * guards the type == 0 textbook branch.
     */
    private boolean isfirst2, isfirst1, isl;
    /**
     * Index in level_list of the semester currently checked; meaningful only once isl is true.
     */
    int poss;
    /**
     * Preference keys under which initSPParam stores each part of the selection and from which
     * initList and initList2 read it back.
     */
    public static final String KEY_TEACHING_MATERIAL_ID = "jf_teachingMaterialId";
    public static final String KEY_LEVEL_VALUE = "jf_levelValue";
    public static final String KEY_GRADE = "jf_grade";
    public static final String KEY_SEMESTER_VALUE = "jf_semesterValue";
    public static final String KEY_LEVEL_NAME = "jf_levelName";
    public static final String KEY_SEMESTER_NAME = "jf_semesterName";
    public static final String KEY_GRADE_ID = "jf_gradeId";

    @Override
    protected int getResourcesId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRecyclerview1 = (RecyclerView) findViewById(R.id.mRecyclerview1);
        mRecyclerview2 = (RecyclerView) findViewById(R.id.mRecyclerview2);
        tv_casel = (TextView) findViewById(R.id.tv_casel);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        tv_ver_textbook = (TextView) findViewById(R.id.tv_ver_textbook);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        level_list = new ArrayList<>();
        jc_list = new ArrayList<>();
        where = getIntent().getStringExtra("where");
        phone = SPUtils.getInstance().getString("phone", "");
        // where is compared without a null check, so the launching code must pass the "where"
        // extra. Modes other than "1" and "3" hide the cancel and back controls.
        if (where.equals("1")) {
            tv_casel.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
        }else if (where.equals("3")) {
            tv_casel.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            // Mode "3" chooses a grade only, so the textbook label and grid are hidden and the
            // title changes.
            tv_ver_textbook.setVisibility(View.GONE);
            mRecyclerview2.setVisibility(View.GONE);
            tv_title.setText("年级选择");
        } else {
            tv_casel.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
        }
        // Both requests run at the same time, and each grid is built only when its own response
        // arrives.
        network();
        network1();
        tv_casel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt from the checked flags on every confirm, so the string kept by the item
                // clicks is never saved. Each id gets a trailing comma: ids "a" and "b" give
                // "a,b,". Without a textbook list (its request failed) the saved ids are kept.
                if (jc_list.size() > 0) {
                    teachingMaterialId = "";
                }
                for (int i = 0; i < jc_list.size(); i++) {
                    if (jc_list.get(i).isChecked() == 1) {
                        teachingMaterialId = teachingMaterialId.concat(jc_list.get(i).getId()).concat(",");
                    }
                }
                // In modes "1" and "3", grade may already hold the restored value, so confirming
                // without a click passes this check. Mode "3" needs only a grade; the other modes
                // also need at least one textbook.
                if (TextUtils.isEmpty(grade)) {
                    ToastUtils.showShort("请选择年级");
                } else if (teachingMaterialId.equals("") && !where.equals("3")) {
                    ToastUtils.showShort("请选择教材");
                } else {
                    // Preferences are written before the main screen starts and before the event
                    // is posted, so the new values are stored by the time "refresh_grade" is sent.
                    saveSPParam();
                    Intent intent = new Intent(ChooseActivity.this, MainNewActivity.class);
                    startActivity(intent);
                    //主界面做年级重定位
                    EventBus.getDefault().post(new MessageEvent("refresh_grade", "刷新年级信息"));
                }

            }
        });

    }

    /**
     * 保存数据
     */
    private void saveSPParam() {
        // Copies the seven selection fields into one bean. initSPParam writes them under the
        // shared KEY_ keys. When a phone number is stored, the same bean is also kept as JSON
        // under the phone string, so each phone number has its own copy.
        CoachChooseBean coachChooseBean = new CoachChooseBean();
        coachChooseBean.setTeachingMaterialId(teachingMaterialId);
        coachChooseBean.setGrade(grade);
        coachChooseBean.setGradeId(gradeId);
        coachChooseBean.setLevelName(levelName);
        coachChooseBean.setLevelValue(levelValue);
        coachChooseBean.setSemesterName(semesterName);
        coachChooseBean.setSemesterValue(semesterValue);
        initSPParam(coachChooseBean);
        if (!TextUtils.isEmpty(phone)){
            SPUtils.getInstance().put(phone, new Gson().toJson(coachChooseBean));
            LogUtils.i("dev-log",new Gson().toJson(coachChooseBean));
        }
    }

    /**
     * 根据Key保存数据
     */
    public static void initSPParam(CoachChooseBean coachChooseBean) {
        // Public and static so that any caller holding a CoachChooseBean can write it to the
        // shared keys; each field goes under its own KEY_ constant.
        SPUtils.getInstance().put(KEY_TEACHING_MATERIAL_ID, coachChooseBean.getTeachingMaterialId());
        SPUtils.getInstance().put(KEY_LEVEL_VALUE, coachChooseBean.getLevelValue());
        SPUtils.getInstance().put(KEY_GRADE, coachChooseBean.getGrade());
        SPUtils.getInstance().put(KEY_SEMESTER_VALUE, coachChooseBean.getSemesterValue());
        SPUtils.getInstance().put(KEY_LEVEL_NAME, coachChooseBean.getLevelName());
        SPUtils.getInstance().put(KEY_SEMESTER_NAME, coachChooseBean.getSemesterName());
        SPUtils.getInstance().put(KEY_GRADE_ID, coachChooseBean.getGradeId());
    }

    private void network() {
        // Only the first entry of data is used, so get(0) needs at least one level in the
        // response. Its level value becomes a string, for example 2 becomes "2", and its semesters
        // refill level_list after a clear, so a repeated response does not duplicate items.
        showLoadDialog();
        tcyxManger.level(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                LogUtils.e(object.toString());
                LevelBean levelBean = FastJsonTools.getBean(object.toString(), LevelBean.class);
                if (level_list.size() != 0) {
                    level_list.clear();
                }
                levelValue = String.valueOf(levelBean.getData().get(0).getLevelValue());
                levelName = levelBean.getData().get(0).getLevelName();
                level_list.addAll(levelBean.getData().get(0).getSemesters());
                initList();
            }
        });
    }

    private void network1() {
        tcyxManger.teachingMaterial(mRetrofit, new BaseSubscriber() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // Also closes the loading dialog here, so it does not stay open when the textbook
                // request fails.
                dismissDialog();
                ToastUtils.showShort(e.message);
            }

            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                // The dialog opened in network() is closed when the textbook request ends.
                dismissDialog();
                JCBean jcBean = FastJsonTools.getBean(object.toString(), JCBean.class);
                if (jc_list.size() != 0) {
                    jc_list.clear();
                }
                // The list is cleared before refilling, so the grid built by initList2 shows only
                // the latest response.
                jc_list.addAll(jcBean.getData());
                initList2();
            }
        });
    }

    private void initList() {
        // In modes "1" and "3", the saved selection replaces the fields, including the level name
        // and value that network() just set from the response. Confirming without changes
        // therefore saves the previous choice again.
        if (where.equals("1") ||where.equals("3")) {
            grade = SPUtils.getInstance().getString(KEY_GRADE);
            gradeId = SPUtils.getInstance().getString(KEY_GRADE_ID);
            semesterValue = SPUtils.getInstance().getString(KEY_SEMESTER_VALUE);
            semesterName = SPUtils.getInstance().getString(KEY_SEMESTER_NAME);
            teachingMaterialId = SPUtils.getInstance().getString(KEY_TEACHING_MATERIAL_ID);
            levelName = SPUtils.getInstance().getString(KEY_LEVEL_NAME);
            levelValue = SPUtils.getInstance().getString(KEY_LEVEL_VALUE);
        }
        RecyclerViewUtils.initGrid(this, mRecyclerview1, R.layout.choos_item, level_list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                LevelBean.DataBean.SemestersBean textBean = (LevelBean.DataBean.SemestersBean) item;
                TextView tv_choose = helper.getView(R.id.tv_choose);
                // The highlight follows the checked flag; the block below only adds a display
                // highlight for the restored semester.
                if (textBean.getChecked() == 1) {
                    tv_choose.setSelected(true);
                    tv_choose.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv_choose.setSelected(false);
                    tv_choose.setTextColor(getResources().getColor(R.color.textcolor));
                }
                tv_choose.setText(textBean.getSemesterName());
                if (where.equals("1") ||where.equals("3")) {
                    // Until one match has been drawn, the item whose name equals the saved
                    // semesterName is shown selected without setting its checked flag. After that,
                    // isfirst1 stays true, so when the user picks another semester and the grid
                    // redraws, the restored item falls back to its flag of 0 and loses its
                    // highlight.
                    if (!isfirst1) {
                        if (textBean.getSemesterName().equals(semesterName)) {
                            LogUtils.e("进来了");
                            tv_choose.setSelected(true);
                            tv_choose.setText(textBean.getSemesterName());
                            tv_choose.setTextColor(getResources().getColor(R.color.colorPrimary));
                            isfirst1 = true;
                        }
                    }
                }
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the semester, grade and grade id from the clicked item, then keeps a
                // single selection. The first click only checks the item; later clicks uncheck the
                // item at poss and check the new one. Example: clicks on 0 and then 2 leave only
                // item 2 checked, with poss = 2.
                semesterName = level_list.get(position).getSemesterName();
                semesterValue = String.valueOf(level_list.get(position).getSemesterValue());
                grade = String.valueOf(level_list.get(position).getGrade());
                gradeId = level_list.get(position).getId();
                if (!isl) {
                    poss = position;
                    isl = true;
                    level_list.get(position).setChecked(1);
                } else {
                    level_list.get(poss).setChecked(0);
                    poss = position;
                    level_list.get(position).setChecked(1);
                }
                // Redraws the whole grid because two items may have changed state.
                adapter.notifyDataSetChanged();
            }
        }, 3);

    }


    private void initList2() {
        if (where.equals("1") ||where.equals("3")) {
            // Splits the saved ids on commas, and split drops the trailing empty piece, so "a,b,"
            // gives a and b. Each textbook whose id is in that set starts checked.
            teachingMaterialId = SPUtils.getInstance().getString(KEY_TEACHING_MATERIAL_ID, "");
            String[] str = teachingMaterialId.split(",");
            Set<String> mySetStr = new HashSet<>(Arrays.asList(str));
            for (int i = 0; i < jc_list.size(); i++) {
                if (mySetStr.contains(jc_list.get(i).getId())) {
                    jc_list.get(i).setChecked(1);
                }
            }
        }

        RecyclerViewUtils.initGrid(this, mRecyclerview2, R.layout.choos_item, jc_list, new OnGlobalListener() {
            @Override
            public <T> void logic(BaseViewHolder helper, T item) {
                JCBean.DataBean dataBean = (JCBean.DataBean) item;
                // Both branches set the name; only the selected state and the text colour differ.
                if (dataBean.isChecked() == 1) {
                    TextView tv_choose = helper.getView(R.id.tv_choose);
                    tv_choose.setSelected(true);
                    tv_choose.setText(dataBean.getName());
                    tv_choose.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    TextView tv_choose = helper.getView(R.id.tv_choose);
                    tv_choose.setSelected(false);
                    tv_choose.setText(dataBean.getName());
                    tv_choose.setTextColor(getResources().getColor(R.color.textcolor));
                }
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // deletid is the id with its trailing comma, the same piece the check branch
                // appends, so replace can remove it. Clicking an unchecked item checks it and
                // appends its id.
                deletid = jc_list.get(position).getId() + ",";
                LogUtils.e(deletid);
                if (jc_list.get(position).isChecked() != 1) {
                    jc_list.get(position).setChecked(1);
                    teachingMaterialId = teachingMaterialId + jc_list.get(position).getId() + ",";
                    type = 1;
                } else if (type == 0) {
                    if (where.equals("1") ||where.equals("3")) {
                        if (!isfirst2) {
                            isfirst2 = true;
                            jc_list.get(position).setChecked(0);
                            LogUtils.e(deletid);
                            teachingMaterialId = teachingMaterialId.replace(deletid, "");

                        } else {
                            jc_list.get(position).setChecked(1);
                            teachingMaterialId = teachingMaterialId + jc_list.get(position).getId() + ",";
                        }
                    }
                    type = 1;
                } else {
                    // Unchecks the item and removes its id; confirm rebuilds the string from the
                    // checked flags anyway.
                    jc_list.get(position).setChecked(0);
                    teachingMaterialId = teachingMaterialId.replace(deletid, "");

                }
                LogUtils.e(teachingMaterialId);
                adapter.notifyDataSetChanged();
            }
        }, 3);
    }

}
