/*
 * Part of the stand-in server: the points ledger of each user — daily check-ins, growth tasks
 * (finished by the doTasks counts) and their claims, coupons and card keys issued to the user,
 * recharges, invite links with the registrations made through them, monthly member benefits
 * (refused to non-members, which every user is), and the invite SMS (a sign-in-like service: its
 * stand-in writes the message to the log).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class PointsApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 10;

    static class Coupon {
        String id, type, rechargeType, exchangeValue, source, cardKeyId;
        String rechargeState = "UNRECHARGE";
        LocalDateTime expireTime;
    }

    static class CardKey {
        String id, owner, source, key;
        LocalDateTime expireTime;
    }

    static class Share {
        String id, type, url;
        int claims;
        /** Phones invited by SMS that had not registered yet. */
        final Set<String> invited = new HashSet<>();
    }

    static class Account {
        /** Point records, newest last: explain, createTime, point (+ income, - spending). */
        final List<JSONObject> records = new ArrayList<>();
        final Set<LocalDate> signIns = new HashSet<>();
        final Set<Integer> claimedTasks = new HashSet<>();
        final List<Coupon> coupons = new ArrayList<>();
        final Map<String, Share> shares = new HashMap<>();
        /** Monthly benefit kind -> the month it was last received. */
        final Map<String, YearMonth> received = new HashMap<>();
    }

    private final StubServer server;
    private final JSONObject seed = StubServer.seed("mine");
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, CardKey> cardKeys = new HashMap<>();
    private final Map<String, Share> sharesById = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private PointsApi(StubServer server) {
        this.server = server;
    }

    /** The user's account, made with the welcome coupons on first use. */
    Account account(StubServer.User user) {
        Account account = accounts.get(user.username);
        if (account == null) {
            account = new Account();
            accounts.put(user.username, account);
            for (JSONObject c : seed.getJSONArray("welcomeCoupons").toJavaList(JSONObject.class)) {
                issue(account, c.getString("type"), c.getString("rechargeType"), c.getString("exchangeValue"),
                        c.getString("source"), LocalDateTime.now().plusDays(c.getIntValue("days")));
            }
        }
        return account;
    }

    int balance(StubServer.User user) {
        return account(user).records.stream().mapToInt(r -> r.getIntValue("point")).sum();
    }

    private Coupon issue(Account account, String type, String rechargeType, String exchangeValue, String source, LocalDateTime expire) {
        Coupon coupon = new Coupon();
        coupon.id = "C" + nextId++;
        coupon.type = type;
        coupon.rechargeType = rechargeType;
        coupon.exchangeValue = exchangeValue;
        coupon.source = source;
        coupon.expireTime = expire;
        account.coupons.add(coupon);
        return coupon;
    }

    private void earn(Account account, String explain, int point) {
        JSONObject record = new JSONObject(true);
        record.put("explain", explain);
        record.put("createTime", LocalDateTime.now().format(TIME));
        record.put("point", point);
        account.records.add(record);
    }

    private static boolean expired(Coupon coupon) {
        return coupon.expireTime.isBefore(LocalDateTime.now());
    }

    private Coupon coupon(Account account, String id) throws StubServer.Refused {
        for (Coupon coupon : account.coupons) {
            if (coupon.id.equals(id)) {
                return coupon;
            }
        }
        throw new StubServer.Refused("券不存在");
    }

    /** The user's invite link of this kind; its page is a file the server serves. */
    private Share share(StubServer.User user, String type) {
        Account account = account(user);
        Share share = account.shares.get(type);
        if (share == null) {
            share = new Share();
            share.id = "S" + nextId++;
            share.type = type;
            String page = "<html><body><h3>" + user.nickname + "邀请你加入同程易学</h3><p>用手机号注册即可使用，邀请码 "
                    + share.id + "</p></body></html>";
            share.url = server.store(page.getBytes(StandardCharsets.UTF_8), "html");
            account.shares.put(type, share);
            sharesById.put(share.id, share);
        }
        return share;
    }

    /** Invited phones that have registered since, less three for each claim made. */
    private int unclaimed(Share share) {
        long registered = share.invited.stream().filter(server.users::containsKey).count();
        return (int) registered - 3 * share.claims;
    }

    private Share ownShare(StubServer.User user, String id, String type) throws StubServer.Refused {
        Share share = sharesById.get(id);
        if (share == null || account(user).shares.get(type) != share) {
            throw new StubServer.Refused("分享记录不存在");
        }
        if (unclaimed(share) < 3) {
            throw new StubServer.Refused("邀请注册人数不足3人");
        }
        return share;
    }

    private void receiveOnce(Account account, String kind) throws StubServer.Refused {
        if (YearMonth.now().equals(account.received.get(kind))) {
            throw new StubServer.Refused("本月已领取");
        }
        account.received.put(kind, YearMonth.now());
    }

    static PointsApi register(StubServer server) {
        PointsApi api = new PointsApi(server);
        api.registerCheckIn();
        api.registerTasks();
        api.registerCoupons();
        api.registerShares();
        return api;
    }

    private void registerCheckIn() {
        List<Integer> points = seed.getJSONArray("checkInPoints").toJavaList(Integer.class);
        server.on("signInRecord", request -> {
            Account account = account(request.user());
            LocalDate today = LocalDate.now();
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            List<Integer> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                days.add(account.signIns.contains(monday.plusDays(i)) ? 1 : 0);
            }
            int streak = 0;
            for (LocalDate d = account.signIns.contains(today) ? today : today.minusDays(1); account.signIns.contains(d); d = d.minusDays(1)) {
                streak++;
            }
            JSONObject data = new JSONObject(true);
            data.put("startDate", monday + " 00:00:00");
            data.put("currentDay", today.getDayOfWeek().getValue() - 1);
            data.put("signInDays", days);
            data.put("pointDays", points);
            data.put("continuousDayPhone", streak);
            return data;
        });
        server.on("signInDay", request -> {
            Account account = account(request.user());
            LocalDate today = LocalDate.now();
            if (!account.signIns.add(today)) {
                throw new StubServer.Refused("今天已签到");
            }
            earn(account, "每日签到", points.get(today.getDayOfWeek().getValue() - 1));
            return null;
        });
    }

    private void registerTasks() {
        List<JSONObject> tasks = seed.getJSONArray("tasks").toJavaList(JSONObject.class);
        server.on("taskPer", request -> {
            StubServer.User user = request.user();
            Account account = account(user);
            JSONArray list = new JSONArray();
            for (JSONObject task : tasks) {
                String code = task.getString("identification");
                JSONObject item = new JSONObject(true);
                item.put("id", task.getIntValue("id"));
                item.put("template", task);
                if ("INVITE_REGISTER".equals(code)) {
                    Share share = share(user, "PER_TASK_REGISTER");
                    item.put("isFinish", unclaimed(share) >= 3);
                    item.put("isReceive", share.claims > 0 && unclaimed(share) < 3);
                } else {
                    item.put("isFinish", user.tasks.getOrDefault(code, 0) >= task.getIntValue("times"));
                    item.put("isReceive", account.claimedTasks.contains(task.getIntValue("id")));
                }
                list.add(item);
            }
            return list;
        });
        server.on("taskReceive", request -> {
            StubServer.User user = request.user();
            Account account = account(user);
            JSONObject task = tasks.stream().filter(t -> t.getIntValue("id") == request.integer("id")).findFirst()
                    .orElseThrow(() -> new StubServer.Refused("任务不存在"));
            if ("INVITE_REGISTER".equals(task.getString("identification"))) {
                throw new StubServer.Refused("邀请奖励请通过分享领取");
            }
            if (account.claimedTasks.contains(task.getIntValue("id"))) {
                throw new StubServer.Refused("奖励已领取");
            }
            if (user.tasks.getOrDefault(task.getString("identification"), 0) < task.getIntValue("times")) {
                throw new StubServer.Refused("任务未完成");
            }
            account.claimedTasks.add(task.getIntValue("id"));
            earn(account, "完成任务：" + task.getString("explain"), task.getIntValue("rewardPoint"));
            return null;
        });
        server.on("personalPoint", request -> {
            boolean income = "INCOME".equals(request.str("state"));
            List<JSONObject> records = new ArrayList<>(account(request.user()).records);
            java.util.Collections.reverse(records);
            return StubServer.page(records.stream().filter(r -> r.getIntValue("point") > 0 == income).collect(Collectors.toList()),
                    request.integer("page"), PAGE_SIZE);
        });
    }

    private void registerCoupons() {
        JSONObject keyTypes = seed.getJSONObject("cardKeyTypes");
        server.on("personalCoupon", request -> {
            boolean unexpired = "UNEXPIRED".equals(request.str("state"));
            List<JSONObject> list = new ArrayList<>();
            List<Coupon> coupons = new ArrayList<>(account(request.user()).coupons);
            java.util.Collections.reverse(coupons);
            for (Coupon c : coupons) {
                if (expired(c) == unexpired) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("id", c.id);
                item.put("type", c.type);
                item.put("rechargeType", c.rechargeType);
                item.put("rechargeState", c.rechargeState);
                item.put("exchangeValue", c.exchangeValue);
                item.put("expireState", expired(c) ? "EXPIRED" : "UNEXPIRED");
                item.put("expireTime", c.expireTime.format(TIME));
                item.put("cardKeyId", c.cardKeyId);
                if (c.source != null) {
                    item.put("cardKeyType", java.util.Collections.singletonMap("source", c.source));
                }
                list.add(item);
            }
            return StubServer.page(list, request.integer("page"), PAGE_SIZE);
        });
        server.on("get_card_key", request -> {
            StubServer.User user = request.user();
            Coupon coupon = coupon(account(user), request.str("id"));
            if (!"CARD_KEY".equals(coupon.type)) {
                throw new StubServer.Refused("该券不是卡密券");
            }
            if (expired(coupon)) {
                throw new StubServer.Refused("券已过期");
            }
            if (coupon.cardKeyId == null) {
                CardKey key = new CardKey();
                key.id = "K" + nextId++;
                key.owner = user.username;
                key.source = coupon.source;
                key.expireTime = coupon.expireTime;
                key.key = keyTypes.getJSONObject(coupon.source).getString("prefix") + "-"
                        + String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000));
                cardKeys.put(key.id, key);
                coupon.cardKeyId = key.id;
            }
            return coupon.cardKeyId;
        });
        server.on("card_key", request -> {
            CardKey key = cardKeys.get(request.str("id"));
            if (key == null || !key.owner.equals(request.user().username)) {
                throw new StubServer.Refused("无权查看该卡密");
            }
            JSONObject data = new JSONObject(true);
            data.put("cardKeyType", java.util.Collections.singletonMap("source", key.source));
            data.put("description", keyTypes.getJSONObject(key.source).getString("description"));
            data.put("expireDate", key.expireTime.toLocalDate().toString());
            data.put("key", key.key);
            return data;
        });
        server.on("recharge", request -> {
            Coupon coupon = coupon(account(request.user()), request.str("id"));
            String key = request.str("key");
            if (!"RECHARGE".equals(coupon.type)) {
                throw new StubServer.Refused("该券不能充值");
            }
            if (expired(coupon)) {
                throw new StubServer.Refused("券已过期");
            }
            if (!"UNRECHARGE".equals(coupon.rechargeState)) {
                throw new StubServer.Refused("券已被充值");
            }
            if ("PHONE".equals(coupon.rechargeType) ? key == null || !key.matches("1\\d{10}") : key == null || key.trim().isEmpty()) {
                throw new StubServer.Refused("PHONE".equals(coupon.rechargeType) ? "请输入正确的手机号" : "请输入充值账号");
            }
            coupon.rechargeState = "COMMITED";
            return null;
        });
    }

    private void registerShares() {
        server.on("shared", request -> {
            String type = request.str("type");
            if (!"PER_TASK_REGISTER".equals(type) && !"VIP_REGISTER".equals(type)) {
                throw new StubServer.Refused("分享类型不存在");
            }
            Share share = share(request.user(), type);
            JSONObject data = new JSONObject(true);
            data.put("id", share.id);
            data.put("url", share.url);
            data.put("sharePeopleNum", unclaimed(share));
            return data;
        });
        server.on("sharedReceive", request -> {
            StubServer.User user = request.user();
            Share share = ownShare(user, request.str("id"), "PER_TASK_REGISTER");
            share.claims++;
            issue(account(user), "RECHARGE", "PHONE", "5", null, LocalDateTime.now().plusDays(30));
            return null;
        });
        server.on("send_sms", request -> {
            StubServer.User user = request.user();
            String phone = request.str("phone");
            String url = request.str("url");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.Refused("手机号格式不正确");
            }
            Share share = account(user).shares.values().stream().filter(s -> s.url.equals(url)).findFirst()
                    .orElseThrow(() -> new StubServer.Refused("分享链接无效"));
            if (!server.users.containsKey(phone)) {
                share.invited.add(phone);
            }
            server.log("SMS to " + phone + ": " + user.nickname + "邀请你加入同程易学 " + url);
            return null;
        });
        server.on("receive_record", request -> {
            String kind = request.str("type");
            if (!"VIDEO_CHOOSE".equals(kind) && !"JIN_DONG_E_CARD".equals(kind)) {
                throw new StubServer.Refused("领取类型不存在");
            }
            JSONObject data = new JSONObject();
            data.put("state", YearMonth.now().equals(account(request.user()).received.get(kind)) ? "RECEIVED" : "UNRECEIVED");
            return data;
        });
        server.on("video_choose", request -> {
            StubServer.User user = member(request);
            String choose = request.str("choose");
            if (!"YOUKU_VIDEO".equals(choose) && !"TENCENT_VIDEO".equals(choose) && !"AIQIYI_VIDEO".equals(choose)) {
                throw new StubServer.Refused("视频会员类型不存在");
            }
            Share share = ownShare(user, request.str("shareId"), "VIP_REGISTER");
            Account account = account(user);
            receiveOnce(account, "VIDEO_CHOOSE");
            share.claims++;
            issue(account, "RECHARGE", choose, null, null, LocalDateTime.now().plusDays(30));
            return null;
        });
        server.on("jin_dong_e_card", request -> {
            Account account = account(member(request));
            receiveOnce(account, "JIN_DONG_E_CARD");
            issue(account, "CARD_KEY", null, null, "JIN_DONG_E_CARD", LocalDateTime.now().plusDays(30));
            return null;
        });
    }

    /** The logged-in user, or refused when not a member (member benefits). */
    private static StubServer.User member(StubServer.Request request) throws StubServer.Refused {
        StubServer.User user = request.user();
        if (!user.member) {
            throw new StubServer.Refused("会员专享，开通会员后领取");
        }
        return user;
    }
}
