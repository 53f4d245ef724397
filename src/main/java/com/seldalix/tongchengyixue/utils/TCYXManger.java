/*
 * Turns each screen action into one request. A method packs its arguments into an ordered
 * name-to-value map with params, then passes that map, a path string and the caller's subscriber
 * to RetrofitUtils.post. uploadPhoto is the one exception: it hands a File to RetrofitUtils.upload
 * instead. The class holds no state, so one instance can serve every screen, and the caller
 * supplies the RetrofitUtils and BaseSubscriber on each call.
 */
package com.seldalix.tongchengyixue.utils;

import com.seldalix.tongchengyixue.model.UploadUrl2Bean;
import com.seldalix.tongchengyixue.model.UploadUrlBean;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call the screens make to the server. Each one posts its arguments, by name, to the
 * server path of the same name (see RetrofitUtils) and hands the answer to the subscriber.
 */
public class TCYXManger {

    /**
     * Reads the varargs as name, value pairs; params("id", "7", "page", 2) gives {id=7, page=2} in
     * that order, because LinkedHashMap keeps insertion order. No arguments give an empty map. A
     * repeated name keeps its first position but takes the last value.
     */
    private static Map<String, Object> params(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            // An odd count throws ArrayIndexOutOfBoundsException on the last name, a name that
            // isn't a String throws ClassCastException, and null values are stored as they are.
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    public void addComment(String id, String comment, String img1, String img2, String img3, String parentId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // All six values go into the map, null pictures and a null parentId included.
        retrofit.post("addComment", params("id", id, "comment", comment, "img1", img1, "img2", img2, "img3", img3, "parentId", parentId), subscriber);
    }

    public void bookPageInfo(String id, String page, String size, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // page and size are Strings here, unlike the int page of the other paged calls, so they go
        // into the map as text.
        retrofit.post("bookPageInfo", params("id", id, "page", page, "size", size), subscriber);
    }

    public void bookPageInfoCollect(String subjectId, int page, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Two overloads post to this one path: this one sends subjectId and page, the next sends
        // id alone. Java picks between them by argument types.
        retrofit.post("bookPageInfoCollect", params("subjectId", subjectId, "page", page), subscriber);
    }

    public void bookPageInfoCollect(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("bookPageInfoCollect", params("id", id), subscriber);
    }

    public void card_key(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("card_key", params("id", id), subscriber);
    }

    public void collect(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("collect", params("id", id), subscriber);
    }

    public void commitExerciseRecord(HashMap<String, Object> record, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The whole record map is nested as one value under "record", not spread into top-level
        // names.
        retrofit.post("commitExerciseRecord", params("record", record), subscriber);
    }

    public void counselingBook(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("counselingBook", params("id", id), subscriber);
    }

    public void doTasks(String taskCode, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("doTasks", params("taskCode", taskCode), subscriber);
    }

    public void feedback_record(String type, String content, String topics, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("feedback_record", params("type", type, "content", content, "topics", topics), subscriber);
    }

    public void feedback_type(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Calls without arguments still post, with an empty map.
        retrofit.post("feedback_type", params(), subscriber);
    }

    public void getBanner(String semesterId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getBanner", params("semesterId", semesterId), subscriber);
    }

    public void getBannerVideo(int bannerId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // bannerId goes in as a boxed Integer rather than text.
        retrofit.post("getBannerVideo", params("bannerId", bannerId), subscriber);
    }

    public void getChapter(String gradeId, String editionId, String subjectId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getChapter", params("gradeId", gradeId, "editionId", editionId, "subjectId", subjectId), subscriber);
    }

    public void getCollect(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getCollect", params(), subscriber);
    }

    public void getComment(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getComment", params("id", id), subscriber);
    }

    public void getEdition(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getEdition", params(), subscriber);
    }

    public void getErrorAnswerPage(String subjectId, int page, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getErrorAnswerPage", params("subjectId", subjectId, "page", page), subscriber);
    }

    public void getExerciseRecordPage(List<String> types, int page, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The types list is one value under "types".
        retrofit.post("getExerciseRecordPage", params("types", types, "page", page), subscriber);
    }

    public void getGrade(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getGrade", params(), subscriber);
    }

    public void getQuestionRandom(String gradeId, Object subjectId, String difficulty, List<Integer> knowledgeIds, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // subjectId is typed Object, so whatever the caller passes goes into the map unchanged;
        // knowledgeIds is one list value.
        retrofit.post("getQuestionRandom", params("gradeId", gradeId, "subjectId", subjectId, "difficulty", difficulty, "knowledgeIds", knowledgeIds), subscriber);
    }

    public void getQuestionTell(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getQuestionTell", params("id", id), subscriber);
    }

    public void getReport(String subject, String date, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The names here are "subject" and "date", not the "subjectId" of the other calls.
        retrofit.post("getReport", params("subject", subject, "date", date), subscriber);
    }

    public void getSimilarVideo(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getSimilarVideo", params("id", id), subscriber);
    }

    public void getSquareBox(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getSquareBox", params("id", id), subscriber);
    }

    public void getSubject(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getSubject", params(), subscriber);
    }

    public void getUserExtend(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getUserExtend", params(), subscriber);
    }

    public void getVideoForPage(int page, String gradeId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("getVideoForPage", params("page", page, "gradeId", gradeId), subscriber);
    }

    public void getVideoUrlByVid(Object vid, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // vid is typed Object and goes into the map as given.
        retrofit.post("getVideoUrlByVid", params("vid", vid), subscriber);
    }

    public void get_card_key(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("get_card_key", params("id", id), subscriber);
    }

    public void jin_dong_e_card(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("jin_dong_e_card", params(), subscriber);
    }

    public void level(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("level", params(), subscriber);
    }

    public void login(String phone, String code, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Phone and code go as given; any checking of their form happens before this call.
        retrofit.post("login", params("phone", phone, "code", code), subscriber);
    }

    public void main(String teachingMaterialId, String levelValue, String grade, String semesterValue, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("main", params("teachingMaterialId", teachingMaterialId, "levelValue", levelValue, "grade", grade, "semesterValue", semesterValue), subscriber);
    }

    public void personalCoupon(int page, String state, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // personalCoupon takes (page, state) while personalPoint takes (state, page). The map
        // names fix the meaning, and swapping the arguments in a call does not compile because the
        // types differ.
        retrofit.post("personalCoupon", params("page", page, "state", state), subscriber);
    }

    public void personalPoint(String state, int page, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("personalPoint", params("state", state, "page", page), subscriber);
    }

    public void queryCollectState(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("queryCollectState", params("id", id), subscriber);
    }

    public void queryQuestion(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("queryQuestion", params("id", id), subscriber);
    }

    public void questionAssociate(String gradeId, String subjectId, ArrayList<Integer> knowledgeIds, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Takes an ArrayList where getQuestionRandom takes a List; either way the list is one
        // value.
        retrofit.post("questionAssociate", params("gradeId", gradeId, "subjectId", subjectId, "knowledgeIds", knowledgeIds), subscriber);
    }

    public void questionLike(String editionId, String questionId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("questionLike", params("editionId", editionId, "questionId", questionId), subscriber);
    }

    public void questionRecordError(String subjectId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("questionRecordError", params("subjectId", subjectId), subscriber);
    }

    public void receive_record(String type, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("receive_record", params("type", type), subscriber);
    }

    public void recharge(String id, String key, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // id and key are both sent as text, in that order.
        retrofit.post("recharge", params("id", id, "key", key), subscriber);
    }

    public void searchBook(HashMap<String, Object> filter, int page, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The filter map is nested as one value, next to the page number.
        retrofit.post("searchBook", params("filter", filter, "page", page), subscriber);
    }

    public void send_sms(String phone, String url, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The url is sent as a value alongside the phone, not used as the request address.
        retrofit.post("send_sms", params("phone", phone, "url", url), subscriber);
    }

    public void setUserExtend(String nickname, String avatar, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("setUserExtend", params("nickname", nickname, "avatar", avatar), subscriber);
    }

    public void shared(String type, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("shared", params("type", type), subscriber);
    }

    public void sharedReceive(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("sharedReceive", params("id", id), subscriber);
    }

    public void signInDay(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("signInDay", params(), subscriber);
    }

    public void signInRecord(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("signInRecord", params(), subscriber);
    }

    public void squareBox(String id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("squareBox", params("id", id), subscriber);
    }

    public void subject(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Two overloads share this path: this one posts an empty map, the next one posts five
        // names.
        retrofit.post("subject", params(), subscriber);
    }

    public void subject(String teachingMaterialId, String levelValue, String grade, String semesterValue, String subjectId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("subject", params("teachingMaterialId", teachingMaterialId, "levelValue", levelValue, "grade", grade, "semesterValue", semesterValue, "subjectId", subjectId), subscriber);
    }

    public void taskPer(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("taskPer", params(), subscriber);
    }

    public void taskReceive(int id, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Unlike most id arguments here, this id is an int and goes in boxed.
        retrofit.post("taskReceive", params("id", id), subscriber);
    }

    public void teachingMaterial(RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("teachingMaterial", params(), subscriber);
    }

    /** The pictures and the subject/edition go as JSON objects ({"url"} / {"id"}); a null copyright is left out. */
    public void uploadBook(UploadUrlBean bookCover, UploadUrlBean copyright, String grade, String isbn, String name, List<UploadUrlBean> resolves, UploadUrl2Bean subject, UploadUrl2Bean teachingMaterial, String volumeType, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // resolves, a list, is one value under its name, and the map keeps the argument order.
        retrofit.post("uploadBook", params("bookCover", bookCover, "copyright", copyright, "grade", grade, "isbn", isbn, "name", name, "resolves", resolves, "subject", subject, "teachingMaterial", teachingMaterial, "volumeType", volumeType), subscriber);
    }

    public void uploadBookPage(int page, int size, String[] states, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The states array is one element of the varargs, so it is stored whole as a single value
        // rather than spread into pairs.
        retrofit.post("uploadBookPage", params("page", page, "size", size, "states", states), subscriber);
    }

    public void verifycode(String phone, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        retrofit.post("verifycode", params("phone", phone), subscriber);
    }

    public void versionCode(int versionCode, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // The app's version number goes in as an int.
        retrofit.post("versionCode", params("versionCode", versionCode), subscriber);
    }

    public void video_choose(String choose, String shareId, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // choose and shareId are both sent as text.
        retrofit.post("video_choose", params("choose", choose, "shareId", shareId), subscriber);
    }

    public void uploadPhoto(File file, RetrofitUtils retrofit, BaseSubscriber subscriber) {
        // Skips params entirely: upload receives the File itself and no name map.
        retrofit.upload("uploadPhoto", file, subscriber);
    }
}
