// Stand-in for Skeleton com.ethanhua.skeleton.RecyclerViewSkeletonScreen: while shown, the RecyclerView
// holds count copies of a placeholder item layout (with a highlight of the given colour pulsing over
// them when shimmer is on) instead of its adapter; hide puts the adapter back.
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new SkeletonAdapter(builder);
        mFrozen = builder.mFrozen;
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (mFrozen) {
            mRecyclerView.suppressLayout(true);
        }
    }

    /** Puts the real adapter back (setAdapter also ends the frozen layout); nothing if already hidden. */
    @Override
    public void hide() {
        if (mRecyclerView.getAdapter() == mSkeletonAdapter) {
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    public static class Builder {

        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemLayout;
        private boolean mShimmer = true;
        private boolean mFrozen = true;
        private int mDuration = 1000;
        private int mColor = Color.WHITE;
        private int mCount = 10;

        Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /** The adapter that hide puts back. */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        /** The placeholder item layout. */
        public Builder load(int itemLayout) {
            mItemLayout = itemLayout;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /** Whether the list keeps still while the placeholder shows. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        /** Milliseconds of one pulse of the highlight. */
        public Builder duration(int duration) {
            mDuration = duration;
            return this;
        }

        /** The colour resource of the highlight. */
        public Builder color(int colorRes) {
            mColor = ContextCompat.getColor(mRecyclerView.getContext(), colorRes);
            return this;
        }

        public Builder count(int count) {
            mCount = count;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int mItemLayout;
        private final boolean mShimmer;
        private final int mDuration;
        private final int mColor;
        private final int mCount;

        SkeletonAdapter(Builder builder) {
            mItemLayout = builder.mItemLayout;
            mShimmer = builder.mShimmer;
            mDuration = builder.mDuration;
            mColor = builder.mColor;
            mCount = builder.mCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
            if (mShimmer) {
                // The real library wraps each placeholder item in a ShimmerLayout that sweeps a
                // gradient band across it; this stub only fades a flat colour overlay in and out
                // over the item.
                final ColorDrawable highlight = new ColorDrawable(mColor);
                highlight.setAlpha(0);
                item.getOverlay().add(highlight);
                item.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        highlight.setBounds(0, 0, right - left, bottom - top));
                final ObjectAnimator pulse = ObjectAnimator.ofInt(highlight, "alpha", 0, 160);
                pulse.setDuration(mDuration);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                item.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        pulse.start();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        pulse.cancel();
                    }
                });
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }
}
