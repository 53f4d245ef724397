/*
 * Part of the stand-in server: the video tab — banners per semester, videos per semester paged by
 * ten, a banner's videos and similar videos (same subject), from seed/explain.json. Paths in the
 * seed are served under the server's own address: the link's page from resources/pages, covers as
 * placeholders; the videos are not served (the player stand-in loads none).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Serves the seed's banners and videos, loaded once in register, through four handlers that each
 * shape videos with video(). getBanner and getVideoForPage filter by semester, getBannerVideo
 * follows a banner's videoIds, and getSimilarVideo matches on subject.
 */
class ExplainApi {
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        JSONObject seed = StubServer.seed("explain");
        List<JSONObject> banners = seed.getJSONArray("banners").toJavaList(JSONObject.class);
        List<JSONObject> videos = seed.getJSONArray("videos").toJavaList(JSONObject.class);
        server.on("getBanner", request -> {
            String semesterId = request.str("semesterId");
            JSONArray list = new JSONArray();
            for (JSONObject banner : banners) {
                // A banner with an empty semesterId appears for every semester; when the request
                // has no semesterId, only those banners are returned.
                if (banner.getString("semesterId").isEmpty() || banner.getString("semesterId").equals(semesterId)) {
                    JSONObject item = new JSONObject();
                    item.put("id", banner.getIntValue("id"));
                    item.put("type", banner.getString("type"));
                    item.put("title", banner.getString("title"));
                    // linkUrl is null for a banner that has none in the seed.
                    item.put("linkUrl", banner.containsKey("linkUrl") ? server.named(banner.getString("linkUrl")) : null);
                    item.put("coverUrl", StubServer.url(server.named(banner.getString("cover"))));
                    list.add(item);
                }
            }
            return new JSONObject().fluentPut("list", list);
        });
        server.on("getVideoForPage", request -> {
            // The gradeId parameter carries the semester id; when it is missing or empty, every
            // video is listed.
            String semesterId = request.str("gradeId");
            List<JSONObject> mine = videos.stream()
                    .filter(v -> semesterId == null || semesterId.isEmpty() || v.getString("semesterId").equals(semesterId))
                    .map(v -> video(server, v)).collect(Collectors.toList());
            return StubServer.page(mine, request.integer("page"), PAGE_SIZE);
        });
        server.on("getBannerVideo", request -> {
            for (JSONObject banner : banners) {
                // A banner without videoIds is refused like a missing banner. Results follow the
                // order of the videos seed, not the order of the id list.
                if (banner.getIntValue("id") == request.integer("bannerId") && banner.containsKey("videoIds")) {
                    List<Integer> ids = banner.getJSONArray("videoIds").toJavaList(Integer.class);
                    return videos.stream().filter(v -> ids.contains(v.getIntValue("id")))
                            .map(v -> video(server, v)).collect(Collectors.toList());
                }
            }
            throw new StubServer.Refused("没有这个专题");
        });
        server.on("getSimilarVideo", request -> {
            int id = Integer.parseInt(request.str("id"));
            JSONObject of = videos.stream().filter(v -> v.getIntValue("id") == id).findFirst()
                    .orElseThrow(() -> new StubServer.Refused("没有这个视频"));
            // Leaves out the video itself and compares subjects by exact string equality.
            List<JSONObject> similar = videos.stream()
                    .filter(v -> v.getIntValue("id") != id && v.getString("subject").equals(of.getString("subject")))
                    .map(v -> video(server, v)).collect(Collectors.toList());
            // Every similar video comes back on a single page, numbered 1.
            return new JSONObject().fluentPut("pageNumber", 1).fluentPut("list", similar);
        });
    }

    private static JSONObject video(StubServer server, JSONObject v) {
        JSONObject item = new JSONObject();
        item.put("id", v.getIntValue("id"));
        item.put("title", v.getString("title"));
        // The base URL and the seed path are joined with no separator, so the seed path must
        // supply any "/" between them.
        item.put("url", server.baseUrl() + v.getString("url"));
        item.put("coverUrl", StubServer.url(server.named(v.getString("cover"))));
        return item;
    }
}
