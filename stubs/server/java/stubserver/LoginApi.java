/*
 * Part of the stand-in server: SMS codes and login. The SMS is a sign-in service that can't be
 * had: its stand-in writes the code to the server's log instead of sending it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class LoginApi {

    static void register(StubServer server) {
        Map<String, String> codes = new HashMap<>();
        Map<String, Long> sentAt = new HashMap<>();
        SecureRandom random = new SecureRandom();
        server.on("verifycode", request -> {
            String phone = request.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.Refused("手机号格式不正确");
            }
            Long last = sentAt.get(phone);
            if (last != null && System.currentTimeMillis() - last < 60000) {
                throw new StubServer.Refused("请求过于频繁，请稍后再试");
            }
            sentAt.put(phone, System.currentTimeMillis());
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            server.log("SMS code for " + phone + ": " + code);
            return null;
        });
        server.on("login", request -> {
            String phone = request.str("phone");
            String code = codes.get(phone);
            if (code == null || !code.equals(request.str("code"))) {
                throw new StubServer.Refused("验证码错误");
            }
            codes.remove(phone);
            StubServer.User user = server.login(phone);
            JSONObject data = new JSONObject(true);
            data.put("token", user.token);
            data.put("username", user.username);
            return data;
        });
    }
}
