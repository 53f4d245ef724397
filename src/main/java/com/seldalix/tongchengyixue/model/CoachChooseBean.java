/*
 * Serializable set of choices: grade, semester and level, each as an id or value paired with a
 * display name, plus a teaching-material id. Only plain getters and setters are present, and every
 * field starts null until its setter runs. Nothing links an id or value to its name, so each pair
 * stays consistent only if whoever fills the object sets both halves together.
 */
package com.seldalix.tongchengyixue.model;

import java.io.Serializable;

public class CoachChooseBean implements Serializable {

    private String gradeId;
    private String grade;//年级名称

    private String semesterValue;
    private String semesterName;//学期名称

    private String levelValue;
    private String levelName;//难度名称

    private String teachingMaterialId;//教材版本Id

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTeachingMaterialId() {
        return teachingMaterialId;
    }

    public void setTeachingMaterialId(String teachingMaterialId) {
        this.teachingMaterialId = teachingMaterialId;
    }


    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }


    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSemesterValue() {
        return semesterValue;
    }

    public void setSemesterValue(String semesterValue) {
        this.semesterValue = semesterValue;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }
}
