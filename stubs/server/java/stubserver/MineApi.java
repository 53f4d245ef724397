/*
 * Part of the stand-in server: the user's profile (nickname, avatar history, points), the app
 * version check, feedback, and the points mall page; the points themselves are kept by PointsApi.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineApi {

    static void register(StubServer server) {
        PointsApi points = PointsApi.register(server);
        JSONObject seed = StubServer.seed("mine");
        Map<String, List<String>> avatars = new HashMap<>();
        List<String> feedbackTypes = seed.getJSONArray("feedbackTypes").toJavaList(String.class);

        StringBuilder mall = new StringBuilder("<html><body><h3>积分商城</h3><ul>");
        for (JSONObject goods : seed.getJSONArray("mall").toJavaList(JSONObject.class)) {
            mall.append("<li>").append(goods.getString("name")).append(" ").append(goods.getIntValue("point")).append("积分</li>");
        }
        String mallUrl = server.store(mall.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8), "html");

        server.on("getUserExtend", request -> {
            StubServer.User user = request.user();
            JSONObject profile = new JSONObject(true);
            profile.put("username", user.username);
            profile.put("phone", user.phone);
            profile.put("nickname", user.nickname);
            JSONObject data = new JSONObject(true);
            data.put("user", profile);
            data.put("point", String.valueOf(points.balance(user)));
            data.put("historyAvatars", avatars.getOrDefault(user.username, new ArrayList<>()));
            data.put("mallUrl", mallUrl);
            return data;
        });
        server.on("setUserExtend", request -> {
            StubServer.User user = request.user();
            String nickname = request.str("nickname");
            String avatar = request.str("avatar");
            boolean newName = nickname != null && !nickname.isEmpty();
            boolean newAvatar = avatar != null && !avatar.isEmpty();
            if (!newName && !newAvatar) {
                throw new StubServer.Refused("没有要修改的内容");
            }
            if (newName) {
                if (nickname.length() > 12) {
                    throw new StubServer.Refused("昵称不能超过12个字");
                }
                if (!nickname.matches("[A-Za-z0-9\u4e00-\u9fa5]+")) {
                    throw new StubServer.Refused("昵称只能包含字母、数字、汉字");
                }
                for (StubServer.User other : server.users.values()) {
                    if (other != user && nickname.equals(other.nickname)) {
                        throw new StubServer.Refused("该昵称已被使用");
                    }
                }
            }
            if (newAvatar && !avatar.startsWith(server.baseUrl() + "files/")) {
                throw new StubServer.Refused("头像须先上传");
            }
            if (newName) {
                user.nickname = nickname;
            }
            if (newAvatar) {
                avatars.computeIfAbsent(user.username, k -> new ArrayList<>()).add(avatar);
                server.log("Avatar of " + user.username + ": " + avatar);
            }
            return null;
        });
        server.on("versionCode", request -> request.integer("versionCode") < seed.getIntValue("latestVersionCode"));
        server.on("feedback_type", request -> feedbackTypes);
        server.on("feedback_record", request -> {
            StubServer.User user = request.user();
            String type = request.str("type");
            String content = request.str("content") == null ? "" : request.str("content").trim();
            String topics = request.str("topics") == null ? "" : request.str("topics");
            if (!feedbackTypes.contains(type)) {
                throw new StubServer.Refused("反馈类型不存在");
            }
            if (content.isEmpty() && topics.isEmpty()) {
                throw new StubServer.Refused("请填写反馈内容");
            }
            if (content.length() > 200) {
                throw new StubServer.Refused("反馈内容不能超过200字");
            }
            JSONObject record = new JSONObject(true);
            record.put("username", user.username);
            record.put("type", type);
            record.put("topics", topics);
            record.put("content", content);
            record.put("createTime", LocalDateTime.now().format(PointsApi.TIME));
            server.log("feedback " + record.toJSONString());
            return null;
        });
    }
}
