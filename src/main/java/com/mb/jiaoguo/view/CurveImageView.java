/*
 * Moves this image view along a random cubic Bézier path that runs from a random point on the
 * bottom edge of the screen to a random point near the top. It does this by animating the view's X
 * and Y together from one path with an ObjectAnimator. The path and animator live in fields, so a
 * repeated start() reuses the path object and stops the previous run first.
 */
package com.mb.jiaoguo.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mb.jiaoguo.utils.ToolUtils;

import java.util.Random;

/**
 * 沿随机曲线从屏幕底部向上移动的imageView
 */

public class CurveImageView extends ImageView {
    private Path path = new Path();
    private Random random = new Random();
    private ObjectAnimator mAnimator;

    public CurveImageView(Context context) {
        this(context,null);
    }

    public CurveImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CurveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call draws a new curve and starts a 30-second animator in place of the previous one; the
     * view is shown on start and gone on end.
     */
    public void start(){
        int screenWidth = ToolUtils.getScreenWidth(false);
        int screenHeight = ToolUtils.getScreenHeight(false);
        // Random.nextInt needs a positive bound, so this throws if the reported screen width is
        // zero or less.
        int x1=random.nextInt(screenWidth);
        // Picks the first control point in the lower half of the screen; for a height of 1920 this
        // is random*961+960, so 960 to 1920.
        int y1 = (int)(Math.random()*(screenHeight-screenHeight/2+1)+screenHeight/2);
        int x2=random.nextInt(screenWidth);
        // Picks the second control point between a quarter and a third of the height; for 1920
        // this is random*161+480, so 480 to 640.
        int y2 = (int)(Math.random()*(screenHeight/3-screenHeight/4+1)+screenHeight/4);
        int x3=random.nextInt(screenWidth);

        // Cancelling leaves the view visible wherever it stopped, because onAnimationCancel does
        // nothing.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        path.reset();
        path.moveTo(new Random().nextInt(screenWidth),(float)screenHeight);
        // The path ends 20 pixels below the top rather than at 0, so the climb finishes just short
        // of the edge.
        path.cubicTo(x1,y1, x2,y2, x3,(float)20);

        // X and Y place the view's top-left corner at each sampled path point, relative to its
        // parent.
        mAnimator = ObjectAnimator.ofFloat(this,
                View.X, View.Y, path);
        mAnimator.setDuration(30*1000);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }
}
