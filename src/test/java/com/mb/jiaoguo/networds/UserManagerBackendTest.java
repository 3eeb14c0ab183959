/*
 * Drives UserManager's calls against BackendServer, an in-process server that is reset before each
 * test. Each call's listener is waited on through TestSupport.waitFor. The tests follow the
 * account flow: guest registration by IMEI, SMS-code login, guest beans carried to the phone
 * account, navigation, the paged video feed, like and collect toggles, task reward claims with
 * doubling, and withdrawals checked against the balance. guest() and phoneLogin() switch which
 * account later calls act as, so the order of steps inside a test matters.
 */
package com.mb.jiaoguo.networds;

import static com.mb.jiaoguo.TestSupport.PHONE;
import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.guest;
import static com.mb.jiaoguo.TestSupport.keep;
import static com.mb.jiaoguo.TestSupport.phoneLogin;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.enums.WithDrawEnum;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.RecordResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The app's network calls, made through UserManager as the screens make them, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerBackendTest {
    /**
     * Id of the task that aTaskClaimRaisesTheBeansOnce claims; it must match a task the backend
     * knows.
     */
    private static final String SIGN_IN_TASK = "235064194158956544";

    /** What the listener was told: success, or failure with a code. */
    private static final class Reply<T> implements ResponseResultListener<T> {
        /**
         * Set by either callback. reply() waits on it.
         */
        boolean done;
        /**
         * Stays null after a success; holds the failure's msg argument otherwise.
         */
        String code;
        String message;

        @Override
        public void success(T info, String msg) {
            done = true;
            message = msg;
        }

        @Override
        public void failed(String msg, String errorMsg) {
            done = true;
            code = msg;
            message = errorMsg;
        }
    }

    @Before
    public void setUp() {
        // Resets the server so that accounts, SMS codes, claims and records from an earlier test
        // do not carry over.
        BackendServer.shared().reset();
        // A fixed IMEI makes repeated guest registrations map to one device account, which
        // guestRegistersByImeiAndReadsItsProfile relies on. commit() writes synchronously before
        // any request reads it.
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000001").commit();
    }

    /** What the server answered, success or failure. */
    private <T> Reply<T> reply(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        // Answers arrive asynchronously, so this blocks until one of the listener's callbacks has
        // run.
        waitFor("the answer", () -> reply.done);
        return reply;
    }

    @Test
    public void guestRegistersByImeiAndReadsItsProfile() throws InterruptedException {
        LoginResponse guest = guest();
        // The guest user type is 4; after a phone login it is 1, and after a WeChat login 2.
        assertEquals(4, guest.getUserType());
        MineResponse mine = call(UserManager::getMineInfo);
        assertEquals(4, mine.getUserType());
        assertEquals("", mine.getMobile());
        assertFalse(mine.getName().isEmpty());
        // The same device gets its guest account back, with a new token.
        LoginResponse again = call(UserManager::register);
        assertEquals(guest.getUserId(), again.getUserId());
        assertNotEquals(guest.getAccessToken(), again.getAccessToken());
    }

    @Test
    public void smsCodeThenPhoneLoginMakesARegisteredUser() throws InterruptedException {
        Reply<String> sent = reply(l -> UserManager.code(PHONE, CodeEnum.Register.getType(), l));
        assertEquals("验证码已发送", sent.message);
        // The code is read from the server because the test cannot know it in advance. wrong is
        // then picked to differ from it in either case.
        String code = BackendServer.shared().smsCode(PHONE);
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals("验证码错误", this.<LoginResponse>reply(l -> UserManager.login(PHONE, wrong, l)).message);
        LoginResponse login = keep(call(l -> UserManager.login(PHONE, code, l)));
        assertEquals(1, login.getUserType());
        assertEquals(PHONE, call(UserManager::getMineInfo).getMobile());
        // A code works once.
        assertEquals("验证码错误", this.<LoginResponse>reply(l -> UserManager.login(PHONE, code, l)).message);
    }

    @Test
    public void guestBeansCarryOverToThePhoneAccount() throws InterruptedException {
        guest();
        String gift = call(UserManager::newGift).getId();
        // taskRecevice answers the credited bean count as a string.
        String beans = call(l -> UserManager.taskRecevice(gift, false, l));
        phoneLogin();
        // The phone account's beans equal the gift exactly, so the login moved the guest's beans
        // and added none.
        assertEquals(Integer.parseInt(beans), call(UserManager::taskAccount).getBean());
        // The gift is one per account and device.
        assertNull(call(UserManager::newGift));
    }

    @Test
    public void navigationComesBackWithTheFourTabs() throws InterruptedException {
        List<String> pages = new ArrayList<>();
        for (NavResponse nav : call(UserManager::getNav)) {
            pages.add(nav.getPageClass());
        }
        assertEquals(List.of("HomeFragment", "FullFragment", "TaskFragment", "MineFragment"), pages);
    }

    @Test
    public void videoFeedPagesToItsEnd() throws InterruptedException {
        Set<String> seen = new HashSet<>();
        int ads = 0;
        // Long videos must total ten: 8 on page 1, 2 on page 2 and none on page 3. Items without a
        // video are ads, which must carry adv content. seen.add fails on any video repeated across
        // pages.
        for (int page = 1; page <= 3; page++) {
            int index = page;
            List<VideoAdvReponse> items = call(l -> UserManager.getVideo(index, VideoEnum.LongVideo.getType(), "", l));
            int videos = 0;
            for (VideoAdvReponse item : items) {
                if (item.getVideo() == null) {
                    assertFalse(item.getAdv().isEmpty());
                    ads++;
                } else {
                    assertEquals(1, item.getVideo().getType());
                    assertTrue(seen.add(item.getVideo().getId()));
                    videos++;
                }
            }
            assertEquals(page == 1 ? 8 : page == 2 ? 2 : 0, videos);
        }
        assertTrue(ads > 0);
    }

    @Test
    public void likeAndCollectShowInTheListsAndGoAwayOnASecondCall() throws InterruptedException {
        // The feed is read before any login here.
        String id = TestSupport.<List<VideoAdvReponse>>call(l -> UserManager.getVideo(1, VideoEnum.LongVideo.getType(), "", l))
                .get(0).getVideo().getId();
        // A guest is sent to log in.
        guest();
        // A guest is refused with code 401, the code PosetSubscriber turns into a login request.
        assertEquals("401", this.<String>reply(l -> UserManager.getlike(id, l)).code);
        phoneLogin();
        assertEquals("点赞成功", this.<String>reply(l -> UserManager.getlike(id, l)).message);
        assertEquals("收藏成功", this.<String>reply(l -> UserManager.getCollection(id, l)).message);
        List<VideoResponse> liked = TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getlikeList(1, l)).getRows();
        assertEquals(id, liked.get(0).getId());
        assertTrue(liked.get(0).getVideoInfo().isIsApprove());
        assertEquals(id, TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getCollectList(1, l)).getRows().get(0).getId());
        // Liking or collecting again undoes the first call, and both lists come back empty.
        assertEquals("已取消点赞", this.<String>reply(l -> UserManager.getlike(id, l)).message);
        assertEquals("已取消收藏", this.<String>reply(l -> UserManager.getCollection(id, l)).message);
        assertTrue(TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getlikeList(1, l)).getRows().isEmpty());
        assertTrue(TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getCollectList(1, l)).getRows().isEmpty());
    }

    @Test
    public void aTaskClaimRaisesTheBeansOnce() throws InterruptedException {
        phoneLogin();
        String beans = call(l -> UserManager.taskRecevice(SIGN_IN_TASK, false, l));
        assertEquals(Integer.parseInt(beans), call(UserManager::taskAccount).getBean());
        assertEquals("已领取", this.<String>reply(l -> UserManager.taskRecevice(SIGN_IN_TASK, false, l)).message);
        // After the rewarded video the same claim is doubled, once.
        TestSupport.<String>call(l -> UserManager.taskRecevice(SIGN_IN_TASK, true, l));
        assertEquals(2 * Integer.parseInt(beans), call(UserManager::taskAccount).getBean());
        assertEquals("已领取", this.<String>reply(l -> UserManager.taskRecevice(SIGN_IN_TASK, true, l)).message);
    }

    @Test
    public void aWithdrawalPastTheBalanceIsRefusedAndOneWithinItIsRecorded() throws InterruptedException {
        // The balance is built by carrying the guest gift to the phone account and then running
        // taskHey and taskRedBagOpen. Only the red bag's amount is used as cash.
        guest();
        String gift = call(UserManager::newGift).getId();
        TestSupport.<String>call(l -> UserManager.taskRecevice(gift, false, l));
        phoneLogin();
        TestSupport.<String>call(UserManager::taskHey);
        double cash = call(UserManager::taskRedBagOpen).getAmt();
        // An Alipay account is bound before any withdrawal.
        TestSupport.<String>call(l -> UserManager.bindAlipy("2088102000000001", l));
        List<WithDrawResponse> options = call(UserManager::taskWithDraw);
        WithDrawResponse.SettingsBean small = options.get(0).getSettings().get(0);
        WithDrawResponse.SettingsBean large = options.get(1).getSettings().get(0);
        // Guards the premise: the large option must exceed the cash and the small one must fit.
        // Otherwise the refusal and acceptance below would prove nothing.
        assertTrue(large.getOption() > cash && small.getOption() <= cash);
        assertEquals("余额不足", this.<String>reply(l -> UserManager.withDraw(large.getOption(), large.getId(), WithDrawEnum.ZFB.getType(), l)).message);
        TestSupport.<String>call(l -> UserManager.withDraw(small.getOption(), small.getId(), WithDrawEnum.ZFB.getType(), l));
        List<RecordResponse> rows = TestSupport.<PageResponse<RecordResponse>>call(l -> UserManager.getRecord(1, l)).getRows();
        assertEquals(1, rows.size());
        // Amounts are doubles, compared within 0.001.
        assertEquals(small.getOption(), rows.get(0).getAmount(), 0.001);
        assertEquals(1, rows.get(0).getStatus());
        // Only the successful withdrawal is taken from the balance; the refused one leaves no
        // trace.
        assertEquals(cash - small.getOption(), call(UserManager::taskAccount).getBalance(), 0.001);
    }
}
