package com.seldalix.tongchengyixue.Coach;


import com.blankj.utilcode.util.SPUtils;
import com.seldalix.tongchengyixue.AppTestBase;


/**
 * Helpers of the coach tests: a saved grade and textbook choice, and the rows of a list.
 */
public abstract class CoachTestBase extends AppTestBase {

    /** The choice ChooseActivity saves for 三年级上册, 人教版. */
    protected static void chooseThirdGradeFirstHalf() {
        SPUtils.getInstance().put("jf_teachingMaterialId", "1,");
        SPUtils.getInstance().put("jf_levelValue", "PRIMARY");
        SPUtils.getInstance().put("jf_grade", "THREE");
        SPUtils.getInstance().put("jf_semesterValue", "ONE");
        SPUtils.getInstance().put("jf_levelName", "小学");
        SPUtils.getInstance().put("jf_semesterName", "三年级上册");
        SPUtils.getInstance().put("jf_gradeId", "31");
    }



}
