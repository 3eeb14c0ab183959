/*
 * Spins the RotatePan child by animating its rotation property, and draws a fixed pointer triangle
 * in dispatchDraw. Because this runs after the children are drawn, the pointer stays on top of the
 * pan. rotate takes the last RotatePan child and computes the end angle from its sector count, so
 * the chosen slot lands under the pointer. It reports that slot to the listener when the animation
 * ends.
 */
package com.mb.jiaoguo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.mb.jiaoguo.utils.ToolUtils;

/**
 * The frame of the turntable: holds the RotatePan, draws the pointer at the top, and spins the pan
 * until the drawn sector stops under the pointer.
 */
public class LuckPanLayout extends FrameLayout {
    /**
     * Full turns made before landing. Together with DURATION, the spin lasts 3 s and slows down
     * through the DecelerateInterpolator.
     */
    private static final int ROUNDS = 5;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private AnimationEndListener animationEndListener;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the no-draw flag that ViewGroups set by default.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#FF3C0D"));
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Spins the pan a few rounds and stops with the 0-based slot under the pointer, then tells the
     * listener.
     */
    public void rotate(final int position) {
        RotatePan rotatePan = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RotatePan) {
                rotatePan = (RotatePan) getChildAt(i);
            }
        }
        // Example with 8 slots: sweep is 45. For position 2, end = 1800 + (360 - 90) % 360 = 2070,
        // which is 270° after five turns. That brings sector 2, centred 90° clockwise from the
        // top, back under the pointer. Position 0 gives (360 - 0) % 360 = 0, so exactly five
        // turns.
        float sweep = 360f / rotatePan.getCount();
        // Starting from the current angle mod 360 keeps the same visual pose while stopping the
        // stored rotation from growing across spins. For example, 2070 restarts at 270.
        float start = rotatePan.getRotation() % 360;
        float end = 360 * ROUNDS + (360 - position * sweep) % 360;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatePan, View.ROTATION, start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener gets the position that was passed to rotate; it is not read back
                // from the final angle.
                if (animationEndListener != null) {
                    animationEndListener.endAnimation(position);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        // The pointer is a downward triangle 20 dp wide and 25 dp tall (half * 2.5). Its base lies
        // on the top padding line and it is centred horizontally.
        float half = ToolUtils.dip2px(10);
        pointer.reset();
        pointer.moveTo(cx - half, getPaddingTop());
        pointer.lineTo(cx + half, getPaddingTop());
        pointer.lineTo(cx, getPaddingTop() + half * 2.5f);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
