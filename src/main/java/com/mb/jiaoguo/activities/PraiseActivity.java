/*
 * Shows the user's liked videos a page at a time in a list whose rows swipe open a delete button,
 * and opens a detail screen when a row is tapped. initUI sets up the list, swipe menu and
 * pull-to-refresh, then fetches the first page. Refresh and load-more both go through getLikeList
 * and share the page counter and the videoResponses list, which the adapter also holds. A refresh
 * resets the counter and empties the list before fetching, so appended rows never mix old and new
 * results. The delete button asks the server first and takes the row out of the adapter only after
 * the server agrees.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.LikeAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ToolUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PraiseActivity extends BaseActivity {


    @BindView(R.id.recycler_like)
    SwipeMenuRecyclerView recyclerLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_like_no)
    RelativeLayout rlLikeNo;

    private LikeAdapter likeAdapter;
    /**
     * Page number of the latest request. It starts at Constants.page, and getLikeList treats that
     * value as the first page when it decides whether to show the empty placeholder.
     */
    private int page = Constants.page;
    /**
     * The same list instance is handed to LikeAdapter, so clearing or adding here changes what the
     * adapter shows.
     */
    private List<VideoResponse> videoResponses = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_praise;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.mine_praise, 0, View.GONE);
        recyclerLike.setLayoutManager(new LinearLayoutManager(this));
        recyclerLike.setSwipeMenuCreator(swipeMenuCreator);
        recyclerLike.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerLike.setAdapter(likeAdapter = new LikeAdapter(this, videoResponses, adapterClickListener));
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = Constants.page;
                // The list is emptied and the adapter told about it before the request goes out,
                // so the RecyclerView never draws positions that no longer exist while the new
                // page loads.
                videoResponses.clear();
                likeAdapter.notifyDataSetChanged();
                getLikeList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed request rolls it back.
                page = page + 1;
                getLikeList();
            }
        });
        getLikeList();
    }

    @Override
    protected void initViewListenner() {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_backBlackBase) {
            finish();
        }
    }

    /**
     * A type of 1 opens the long-video detail screen and every other type opens the short-video
     * one; both receive the video id under the "videoId" extra.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener<VideoResponse>() {
        @Override
        public void setOnItemClickListener(int position, VideoResponse videoResponse) {
            if (videoResponse.getType() == 1) { //长视频
                startActivity(new Intent(PraiseActivity.this, HomeDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            } else { //短视频
                startActivity(new Intent(PraiseActivity.this, ShortDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            }
        }

    };

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every row gets the same single delete button, 96dp wide and 100dp high, on its right
            // side; viewType is not consulted.
            SwipeMenuItem deleteItem = new SwipeMenuItem(PraiseActivity.this); // 各种文字和图标属性设置。
            deleteItem.setHeight(ToolUtils.dip2px(100));
            deleteItem.setWidth(ToolUtils.dip2px(96));
            deleteItem.setBackground(R.color.color_ff3c0d);
            deleteItem.setText("删除");
            deleteItem.setTextColor(getResources().getColor(R.color.white));
            deleteItem.setTextSize(14);
            swipeRightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
        }
    };
    SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu slides shut at once, whether or not the server later accepts the delete.
            menuBridge.closeMenu();
            // This adapter position is used directly as the index into videoResponses, which the
            // adapter shares.
            int position = menuBridge.getAdapterPosition();
            getLike(position);
        }
    };

    /**
     * Removes the like for the row at this position. The row leaves the adapter only when the
     * server reports success. The row's video is captured when the menu is clicked, and its
     * position looked up again when the reply arrives.
     */
    public void getLike(int position) {
        VideoResponse video = videoResponses.get(position);
        UserManager.getlike(video.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                // A result of -1 means the video is no longer in the list, for example after a
                // refresh emptied it, and then nothing is removed. If rows above it were removed
                // in the meantime, indexOf finds its new index instead of the stale one.
                int at = videoResponses.indexOf(video);
                if (at >= 0) likeAdapter.removeItem(at);
            }

            // On failure the row simply stays in place and no message is shown.
            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Fetches the page held in page and appends its rows to the shared list. Both finishRefresh
     * and finishLoadMore run on every reply, because either gesture may have started the request.
     */
    public void getLikeList() {
        UserManager.getlikeList(page, new ResponseResultListener<PageResponse<VideoResponse>>() {
            @Override
            public void success(PageResponse<VideoResponse> returnMsg, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An empty reply to the first page shows the rlLikeNo placeholder. An empty reply
                // to any later page returns early, leaving the list and the placeholder as they
                // are, so scrolling past the last page changes nothing.
                if (page == Constants.page && (returnMsg.getRows() == null || returnMsg.getRows().size() == 0)) {
                    rlLikeNo.setVisibility(View.VISIBLE);
                } else {
                    if (returnMsg.getRows() == null || returnMsg.getRows().size() == 0) {
                        return;
                    }
                    rlLikeNo.setVisibility(View.GONE);
                    videoResponses.addAll(returnMsg.getRows());
                    // The adapter receives the same list that was just extended.
                    likeAdapter.setData(videoResponses);
                }
            }

            @Override
            public void failed(String resCode, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Example: a load-more moves page from 2 to 3 and the request fails, so page drops
                // back to 2 and the next load-more asks for 3 again. A failed first-page fetch
                // leaves page at Constants.page, because it is never lowered below that.
                if (page > Constants.page) page = page - 1;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the @BindView fields to views in this activity's layout.
        ButterKnife.bind(this);

    }

}
