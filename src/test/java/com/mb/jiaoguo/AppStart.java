package com.mb.jiaoguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mb.jiaoguo.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The README's start command (mvn -B test -Dtest=AppStart; the normal test run skips it): starts the
 * backend replacement, then the launcher as Android would, agrees to the consent a first start asks
 * for, runs the main looper to the first screen, prints the text each screen shows and writes its
 * picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started before the app, so the app's first calls find it.
        BackendServer.shared();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // When no dialog is up, the consent picture and the tap on agree are skipped.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null) {
            show(screen, "consent");
            consent.findViewById(R.id.bt_agree).performClick();
        }
        // The splash gets up to 20 s of real time to start the next activity.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            runLooper(100);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Robolectric does not start the next activity itself, so it is built from the recorded
        // intent as the system would build it.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The first screen's calls, pictures and dialogs arrive in their time.
        for (int i = 0; i < 30; i++) {
            runLooper(100);
        }
        show(screen, "main");
    }

    private static void runLooper(long millis) throws InterruptedException {
        // Looper time moves on by millis, and the real sleep lets network threads post their
        // answers to the looper.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(millis / 2);
    }

    /** Prints the texts of the screen and of the dialogs over it, and draws them all into NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor fills the configured screen: 360 x 640 dp at xxhdpi (3x) gives 1080 x 1920
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Each dialog is drawn over a dim of alpha 0x99 (about 60%) and centred on the
                // screen.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
                System.out.println("-- dialog " + dialog.getClass().getSimpleName());
                printTexts(window);
            }
        }
        File file = new File("target/screens/" + name + ".png");
        // mkdirs makes target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void printTexts(View view) {
        // A hidden view and all of its children are left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
