/*
 * Starts the app through Launch, which stores consent, starts the SDKs and runs the splash screen
 * until MainActivity starts. The tests then wait for the dialogs and toasts that MainActivity
 * shows. awaitDialog and awaitToast each poll for up to 5 s, idling the main looper 100 ms at a
 * time, and return null or false on timeout, so a dialog's absence can be asserted as well. One
 * test lowers the installed version name before launching so the update dialog appears. Another
 * inserts a navigation entry into the splash's intent to check which tabs MainActivity builds.
 */
package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.dialog.DialogNewGift;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogVersion;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The main screen's own dialogs, opened from the launcher: the new-user gift and the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
    }

    /** Runs the main looper until a dialog of this type shows, or null after 5 s. */
    private static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        // The deadline uses wall-clock time because each pass idles the looper by 100 ms and then
        // sleeps briefly, giving background replies time to reach the main thread.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            T dialog = TestSupport.showing(type);
            if (dialog != null) {
                return dialog;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Depth-first search, in child order, for the first TextView's text. It returns null when the
     * tree holds no TextView.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition makes a non-group leaf skip the loop and
        // return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper until a toast with this text has shown (UMeng's init shows its own toasts too). */
    private static boolean awaitToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Every toast shown so far is checked, not just the latest, because other toasts can
            // follow the awaited one. Toasts without a view are skipped.
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && text.equals(firstText(toast.getView()))) {
                    return true;
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void newUserGiftIsClaimedAfterItsRewardedAd() throws InterruptedException {
        Launch.main();
        DialogNewGift gift = awaitDialog(DialogNewGift.class);
        assertNotNull(gift);

        gift.findViewById(R.id.rl_button).performClick();
        // The guest the launcher registered gets the seed's 188 beans once the rewarded ad has paid out.
        assertTrue(awaitToast("恭喜获得188金豆，登录后领取"));
        // The installed version is the server's, so no update dialog.
        assertNull(awaitDialog(DialogVersion.class));
    }

    @Test
    public void updateDialogShowsWhenTheServersVersionDiffers() throws InterruptedException {
        MyApplication app = MyApplication.getInstance();
        // Setting versionName on the shadow's package info to 0.9 changes the version the app
        // reads as installed, so it differs from the server's version.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "0.9";
        Launch.main();

        DialogVersion update = awaitDialog(DialogVersion.class);
        assertNotNull(update);
        assertEquals("修复已知问题，体验更流畅", ((TextView) update.findViewById(R.id.tv_version_content)).getText().toString());
    }

    @Test
    public void aTabWhosePageIsUnknownIsLeftOutAndTheOthersKeepTheirTitles() throws InterruptedException {
        // Repeats the launch steps of Launch.main by hand so the splash's intent can be edited
        // before MainActivity is built from it.
        SecurePreferences.getInstance().edit().putBoolean(SpfKey.FIRSTUSER, true).commit();
        MyApplication.getInstance().initSdk();
        Intent intent = Launch.awaitNextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The list is copied into a new ArrayList, and an entry whose pageClass is NewsFragment is
        // inserted at index 1 before the copy is put back into the intent.
        List<NavResponse> nav = new ArrayList<>((List<NavResponse>) intent.getSerializableExtra("nav"));
        nav.add(1, new Gson().fromJson("{\"name\": \"资讯\", \"pageClass\": \"NewsFragment\", \"remark\": \"news\", \"js\": \"http://127.0.0.1:18866/static/lottie/tab_home.json\"}", NavResponse.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent.putExtra("nav", (Serializable) nav)).setup().get();

        TabLayout tabs = main.findViewById(R.id.tab_main);
        // Four tabs are expected, and 刷视频 sits at index 1, where the entry was inserted. This
        // shows the unknown entry was left out rather than shown under another tab's title.
        assertEquals(4, tabs.getTabCount());
        assertEquals("刷视频", TestSupport.text(tabs.getTabAt(1).getCustomView(), R.id.tv_main));
        assertEquals("我的", TestSupport.text(tabs.getTabAt(3).getCustomView(), R.id.tv_main));
    }
}
