package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.dialog.DialogNewGift;
import com.mb.jiaoguo.dialog.DialogVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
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
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "0.9";
        Launch.main();

        DialogVersion update = awaitDialog(DialogVersion.class);
        assertNotNull(update);
        assertEquals("修复已知问题，体验更流畅", ((TextView) update.findViewById(R.id.tv_version_content)).getText().toString());
    }
}
