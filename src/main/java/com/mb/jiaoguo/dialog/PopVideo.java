/*
 * Shows a full-width bottom sheet from pop_video and forwards taps on its short and long entries
 * to an optional OnConfirmListener, while cancel closes it. Picking an entry does not close the
 * sheet, so the listener decides whether to dismiss it.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mb.jiaoguo.R;

/**
 * Bottom sheet for picking a short or a long video to publish. The screen behind is dimmed with
 * backgroundAlpha while it shows and lit again when it closes.
 */
public class PopVideo extends PopDimmed {
    /**
     * Stays null until setOnConfirmListener is called.
     */
    private OnConfirmListener listener;

    public PopVideo(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_video, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable of 0 is fully transparent; a background is still set so taps outside the
        // sheet can close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_video_short).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored instead of throwing.
                if (listener != null) {
                    listener.onShortClick();
                }
            }
        });
        view.findViewById(R.id.tv_video_long).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLongClick();
                }
            }
        });
        view.findViewById(R.id.tv_video_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnConfirmListener {
        void onShortClick();

        void onLongClick();
    }
}
