// Stand-in support for the ad SDK stand-ins: they report their results on the main looper, as the SDKs do.
package adstandin;

import android.os.Handler;
import android.os.Looper;

public final class MainLooper {
    /** How long a splash ad stays up before it reports its end. */
    public static final long SPLASH_MILLIS = 3000;

    private MainLooper() {
    }

    /** Posts the steps in order. */
    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    public static void postDelayed(Runnable step, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(step, delayMillis);
    }
}
