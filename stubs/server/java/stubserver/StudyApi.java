/*
 * Part of the stand-in server: the 学习 tab. Grades, editions, subjects, chapter trees with their
 * knowledge points, and questions come from seed/study.json; the user's exercises are marked and
 * kept here, and give the chapter progress, the daily reports, the records and the wrong answers.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StudyApi {
    /** Points of an exercise answered all right, by difficulty; 30 points make a star. */
    static final Map<String, Integer> FULL_POINTS = new HashMap<>();

    static {
        FULL_POINTS.put("EASY", 45);
        FULL_POINTS.put("COMMON", 75);
        FULL_POINTS.put("DIFFICULT", 100);
    }

    final JSONObject seed = StubServer.seed("study");
    /** Questions by id, and knowledge points by id (each with its subjectId). */
    final Map<String, JSONObject> questions = new LinkedHashMap<>();
    final Map<Integer, JSONObject> knowledges = new HashMap<>();
    /** Each user's committed exercises, oldest first. */
    final Map<String, List<JSONObject>> records = new HashMap<>();
    /**
     * Each user's wrong-question list per subject, the questions answered wrong or collected
     * (questionLike toggles them): question id → when it was last put in.
     */
    final Map<String, Map<String, Map<String, String>>> wrong = new HashMap<>();

    static void register(StubServer server) {
        new StudyApi().on(server);
    }

    StudyApi() {
        for (Object chapter : seed.getJSONArray("chapters")) {
            indexKnowledges((JSONObject) chapter, ((JSONObject) chapter).getString("subjectId"));
        }
        for (Object o : seed.getJSONArray("questions")) {
            JSONObject question = (JSONObject) o;
            question.put("subjectId", knowledges.get(question.getInteger("knowledgeId")).getString("subjectId"));
            questions.put(question.getString("id"), question);
        }
    }

    private void indexKnowledges(JSONObject node, String subjectId) {
        for (Object k : node.getJSONArray("knowledges")) {
            JSONObject knowledge = new JSONObject(true);
            knowledge.put("id", ((JSONObject) k).getInteger("id"));
            knowledge.put("name", ((JSONObject) k).getString("name"));
            knowledge.put("subjectId", subjectId);
            knowledges.put(knowledge.getInteger("id"), knowledge);
        }
        for (Object child : children(node)) {
            indexKnowledges((JSONObject) child, subjectId);
        }
    }

    private static JSONArray children(JSONObject node) {
        JSONArray children = node.getJSONArray("children");
        return children == null ? new JSONArray() : children;
    }

    List<JSONObject> records(StubServer.User user) {
        return records.computeIfAbsent(user.username, u -> new ArrayList<>());
    }

    void on(StubServer server) {
        server.on("getGrade", request -> seed.getJSONArray("grades"));
        server.on("getEdition", request -> seed.getJSONArray("editions"));
        server.on("getSubject", request -> seed.getJSONArray("subjects"));
        server.on("getChapter", request -> chapters(request.user(), request.str("gradeId"), request.str("editionId"), request.str("subjectId")));
        server.on("getQuestionRandom", request -> {
            List<Integer> ids = request.body.getJSONArray("knowledgeIds").toJavaList(Integer.class);
            String subjectId = request.str("subjectId");
            List<String> found = new ArrayList<>();
            for (JSONObject question : questions.values()) {
                if (ids.contains(question.getInteger("knowledgeId")) && question.getString("diff").equals(request.str("difficulty"))
                        && (subjectId == null || subjectId.isEmpty() || subjectId.equals(question.getString("subjectId")))) {
                    found.add(question.getString("id"));
                }
            }
            Collections.shuffle(found);
            return found.subList(0, Math.min(10, found.size()));
        });
        server.on("queryQuestion", request -> {
            JSONObject question = questions.get(request.str("id"));
            if (question == null) {
                throw new StubServer.Refused("题目不存在");
            }
            JSONObject data = (JSONObject) question.clone();
            data.put("isCollect", wrong(request.user(), question.getString("subjectId")).containsKey(question.getString("id")));
            return data;
        });
        server.on("questionLike", request -> {
            String id = request.str("questionId");
            if (!questions.containsKey(id)) {
                throw new StubServer.Refused("题目不存在");
            }
            Map<String, String> mine = wrong(request.user(), questions.get(id).getString("subjectId"));
            boolean collect = mine.remove(id) == null;
            if (collect) {
                mine.put(id, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
            JSONObject data = new JSONObject();
            data.put("isCollect", collect);
            return data;
        });
        server.on("getErrorAnswerPage", request -> {
            Map<String, String> mine = wrong(request.user(), request.str("subjectId"));
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : mine.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("questionId", entry.getKey());
                row.put("collectTime", entry.getValue());
                row.put("title", questions.get(entry.getKey()).getString("title"));
                list.add(0, row);
            }
            return StubServer.page(list, request.integer("page"), 5);
        });
        server.on("questionRecordError", request -> {
            List<String> ids = new ArrayList<>(wrong(request.user(), request.str("subjectId")).keySet());
            Collections.reverse(ids);
            return ids;
        });
        server.on("getQuestionTell", request -> {
            JSONObject question = questions.get(request.str("id"));
            if (question == null) {
                throw new StubServer.Refused("题目不存在");
            }
            JSONObject knowledge = knowledges.get(question.getInteger("knowledgeId"));
            JSONObject point = new JSONObject(true);
            point.put("id", knowledge.getInteger("id"));
            point.put("name", knowledge.getString("name"));
            return Collections.singletonList(point);
        });
        server.on("questionAssociate", request -> {
            List<Integer> ids = request.body.getJSONArray("knowledgeIds").toJavaList(Integer.class);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject question : questions.values()) {
                if (ids.contains(question.getInteger("knowledgeId")) && question.getString("subjectId").equals(request.str("subjectId"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("questionId", question.getString("id"));
                    row.put("diff", question.getString("diff"));
                    found.add(row);
                }
            }
            return found;
        });
        server.on("commitExerciseRecord", request -> commit(request.user(), request.body.getJSONObject("record")));
        server.on("getReport", request -> report(request.user(), request.str("subject"), request.str("date")));
        server.on("getExerciseRecordPage", request -> {
            List<String> types = request.body.getJSONArray("types").toJavaList(String.class);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject record : records(request.user())) {
                if (types.contains(record.getString("type"))) {
                    list.add(0, record);
                }
            }
            return StubServer.page(list, request.integer("page"), 10);
        });
    }

    /** A user's wrong-question list of a subject, oldest first: question id → when last put in. */
    Map<String, String> wrong(StubServer.User user, String subjectId) {
        return wrong.computeIfAbsent(user.username, u -> new HashMap<>()).computeIfAbsent(subjectId, s -> new LinkedHashMap<>());
    }

    /** The chapter tree of a grade, edition and subject, each node with the user's best point and star. */
    private JSONObject chapters(StubServer.User user, String gradeId, String editionId, String subjectId) {
        JSONArray chapters = new JSONArray();
        int[] counts = new int[3]; // exercise units, units practised, stars gained
        Set<Integer> knowledgeIds = new HashSet<>();
        for (Object o : seed.getJSONArray("chapters")) {
            JSONObject chapter = (JSONObject) o;
            if (chapter.getString("gradeId").equals(gradeId) && chapter.getString("editionId").equals(editionId)
                    && chapter.getString("subjectId").equals(subjectId)) {
                chapters.add(node(user, chapter, chapter, counts, knowledgeIds));
            }
        }
        Set<String> answered = new HashSet<>();
        int totalQuestions = 0;
        for (JSONObject question : questions.values()) {
            if (knowledgeIds.contains(question.getInteger("knowledgeId"))) {
                totalQuestions++;
            }
        }
        for (JSONObject record : records(user)) {
            for (Object a : record.getJSONArray("answers")) {
                JSONObject answer = (JSONObject) a;
                JSONObject question = questions.get(answer.getString("questionId"));
                if (!"UNDO".equals(answer.getString("state")) && question != null && knowledgeIds.contains(question.getInteger("knowledgeId"))) {
                    answered.add(answer.getString("questionId"));
                }
            }
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("gainStarNum", counts[2]);
        statistics.put("totalStarNum", counts[0] * 3);
        statistics.put("exerciseChapterNum", counts[1]);
        statistics.put("totalChapterNum", counts[0]);
        statistics.put("answerQuestionNum", answered.size());
        statistics.put("totalQuestionNum", totalQuestions);
        JSONObject data = new JSONObject(true);
        data.put("statistics", statistics);
        data.put("chapters", chapters);
        return data;
    }

    /** A node of the tree as the app reads it; its exercise units (nodes without children) are counted. */
    private JSONObject node(StubServer.User user, JSONObject seedNode, JSONObject chapter, int[] counts, Set<Integer> knowledgeIds) {
        JSONObject node = new JSONObject(true);
        int id = seedNode.getIntValue("id");
        node.put("id", id);
        node.put("name", seedNode.getString("name"));
        node.put("subjectId", chapter.getString("subjectId"));
        node.put("editionId", chapter.getString("editionId"));
        node.put("gradeId", chapter.getString("gradeId"));
        node.put("knowledges", seedNode.getJSONArray("knowledges"));
        for (Object k : seedNode.getJSONArray("knowledges")) {
            knowledgeIds.add(((JSONObject) k).getInteger("id"));
        }
        int point = 0;
        boolean practised = false;
        for (JSONObject record : records(user)) {
            if (record.getIntValue("chapterId") == id) {
                practised = true;
                point = Math.max(point, record.getIntValue("point"));
            }
        }
        node.put("point", point);
        node.put("star", Math.min(3, point / 30));
        JSONArray children = new JSONArray();
        for (Object child : children(seedNode)) {
            children.add(node(user, (JSONObject) child, chapter, counts, knowledgeIds));
        }
        node.put("children", children);
        if (children.isEmpty()) {
            counts[0]++;
            counts[1] += practised ? 1 : 0;
            counts[2] += Math.min(3, point / 30);
        }
        return node;
    }

    /** Marks an exercise (choice questions against their answer, the others as the user judged them) and keeps it. */
    private JSONObject commit(StubServer.User user, JSONObject record) throws StubServer.Refused {
        JSONArray given = record.getJSONArray("questions");
        if (given == null || given.isEmpty()) {
            throw new StubServer.Refused("没有作答的题目");
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now);
        JSONArray answers = new JSONArray();
        Map<Integer, JSONObject> touched = new LinkedHashMap<>();
        int right = 0;
        for (Object o : given) {
            JSONObject answer = (JSONObject) o;
            JSONObject question = questions.get(answer.getString("questionId"));
            if (question == null) {
                throw new StubServer.Refused("题目不存在");
            }
            String self = answer.getString("selfAnswer") == null ? "" : answer.getString("selfAnswer");
            String state = answer.getString("state") == null ? "UNDO" : answer.getString("state");
            if (question.getString("optionA") != null) {
                state = self.isEmpty() ? "UNDO" : self.equalsIgnoreCase(question.getString("answer1")) ? "RIGHT" : "ERROR";
            }
            JSONObject kept = new JSONObject(true);
            kept.put("questionId", question.getString("id"));
            kept.put("qtype", question.getString("qtype"));
            kept.put("state", state);
            kept.put("selfAnswer", self);
            answers.add(kept);
            right += "RIGHT".equals(state) ? 1 : 0;
            JSONObject knowledge = knowledges.get(question.getInteger("knowledgeId"));
            touched.put(knowledge.getInteger("id"), knowledge);
            if ("ERROR".equals(state)) {
                wrong(user, question.getString("subjectId")).put(question.getString("id"), time);
            }
        }
        int point = right * FULL_POINTS.getOrDefault(record.getString("diff"), 0) / answers.size();
        String subjectId = questions.get(answers.getJSONObject(0).getString("questionId")).getString("subjectId");
        JSONObject kept = new JSONObject(true);
        kept.put("chapterId", record.getIntValue("chapterId"));
        kept.put("name", record.getString("name"));
        kept.put("subjectId", subjectId);
        kept.put("subjectName", subjectName(subjectId));
        kept.put("type", record.getString("type"));
        kept.put("diff", record.getString("diff"));
        kept.put("useTime", record.getLongValue("useTime"));
        kept.put("createTime", time);
        kept.put("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
        kept.put("point", point);
        kept.put("rightNum", String.valueOf(right));
        kept.put("totalNum", answers.size());
        kept.put("answers", answers);
        records(user).add(kept);

        JSONObject data = new JSONObject(true);
        data.put("point", point);
        data.put("star", Math.min(3, point / 30));
        data.put("knowledges", new ArrayList<>(touched.values()));
        return data;
    }

    private String subjectName(String subjectId) {
        JSONObject subject = StubServer.byId(seed.getJSONArray("subjects"), subjectId);
        return subject == null ? "" : subject.getString("name");
    }

    /**
     * One day's answers: wrong against all, per subject (no subject given) or per question type
     * of the subject, and the knowledge points answered wrong; null when nothing was answered.
     */
    private JSONObject report(StubServer.User user, String subjectId, String date) {
        boolean all = subjectId == null || subjectId.isEmpty();
        Map<String, int[]> details = new LinkedHashMap<>();
        Map<Integer, JSONObject> weak = new LinkedHashMap<>();
        for (JSONObject record : records(user)) {
            if (!record.getString("date").equals(date) || !(all || record.getString("subjectId").equals(subjectId))) {
                continue;
            }
            for (Object a : record.getJSONArray("answers")) {
                JSONObject answer = (JSONObject) a;
                JSONObject question = questions.get(answer.getString("questionId"));
                int[] counts = details.computeIfAbsent(all ? subjectName(question.getString("subjectId")) : answer.getString("qtype"), n -> new int[2]);
                counts[1]++;
                if ("ERROR".equals(answer.getString("state"))) {
                    counts[0]++;
                    JSONObject knowledge = knowledges.get(question.getInteger("knowledgeId"));
                    weak.put(knowledge.getInteger("id"), knowledge);
                }
            }
        }
        if (details.isEmpty()) {
            return null;
        }
        JSONArray questionDetails = new JSONArray();
        for (Map.Entry<String, int[]> entry : details.entrySet()) {
            JSONObject detail = new JSONObject(true);
            detail.put("name", entry.getKey());
            detail.put("errorNum", entry.getValue()[0]);
            detail.put("totalNum", entry.getValue()[1]);
            questionDetails.add(detail);
        }
        JSONObject data = new JSONObject(true);
        data.put("questionDetails", questionDetails);
        data.put("knowledges", new ArrayList<>(weak.values()));
        return data;
    }
}
