/*
 * Exercises the mine tab inside a minimal BaseActivity host against a BackendServer reset before
 * each test, with the SDKs initialised. Host adds a MineFragment in initUI, with its tab-name
 * argument, into the content view. The logged-in tests log in through MineScreens and read the
 * expected profile, task account and ad-king data from UserManager. They then compare the tab's
 * text and the screens its rows start. The guest test skips login and checks that a gated row
 * shows DialogLogin while settings still opens.
 */
package com.mb.jiaoguo.fragment;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.showing;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.activities.MineScreens.row;
import static com.mb.jiaoguo.activities.MineScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.activities.CollectionActivity;
import com.mb.jiaoguo.activities.MineScreens;
import com.mb.jiaoguo.activities.PersonalActivity;
import com.mb.jiaoguo.activities.PraiseActivity;
import com.mb.jiaoguo.activities.PublishActivity;
import com.mb.jiaoguo.activities.SettingActivity;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.activities.WithDrawActivity;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.dialog.DialogLogin;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdKingResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** The mine tab, as the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The id of a task claimed before the tab opens, so the bean total it shows is above zero.
     */
    private static final String SIGN_IN_TASK = "235064194158956544";

    /** Holds the mine tab the way the main screen holds a tab. */
    public static class Host extends BaseActivity {
        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void initUI() {
            MineFragment mine = new MineFragment();
            Bundle arguments = new Bundle();
            arguments.putString(Constants.TAB_NAME, "我的");
            mine.setArguments(arguments);
            // commitNow attaches the fragment before setup() returns, so tests can find the tab's
            // views through the host straight away.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        }

        @Override
        protected void initViewListenner() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Before
    public void setUp() {
        // Resets the server so each test sees the seed profile, tasks and ads.
        BackendServer.shared().reset();
        // The user has accepted the privacy terms, so the SDKs run.
        MyApplication.getInstance().initSdk();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * started by its own click; if nothing started, the lookup throws and the test fails.
     */
    private static String startedScreen(Host host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTabShowsTheServersProfileTotalsAndActivities() throws InterruptedException {
        // Logging in first makes the tab load the profile instead of the guest view.
        MineScreens.login();
        // The explicit String type argument lets the lambda's listener type be inferred for a call
        // whose result is unused.
        TestSupport.<String>call(l -> UserManager.taskRecevice(SIGN_IN_TASK, false, l));
        // All expected data is fetched before the host is built, so it matches the state the tab
        // loads.
        MineResponse mine = call(UserManager::getMineInfo);
        TaskAcountResponse account = call(UserManager::taskAccount);
        List<AdKingResponse> king = call(UserManager::getAdKing);
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        View tab = host.findViewById(android.R.id.content);
        // The tab fills asynchronously; waiting until the bean figure matches comes before the
        // other fields are read.
        waitFor(() -> text(tab, R.id.tv_mine_bean).equals(String.valueOf(account.getBean())));
        // Guards against the wait passing on a zero that was never loaded, which the sign-in claim
        // above rules out.
        assertTrue(account.getBean() > 0);
        assertEquals(mine.getName(), text(tab, R.id.tv_mine_name));
        assertEquals("138****8000", text(tab, R.id.tv_mine_phone));
        assertEquals("¥" + account.getBalance(), text(tab, R.id.tv_mine_money));
        // Integer division: a duration of 600 shows as 10, and 59 would show as 0.
        assertEquals(String.valueOf(account.getDuration() / 60), text(tab, R.id.tv_mine_video));
        RecyclerView grid = host.findViewById(R.id.recycler_mine);
        assertEquals(king.get(0).getName(), text(row(grid, 0), R.id.tv_name));

        // Each of these clicks consumes its own started intent, so the order of the five checks
        // does not matter.
        assertEquals(PersonalActivity.class.getName(), startedScreen(host, R.id.rl_mine_login));
        assertEquals(PublishActivity.class.getName(), startedScreen(host, R.id.rl_mine_publish));
        assertEquals(PraiseActivity.class.getName(), startedScreen(host, R.id.rl_mine_praise));
        assertEquals(CollectionActivity.class.getName(), startedScreen(host, R.id.rl_mine_collection));
        assertEquals(WithDrawActivity.class.getName(), startedScreen(host, R.id.rl_mine_withdraw));
        // The feed slot's ad fills its frame, and the banner slot's ad opens its page.
        waitFor(() -> ((ViewGroup) host.findViewById(R.id.fl_mine_ad)).getChildCount() == 1);
        // The click is retried inside the wait because the banner ad may not be loaded yet;
        // peekNextStartedActivity leaves the intent queued for the read below.
        waitFor(() -> {
            host.findViewById(R.id.gif_mine).performClick();
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18866/static/page/cat.html", page.getStringExtra("url"));
    }

    @Test
    public void aClaimableAdActivityWhoseAdListCameBackEmptyOpensNothing() throws InterruptedException {
        MineScreens.login();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment mine = (MineFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The grid's video activity, its reward waiting, as the server sends it with no ads.
        AdKingResponse task = new Gson().fromJson("{\"id\":\"235064194158956701\",\"status\":3,\"pageType\":6,\"advs\":[]}", AdKingResponse.class);
        // The grid's click listener is called directly with position 0 and the parsed task, so no
        // grid row is involved.
        mine.kingClickListener.setOnItemClickListener(0, task);
        // A null intent means no screen was started for an activity whose ad list is empty.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aGuestTapGoesToLoginButSettingsOpen() throws InterruptedException {
        // No login here, so the tab shows the guest view.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("登陆 / 注册", text(host.findViewById(android.R.id.content), R.id.tv_mine_name));

        // Publish is gated: the click starts no screen and shows DialogLogin instead.
        host.findViewById(R.id.rl_mine_publish).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(showing(DialogLogin.class) != null);
        // Settings is not gated and opens for a guest.
        assertEquals(SettingActivity.class.getName(), startedScreen(host, R.id.rl_mine_setting));
    }
}
