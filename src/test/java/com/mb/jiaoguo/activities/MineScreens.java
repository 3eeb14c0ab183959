package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the mine screens' tests share: a logged-in user, waiting with layout passes, list rows and pulls. */
public final class MineScreens {
    private MineScreens() {
    }

    /** Idles the main looper (16 ms a turn, so layout passes run) until done holds, for up to 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because the work being awaited may
        // finish on other threads.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The real sleep gives other threads time to post their results before the next looper
            // turn.
            Thread.sleep(10);
        }
        // This re-checks once more after the deadline, so a condition met on the last turn still
        // passes, and a timeout fails right here.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in with the SMS code on this device, with no guest account before. */
    public static LoginResponse login() throws InterruptedException {
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000001").commit();
        return TestSupport.phoneLogin();
    }

    /** The view of a list's row, once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // A view holder can still belong to the old data while adapter updates are pending, so
        // both conditions must hold.
        waitFor(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag over the view by dy pixels, in ten steps. */
    public static void pull(View view, float dy) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // With dy 300, the finger is at 30, 60 and on up to 300 pixels below the centre, 10 ms
            // apart. The UP comes at 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
