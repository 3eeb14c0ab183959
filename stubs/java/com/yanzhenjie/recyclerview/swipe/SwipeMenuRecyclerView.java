// Stand-in for SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView, on the
// androidx RecyclerView: it wraps the adapter's item views so that each item gets the menus its
// SwipeMenuCreator builds beside it, opened by a horizontal swipe; a tap on a menu item reaches the
// SwipeMenuItemClickListener with the item's adapter position.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Each item's menus open and close on their own in this stub, so several can be open at once. The
 * library closes an item's open menu when another item is touched.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeAdapterWrapper(adapter));
    }

    /** The holder the RecyclerView sees: a SwipeMenuLayout around the app's own holder's view. */
    private static class SwipeHolder extends ViewHolder {

        final ViewHolder mInner;

        SwipeHolder(SwipeMenuLayout layout, ViewHolder inner) {
            super(layout);
            mInner = inner;
        }
    }

    /** Passes everything to the app's adapter, whose changes it passes on to the RecyclerView. */
    private class SwipeAdapterWrapper extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        SwipeAdapterWrapper(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder inner = mAdapter.createViewHolder(parent, viewType);
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            if (mSwipeMenuCreator != null) {
                mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), inner.itemView);
            final SwipeHolder holder = new SwipeHolder(layout, inner);
            // This one listener serves every button of both menus, so the bridge it builds cannot
            // tell which button or which side was tapped. The library's SwipeMenuBridge also
            // reports the menu's direction and the button's position within it.
            OnClickListener menuClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeMenuItemClickListener != null) {
                        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(holder.itemView, holder));
                    }
                }
            };
            layout.setMenus(leftMenu, rightMenu, menuClick);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            holder.itemView.scrollTo(0, 0);
            mAdapter.onBindViewHolder(((SwipeHolder) holder).mInner, position, payloads);
        }
    }

    /**
     * An item's view with its left menu laid out before it and its right menu after it; swiping
     * scrolls them into sight, and a release past half a menu leaves that menu open.
     */
    private static class SwipeMenuLayout extends FrameLayout {

        private final View mContent;
        private final LinearLayout mLeftMenu;
        private final LinearLayout mRightMenu;
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private int mDownScrollX;
        private boolean mDragging;

        SwipeMenuLayout(Context context, View content) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mContent = content;
            mLeftMenu = new LinearLayout(context);
            mRightMenu = new LinearLayout(context);
            addView(content);
            addView(mLeftMenu);
            addView(mRightMenu);
        }

        void setMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, OnClickListener menuClick) {
            addItems(mLeftMenu, leftMenu, menuClick);
            addItems(mRightMenu, rightMenu, menuClick);
        }

        private void addItems(LinearLayout menuView, SwipeMenu menu, OnClickListener menuClick) {
            for (SwipeMenuItem item : menu.mItems) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(item.mText);
                textView.setTextColor(item.mTextColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTextSize);
                if (item.mBackground != 0) {
                    textView.setBackgroundResource(item.mBackground);
                }
                textView.setOnClickListener(menuClick);
                menuView.addView(textView, new LinearLayout.LayoutParams(item.mWidth,
                        item.mHeight > 0 ? item.mHeight : LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int width = resolveSize(mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, widthMeasureSpec);
            int height = resolveSize(mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, heightMeasureSpec);
            setMeasuredDimension(width, height);
            int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            mLeftMenu.measure(menuWidthSpec, menuHeightSpec);
            mRightMenu.measure(menuWidthSpec, menuHeightSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int width = right - left;
            int height = bottom - top;
            mContent.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + mContent.getMeasuredWidth(),
                    lp.topMargin + mContent.getMeasuredHeight());
            mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, height);
            mRightMenu.layout(width, 0, width + mRightMenu.getMeasuredWidth(), height);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return trackDrag(ev);
        }

        /** Notes where a touch began and whether it has become a horizontal drag. */
        private boolean trackDrag(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    trackDrag(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    trackDrag(ev);
                    if (mDragging) {
                        int scrollX = (int) (mDownScrollX - (ev.getX() - mDownX));
                        scrollTo(Math.max(-mLeftMenu.getWidth(), Math.min(mRightMenu.getWidth(), scrollX)), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release this stub snaps the menu at once, judging only by distance: past
                    // half a menu's width it opens, otherwise it shuts. The library scrolls
                    // smoothly with a scroller and also opens or closes on a fast fling whatever
                    // the distance.
                    if (getScrollX() > mRightMenu.getWidth() / 2) {
                        scrollTo(mRightMenu.getWidth(), 0);
                    } else if (getScrollX() < -mLeftMenu.getWidth() / 2) {
                        scrollTo(-mLeftMenu.getWidth(), 0);
                    } else {
                        scrollTo(0, 0);
                    }
                    mDragging = false;
                    break;
            }
            return true;
        }
    }
}
