/*
 * Part of the stand-in server: the subjects and textbook editions a book is described with, and
 * the books users upload (pictures, ISBN, choices), kept under review per user and listed by
 * review state, page by page.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UploadApi {

    static void register(StubServer server, CoachApi coach) {
        JSONObject seed = StubServer.seed("upload");
        JSONArray subjects = seed.getJSONArray("subjects");
        JSONArray editions = seed.getJSONArray("teachingMaterials");
        // Each user's uploads, oldest first.
        Map<String, List<JSONObject>> books = new HashMap<>();
        for (Object item : seed.getJSONArray("uploads")) {
            JSONObject upload = (JSONObject) item;
            JSONObject book = new JSONObject(true);
            book.putAll(upload);
            book.remove("username");
            book.put("subjectInfo", StubServer.byId(subjects, book.remove("subject")));
            book.put("teachingMaterial", StubServer.byId(editions, upload.getString("teachingMaterial")));
            book.put("bookCover", new JSONObject());
            books.computeIfAbsent(upload.getString("username"), k -> new ArrayList<>()).add(book);
        }

        // With its optional fields (grade, textbooks, subject id) it answers that subject's books.
        server.on("subject", request -> request.body.isEmpty() ? subjects : coach.subjectBooks(request));
        server.on("teachingMaterial", request -> editions);
        server.on("uploadBook", request -> {
            StubServer.User user = request.user();
            JSONObject body = request.body;
            JSONObject subject = StubServer.byId(subjects, idOf(body.getJSONObject("subject")));
            JSONObject edition = StubServer.byId(editions, idOf(body.getJSONObject("teachingMaterial")));
            if (subject == null) {
                throw new StubServer.Refused("学科不存在");
            }
            if (edition == null) {
                throw new StubServer.Refused("教材版本不存在");
            }
            String isbn = body.getString("isbn");
            for (List<JSONObject> list : books.values()) {
                for (JSONObject book : list) {
                    if (isbn != null && isbn.equals(book.getString("isbn")) && !"REJECT".equals(book.getString("auditState"))) {
                        throw new StubServer.Refused("该教辅已上传，请勿重复上传");
                    }
                }
            }
            JSONObject book = new JSONObject(true);
            book.put("name", body.getString("name"));
            book.put("isbn", isbn);
            book.put("grade", body.getString("grade"));
            book.put("volumeType", body.getString("volumeType"));
            book.put("subjectInfo", subject);
            book.put("teachingMaterial", edition);
            book.put("bookCover", body.getJSONObject("bookCover"));
            book.put("copyright", body.getJSONObject("copyright"));
            book.put("resolves", body.getJSONArray("resolves"));
            book.put("auditState", "UNDO");
            book.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            book.put("auditTime", null);
            books.computeIfAbsent(user.username, k -> new ArrayList<>()).add(book);
            return null;
        });
        server.on("uploadBookPage", request -> {
            StubServer.User user = request.user();
            List<String> states = request.body.getJSONArray("states").toJavaList(String.class);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject book : books.getOrDefault(user.username, new ArrayList<>())) {
                if (states.contains(book.getString("auditState"))) {
                    found.add(0, book);
                }
            }
            return StubServer.page(found, request.integer("page"), request.integer("size"));
        });
    }

    private static String idOf(JSONObject object) {
        return object == null ? null : object.getString("id");
    }
}
