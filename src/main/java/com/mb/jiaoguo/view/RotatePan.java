/*
 * Draws a pie of equal sectors, one per title, in two alternating colours. Each sector's title and
 * icon are drawn in a canvas rotated to that sector, so they sit upright along its centre line.
 * setImages resets the titles, allocates a fresh icon array of the same size and starts one Glide
 * load per item. Each finished load fills its slot and redraws, so the sectors appear at once and
 * the icons fill in as they arrive. getCount gives LuckPanLayout the sector count for its angle
 * calculation.
 */
package com.mb.jiaoguo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mb.jiaoguo.networds.responses.TurntableResponse;
import com.mb.jiaoguo.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The face of the turntable: one sector a prize, each with its icon and title. Sector k is centred
 * k sectors clockwise from the top, so the first prize starts under the pointer.
 */
public class RotatePan extends View {
    /**
     * Sectors alternate by index parity, so with an odd count the first and last sectors share a
     * colour.
     */
    private static final int[] COLORS = {Color.parseColor("#FFE8A3"), Color.parseColor("#FFB74D")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<String> titles = new ArrayList<>();
    /**
     * Kept parallel to titles: index i holds sector i's icon, or null until its load finishes.
     */
    private Bitmap[] icons = new Bitmap[0];

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ToolUtils.dip2px(12));
    }

    /**
     * Takes the prizes of the response in slot order and loads their icons.
     */
    public void setImages(TurntableResponse turntableResponse) {
        titles.clear();
        List<TurntableResponse.ItemsBean> items = turntableResponse.getItems();
        icons = new Bitmap[items.size()];
        // Icons are requested at 28 dp square.
        int size = ToolUtils.dip2px(28);
        for (int i = 0; i < items.size(); i++) {
            titles.add(items.get(i).getTitle());
            // A final copy of i, so each callback writes into its own slot.
            final int slot = i;
            // The item's icon path is appended to the response's oss prefix.
            Glide.with(getContext()).asBitmap().load(turntableResponse.getOss() + items.get(i).getIcon())
                    .into(new CustomTarget<Bitmap>(size, size) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            icons[slot] = resource;
                            invalidate();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
        // Redraws at once, so the sectors and titles show before any icon has loaded.
        invalidate();
    }

    /**
     * The number of sectors on the wheel.
     */
    int getCount() {
        return titles.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.size();
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pie fits the smaller of the width and height and is centred in the view.
        float radius = Math.min(cx, cy);
        float sweep = 360f / count;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < count; i++) {
            paint.setColor(COLORS[i % 2]);
            // Canvas angles start at 3 o'clock, with -90 at the top. With 6 sectors (sweep 60),
            // sector 0 spans -120 to -60, centred on the top, and sector 1 is centred 60°
            // clockwise from it.
            canvas.drawArc(rect, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            canvas.save();
            // Rotating by i * sweep about the centre lets the title and icon be drawn at the top
            // position and still land on sector i's centre line.
            canvas.rotate(i * sweep, cx, cy);
            paint.setColor(Color.parseColor("#D84315"));
            // The title baseline sits at 72% of the radius above the centre and the icon's top
            // edge at 62%, so the icon lies just below the title, toward the centre.
            canvas.drawText(titles.get(i), cx, cy - radius * 0.72f, paint);
            Bitmap icon = icons[i];
            if (icon != null) {
                canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - radius * 0.62f, null);
            }
            // restore undoes the rotation before the next sector's arc, which is drawn with
            // absolute angles.
            canvas.restore();
        }
    }
}
