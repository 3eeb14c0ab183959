// Stand-in support for the ad SDK stand-ins: the error they report for a request without a code id.
package adstandin;

import android.text.TextUtils;

import java.util.function.BiConsumer;

public final class EmptyCodeId {
    public static final int CODE = 40001;
    public static final String MESSAGE = "code id is empty";

    private EmptyCodeId() {
    }

    /** Without a code id, posts the error to onError and answers true. */
    public static boolean reportedIfEmpty(String codeId, BiConsumer<Integer, String> onError) {
        return reportedIf(TextUtils.isEmpty(codeId), onError);
    }

    public static boolean reportedIf(boolean noCodeId, BiConsumer<Integer, String> onError) {
        if (noCodeId) {
            MainLooper.post(() -> onError.accept(CODE, MESSAGE));
        }
        return noCodeId;
    }
}
