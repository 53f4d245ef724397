/*
 * Covers the points side of the personal center: daily check-in, the points account with its
 * coupons and details, task rewards, inviting contacts and member benefits. Each test logs in with
 * its own number and then drives screens. It waits on toasts, adapter contents and the server's
 * log and user table, since most results come back from background requests. Coupons and tasks are
 * read straight from each list's adapter data, and coupon rows are found by type, not by fixed
 * position. The expected check-in points depend on the weekday the tests run.
 */
package com.seldalix.tongchengyixue.mine;

import android.Manifest;
import android.app.Dialog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.model.LoginConfig;
import com.seldalix.tongchengyixue.model.PersonalCouponBean;
import com.seldalix.tongchengyixue.model.TaskPerBean;
import com.seldalix.tongchengyixue.utils.TCYXManger;
import com.seldalix.tongchengyixue.utils.retrofit.BaseSubscriber;
import com.seldalix.tongchengyixue.utils.retrofit.ExceptionHandle;
import com.seldalix.tongchengyixue.utils.retrofit.RetrofitUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsTest extends MineTestBase {
    /** The seed's check-in points, Monday first. */
    private static final int[] DAY_POINTS = {5, 5, 5, 10, 5, 5, 20};

    /**
     * Maps today to the seed's points: getValue runs from 1 for Monday to 7 for Sunday, so
     * Thursday gives index 3 and 10 points, and Sunday gives index 6 and 20. The date comes from
     * the JVM's default time zone.
     */
    private static int todaysPoints() {
        return DAY_POINTS[LocalDate.now().getDayOfWeek().getValue() - 1];
    }

    @Test
    public void checkInOncePerDay() throws Exception {
        login("13900000001");
        // stale is opened before the check-in, so its screen still offers the button after the
        // user has checked in on the other screen.
        DailyCheckInActivity stale = start(DailyCheckInActivity.class);
        DailyCheckInActivity checkIn = start(DailyCheckInActivity.class);
        RecyclerView week = checkIn.findViewById(R.id.mRv);
        // Both screens must have loaded: seven days in the week list and the stale screen's button
        // enabled.
        waitFor(() -> week.getAdapter().getItemCount() == 7 && stale.findViewById(R.id.tv_qd).isEnabled());
        assertEquals("已连续签到0天", text(checkIn, R.id.tv_num));
        click(checkIn.findViewById(R.id.tv_qd));
        // The toast carries the weekday's points, taken from todaysPoints.
        waitFor(() -> ("签到成功，获取" + todaysPoints() + "积分").equals(latestToast()));
        assertEquals("已连续签到1天", text(checkIn, R.id.tv_num));
        assertFalse(checkIn.findViewById(R.id.tv_qd).isEnabled());
        // A screen opened before: the server refuses a second check-in today.
        click(stale.findViewById(R.id.tv_qd));
        // The pause gives the refused request time to come back before the unchanged streak is
        // checked; an immediate check could pass before any reply arrived.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("已连续签到0天", text(stale, R.id.tv_num));
        DailyCheckInActivity again = start(DailyCheckInActivity.class);
        // A screen opened after the check-in loads its state from the server: the button reads as
        // checked in and the streak as 1.
        waitFor(() -> "已签到".equals(text(again, R.id.tv_qd)));
        assertEquals("已连续签到1天", text(again, R.id.tv_num));
    }

    @Test
    public void accountShowsPointsCouponsDetailsAndMall() throws Exception {
        login("13900000002");
        DailyCheckInActivity checkIn = start(DailyCheckInActivity.class);
        waitFor(() -> checkIn.findViewById(R.id.tv_qd).isEnabled() && ((RecyclerView) checkIn.findViewById(R.id.mRv)).getAdapter().getItemCount() == 7);
        // Checking in first gives the account a known balance and exactly one income record.
        click(checkIn.findViewById(R.id.tv_qd));
        waitFor(() -> "已签到".equals(text(checkIn, R.id.tv_qd)));

        IntegralAccountActivity account = start(IntegralAccountActivity.class);
        waitFor(() -> String.valueOf(todaysPoints()).equals(text(account, R.id.tv_money)));
        // For this seed, tab 0 holds three coupons and tab 1 two, and the first coupon on tab 1
        // must be EXPIRED.
        waitFor(() -> coupons(account, 0).size() == 3 && coupons(account, 1).size() == 2);
        assertEquals("PHONE", coupons(account, 0).get(indexOf(coupons(account, 0), "PHONE")).getRechargeType());
        assertEquals("EXPIRED", coupons(account, 1).get(0).getExpireState());

        click(account.findViewById(R.id.tv_money));
        IntegralDetailsActivity details = startNext(account, IntegralDetailsActivity.class);
        // Details keeps one fragment per tab, income first, and each list is read from its
        // fragment's view.
        RecyclerView income = details.fragments.get(0).getView().findViewById(R.id.mRv);
        RecyclerView outcome = details.fragments.get(1).getView().findViewById(R.id.mRv);
        waitFor(() -> income.getAdapter().getItemCount() == 1);
        assertEquals("每日签到", text(row(income, 0).findViewById(R.id.tv_hint_1)));
        assertEquals("+" + todaysPoints(), text(row(income, 0).findViewById(R.id.tv_hint_3)));
        assertEquals(0, outcome.getAdapter().getItemCount());

        click(account.findViewById(R.id.tv_dh));
        H5Activity mall = startNext(account, H5Activity.class);
        WebView web = mall.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The mall page must be loaded from the server's files/ path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void cardKeyIsShownToItsOwnerOnly() throws Exception {
        login("13900000003");
        IntegralAccountActivity mine = start(IntegralAccountActivity.class);
        waitFor(() -> coupons(mine, 0).size() == 3);
        // The CARD_KEY row index is reused for the second user, whose list has the same three
        // coupons in the same order.
        int ximalaya = indexOf(coupons(mine, 0), "CARD_KEY");
        click(row(list(mine, 0), ximalaya));
        // The key appears in a dialog once it is fetched, and the keys here start with "XM-".
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_key) != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_key)).startsWith("XM-"));
        String keyId = coupons(mine, 0).get(ximalaya).getCardKeyId();

        login("13900000004");
        IntegralAccountActivity other = start(IntegralAccountActivity.class);
        waitFor(() -> coupons(other, 0).size() == 3);
        // The second user's coupon is given the first user's card key id, so tapping it asks for a
        // key that belongs to someone else.
        coupons(other, 0).get(ximalaya).setCardKeyId(keyId);
        click(row(list(other, 0), ximalaya));
        waitFor(() -> "您暂无权限使用该券".equals(latestToast()));
    }

    @Test
    public void rechargeTakesAPhoneNumberOnce() throws Exception {
        login("13900000005");
        IntegralAccountActivity account = start(IntegralAccountActivity.class);
        waitFor(() -> coupons(account, 0).size() == 3);
        int phone = indexOf(coupons(account, 0), "PHONE");
        // The phone coupon opens a dialog that asks for the number to recharge.
        click(row(list(account, 0), phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_key)).setText("123");
        click(dialog.findViewById(R.id.tv_ok));
        waitFor(() -> !dialog.isShowing());
        // "123" is not a phone number: the dialog closes, but the coupon stays UNRECHARGE.
        assertEquals("UNRECHARGE", coupons(account, 0).get(phone).getRechargeState());

        // This second tap reuses the dialog captured above, so the screen must show that same
        // instance again.
        click(row(list(account, 0), phone));
        ((EditText) dialog.findViewById(R.id.et_key)).setText("13912345678");
        click(dialog.findViewById(R.id.tv_ok));
        // Both the toast and the COMMITED state are awaited, because the list refreshes after the
        // reply.
        waitFor(() -> "充值成功".equals(latestToast()) && "COMMITED".equals(coupons(account, 0).get(phone).getRechargeState()));
        click(row(list(account, 0), phone));
        // A third tap on a committed coupon only shows a toast.
        assertEquals("券已被充值，请勿重复使用", latestToast());
    }

    @Test
    public void finishedTasksAreClaimedOnce() throws Exception {
        login("13900000006");
        // Marks EXERCISE as done once on the server before the screen loads, so one of the five
        // tasks is finished.
        server.users.get("13900000006").tasks.put("EXERCISE", 1);
        DailyRewardActivity reward = start(DailyRewardActivity.class);
        RecyclerView tasks = reward.findViewById(R.id.mRv);
        waitFor(() -> tasks.getAdapter().getItemCount() == 5);
        assertEquals("我的成就 已完成1个任务", text(reward, R.id.tv_hint_2));
        // "0/5" counts claimed rewards, not finished tasks, so it moves to 1/5 only after the
        // claim.
        assertEquals("0/5", text(reward, R.id.tv_num));
        click(row(tasks, 0).findViewById(R.id.tv_money));
        waitFor(() -> "领取10积分".equals(latestToast()));
        assertEquals("1/5", text(reward, R.id.tv_num));
        click(row(tasks, 1).findViewById(R.id.tv_money));
        // Row 1 is not finished, so its claim is refused.
        waitFor(() -> "该任务未完成，不可领取奖励".equals(latestToast()));
    }

    @Test
    public void threeRegisteredFriendsEarnAPhoneCoupon() throws Exception {
        login("13900000007");
        // The token is kept so the inviting user can be restored after the friends have logged in.
        String token = LoginConfig.getInstance().getAppToken();
        DailyRewardActivity reward = start(DailyRewardActivity.class);
        RecyclerView tasks = reward.findViewById(R.id.mRv);
        // Row 4 is the invite task, and its share url must have arrived before sharing.
        waitFor(() -> tasks.getAdapter().getItemCount() == 5 && task(tasks, 4).getUrl() != null);
        click(row(tasks, 4).findViewById(R.id.tv_money));
        // The share dialog is a DialogFragment found by its "share" tag.
        DialogFragment share = (DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("share");
        click(share.getView().findViewById(R.id.tv_copy));
        // Copying the link counts as one invite share on the server.
        waitFor(() -> server.users.get("13900000007").tasks.getOrDefault("INVITE_REGISTER", 0) == 1);

        // Send to contacts: only numbers of known segments are listed; three are picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME));
        // The spaced number and the +86 one must be normalised to 13900000037 and 13900000017; the
        // plain 13900000027 is listed first.
        contacts.setResults(new Object[][]{{"139 0000 0037", "王芳"}, {"+86 139-0000-0017", "李雷"},
                {"17700001234", "外地号"}, {"10086", "客服"}, {"13900000027", "韩梅梅"}});
        shadowOf(reward.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        click(row(tasks, 4).findViewById(R.id.tv_money));
        // The second tap shows the dialog again, so the fragment is looked up again instead of
        // reusing the old reference.
        share = (DialogFragment) reward.getSupportFragmentManager().findFragmentByTag("share");
        click(share.getView().findViewById(R.id.tv_contacts));
        MailListActivity mail = startNext(reward, MailListActivity.class);
        RecyclerView people = mail.findViewById(R.id.mRv);
        // The counter shows the picks against the limit of three.
        assertEquals("0/3", text(mail, R.id.tv_num));
        assertEquals("韩梅梅", text(row(people, 0).findViewById(R.id.tv_name)));
        for (int i = 0; i < 3; i++) {
            click(row(people, i));
        }
        assertEquals("3/3", text(mail, R.id.tv_num));
        click(mail.findViewById(R.id.tv_send));
        assertEquals("发送成功", latestToast());
        assertTrue(mail.isFinishing());
        for (String friend : new String[]{"13900000017", "13900000027", "13900000037"}) {
            // Each friend gets an SMS whose text ends with the task's share url.
            waitFor(() -> new ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith("SMS to " + friend + ":")
                    && l.endsWith(task(tasks, 4).getUrl())));
        }
        for (String friend : new String[]{"13900000017", "13900000027", "13900000037"}) {
            // Logging in as the three friends registers them on the server, which completes the
            // invite task.
            loginAs(friend);
        }
        LoginConfig.getInstance().setAppToken(token);
        DailyRewardActivity back = start(DailyRewardActivity.class);
        // Back as the inviter, the reward screen hands out the coupon when it loads, and the
        // account then lists it first among four coupons.
        waitFor(() -> "获取5元话费券".equals(latestToast()));
        IntegralAccountActivity account = start(IntegralAccountActivity.class);
        waitFor(() -> coupons(account, 0).size() == 4 && "5".equals(coupons(account, 0).get(0).getExchangeValue()));
    }

    @Test
    public void manyContactsWithoutLetteredNamesAreListedLast() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Object[][] people = new Object[40][];
        for (int i = 0; i < people.length; i++) {
            // The 40 contacts are numbered 13900000110 to 13900000149. Even rows get digit names
            // such as "0号". Odd rows get the letter 'A' + i*7 % 26, so i=1 gives H and i=15 gives
            // B. No odd i below 40 gives 0, so B is the smallest letter and its contact leads the
            // list.
            people[i] = new Object[]{"139000001" + (10 + i), i % 2 == 0 ? i + "号" : (char) ('A' + i * 7 % 26) + "同学"};
        }
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.NUMBER, Phone.DISPLAY_NAME));
        contacts.setResults(people);
        // The cursor is set on the application's resolver before the screen is started, because
        // the list is asserted right after start.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        MailListActivity mail = start(MailListActivity.class);
        RecyclerView list = mail.findViewById(R.id.mRv);
        assertEquals(40, list.getAdapter().getItemCount());
        // Lettered names come first in letter order, and names that start with digits come last.
        assertEquals("B同学", text(row(list, 0).findViewById(R.id.tv_name)));
        assertTrue(text(row(list, 39).findViewById(R.id.tv_name)).endsWith("号"));
    }

    @Test
    public void membersClaimTheirBenefitsOthersOnlyReadThem() throws Exception {
        login("13900000008");
        // An AtomicReference is an effectively final holder that the anonymous callback can write,
        // and the waiting thread can see its value.
        AtomicReference<String> refused = new AtomicReference<>();
        // Sends the e-card claim request directly as a non-member, without a screen, to check the
        // server's refusal.
        new TCYXManger().jin_dong_e_card(RetrofitUtils.getInstance(RuntimeEnvironment.getApplication()).createBaseApi(), new BaseSubscriber() {
            @Override
            public void onSuccess(org.json.JSONObject object) {
                refused.set("received");
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                refused.set(e.message);
            }
        });
        waitFor(() -> refused.get() != null);
        assertEquals("会员专享，开通会员后领取", refused.get());
        MembershipInterestsActivity preview = start(MembershipInterestsActivity.class);
        RecyclerView pages = preview.findViewById(R.id.mRv);
        // A non-member sees the benefits as two pages of a preview.
        assertEquals(2, pages.getAdapter().getItemCount());
        // Tapping the first tile in page 0's inner list mRv1 only describes the benefit.
        click(row(row(pages, 0).findViewById(R.id.mRv1), 0));
        assertEquals("精品小课", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        assertEquals("我知道了", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_action)));

        LoginConfig.getInstance().setMember(true);
        // Membership is set both locally and on the server, so the screen and the claim both see a
        // member.
        server.users.get("13900000008").member = true;
        MembershipInterestsActivity member = start(MembershipInterestsActivity.class);
        RecyclerView tiles = member.findViewById(R.id.mRv);
        assertEquals(9, tiles.getAdapter().getItemCount());
        click(row(tiles, 3));
        // Tile 3's action carries the invite progress, with none of three invited yet.
        assertEquals("去分享（已邀请0/3人）", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_action)));
        click(row(tiles, 4));
        Dialog jd = ShadowDialog.getLatestDialog();
        click(jd.findViewById(R.id.tv_action));
        waitFor(() -> "领取成功！".equals(latestToast()));
        // The pause lets the claim's follow-up replies land before tile 4 is tapped again.
        Thread.sleep(300);
        waitFor(() -> true);
        click(row(tiles, 4));
        // The same dialog instance jd now reads as claimed this month.
        assertEquals("本月已领取", text(jd.findViewById(R.id.tv_action)));
        IntegralAccountActivity account = start(IntegralAccountActivity.class);
        // The claimed card is listed first in the account, with the JIN_DONG_E_CARD source.
        waitFor(() -> coupons(account, 0).size() == 4 && "JIN_DONG_E_CARD".equals(coupons(account, 0).get(0).getCardKeyType().getSource()));
    }

    /**
     * Each account tab is a fragment whose list sits under mRv, so the fragment's view must
     * already exist.
     */
    private static RecyclerView list(IntegralAccountActivity account, int tab) {
        return account.fragments.get(tab).getView().findViewById(R.id.mRv);
    }

    @SuppressWarnings("unchecked")
    private static List<PersonalCouponBean.DataBean.ListBean> coupons(IntegralAccountActivity account, int tab) {
        // Returns the adapter's own data list, so changing these beans changes what the screen
        // acts on, as the card key test does.
        return ((BaseQuickAdapter<PersonalCouponBean.DataBean.ListBean, ?>) list(account, tab).getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    private static TaskPerBean.DataBean task(RecyclerView tasks, int position) {
        return ((BaseQuickAdapter<TaskPerBean.DataBean, ?>) tasks.getAdapter()).getData().get(position);
    }

    /**
     * Matches either the coupon type or its recharge type and returns the first hit; if nothing
     * matches, the test fails with "no <type>".
     */
    private static int indexOf(List<PersonalCouponBean.DataBean.ListBean> coupons, String type) {
        for (int i = 0; i < coupons.size(); i++) {
            if (type.equals(coupons.get(i).getType()) || type.equals(coupons.get(i).getRechargeType())) {
                return i;
            }
        }
        throw new AssertionError("no " + type);
    }

}
