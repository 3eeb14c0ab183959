package com.mb.jiaoguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mb.jiaoguo.networds.ResponseResultListener;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Waiting in screen tests: answers from the backend replacement arrive on the main looper.
 */
public final class Waits {

    private Waits() {
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The server's data for a UserManager call; fails if the server refuses it. */
    public static <T> T fetch(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        Object[] answer = new Object[2];
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg, String message) {
                answer[0] = returnMsg;
                answer[1] = true;
            }

            @Override
            public void failed(String resCode, String message) {
                answer[1] = false;
            }
        });
        idleUntil(() -> answer[1] != null);
        assertEquals(true, answer[1]);
        @SuppressWarnings("unchecked") T data = (T) answer[0];
        return data;
    }
}
