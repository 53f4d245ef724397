/*
 * Part of the stand-in server: a question's explanation — its pictures (placeholders; boxes without
 * one where the seed says so) and its three media slots, from seed/listvideo.json by the question's
 * book — and the play sources of a video id.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ListVideoApi {

    static void register(StubServer server) {
        JSONObject seed = StubServer.seed("listvideo");
        StubServer.Handler explanation = request -> {
            String id = request.str("id");
            JSONObject data = new JSONObject();
            for (JSONObject e : seed.getJSONArray("explanations").toJavaList(JSONObject.class)) {
                if (id != null && id.startsWith(e.getString("book") + "-")) {
                    JSONArray boxes = new JSONArray();
                    for (int i = 1; i <= e.getIntValue("pictures"); i++) {
                        JSONObject image = material(server, new JSONObject().fluentPut("fileType", "PICTURE")
                                .fluentPut("url", "files/" + id + "-" + i + ".jpg"));
                        boxes.add(new JSONObject().fluentPut("image", image));
                    }
                    for (int i = 0; i < e.getIntValue("boxesWithoutPicture"); i++) {
                        boxes.add(new JSONObject());
                    }
                    data.put("squareBoxes", boxes);
                    data.put("explainMaterial", material(server, e.getJSONObject("explain")));
                    data.put("masterExplain", slot(server, e.getJSONObject("master")));
                    data.put("knowledgePoint", slot(server, e.getJSONObject("knowledge")));
                }
            }
            return data;
        };
        server.on("getSquareBox", explanation);
        server.on("squareBox", explanation);
        server.on("getVideoUrlByVid", request -> {
            String vid = request.str("vid");
            JSONArray sources = seed.getJSONObject("videos").getJSONArray(vid);
            if (sources == null) {
                throw new StubServer.Refused("视频不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject s : sources.toJavaList(JSONObject.class)) {
                list.add(new JSONObject().fluentPut("definition", s.getString("definition"))
                        .fluentPut("format", s.getString("format"))
                        .fluentPut("playURL", server.baseUrl() + "videos/" + vid + "/" + s.getString("definition") + "." + s.getString("format")));
            }
            return new JSONObject().fluentPut("playInfoList", list);
        });
    }

    /** A picture gets the server's URL; a video keeps its id (the app asks its play sources). */
    private static JSONObject material(StubServer server, JSONObject m) {
        if (m == null) {
            return null;
        }
        JSONObject out = new JSONObject().fluentPut("fileType", m.getString("fileType")).fluentPut("vid", m.getString("vid"));
        out.put("url", m.containsKey("url") ? server.named(m.getString("url")) : null);
        return out;
    }

    private static JSONObject slot(StubServer server, JSONObject m) {
        return m == null ? null : new JSONObject().fluentPut("materialInfo", material(server, m));
    }
}
