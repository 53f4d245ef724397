/*
 * Part of the stand-in server: what every part of the app uses — uploaded pictures and the
 * user's task counts (doTasks), which the points part turns into rewards.
 */
package stubserver;

import java.util.Arrays;
import java.util.List;

class CommonApi {
    static final List<String> TASKS = Arrays.asList("EXERCISE", "COLLECT_QUESTION", "CHECK_ANSWER",
            "WATCH_VIDEO_RESOLVE", "INVITE_REGISTER");

    static void register(StubServer server) {
        server.on("uploadPhoto", request -> {
            request.user();
            if (request.file == null || request.file.length == 0) {
                throw new StubServer.Refused("请选择图片");
            }
            return StubServer.url(server.store(request.file, "jpg"));
        });
        server.on("doTasks", request -> {
            String code = request.str("taskCode");
            if (!TASKS.contains(code)) {
                throw new StubServer.Refused("没有这个任务");
            }
            request.user().tasks.merge(code, 1, Integer::sum);
            return null;
        });
    }
}
