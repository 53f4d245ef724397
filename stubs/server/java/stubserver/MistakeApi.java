/*
 * Part of the stand-in server: the mistake book (错题本). The questions a user puts in it from answer
 * pages and explanations (bookPageInfoCollect with an id, kept by CoachApi) are listed per subject,
 * newest first, page by page (bookPageInfoCollect with subjectId and page).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MistakeApi {
    static final int PAGE_SIZE = 5;

    /** Registered after CoachApi: wraps its collect toggle and notes when each question was put in. */
    static void register(StubServer server, CoachApi coach) {
        StubServer.Handler collect = server.handler("bookPageInfoCollect");
        // When each user put each question in, by question id.
        Map<String, Map<String, String>> times = new HashMap<>();
        server.on("bookPageInfoCollect", request -> {
            Map<String, String> book = coach.questions(request.user());
            Map<String, String> mine = times.computeIfAbsent(request.user().username, u -> new HashMap<>());
            if (!request.body.containsKey("page")) {
                Object answer = collect.handle(request);
                String id = request.str("id");
                if (book.containsKey(id)) {
                    mine.put(id, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                }
                return answer;
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : book.entrySet()) {
                if (entry.getValue().equals(request.str("subjectId"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("exerciseProblemId", entry.getKey());
                    row.put("collectTime", mine.get(entry.getKey()));
                    // the question's picture, as its explanation shows it
                    row.put("imageUrl", server.named("files/" + entry.getKey() + "-1.jpg"));
                    list.add(0, row);
                }
            }
            return StubServer.page(list, request.integer("page"), PAGE_SIZE);
        });
    }
}
