package com.mb.jiaoguo.utils;

/**
 * Guards a button against a second tap that follows the first too closely.
 */
public class ButtonUtils {
    private static final long INTERVAL = 800;
    /**
     * Static, so a single tap window is shared by every button.
     */
    private static long lastClickTime;

    /**
     * True when the last call was less than INTERVAL ms ago; each call counts as a new tap.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // A gap of 0 or less, from the same millisecond or a clock set back, does not count as
        // fast.
        return 0 < timeD && timeD < INTERVAL;
    }
}
