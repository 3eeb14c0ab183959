/*
 * Shows the user's collected videos page by page in a swipe-menu list, with pull to refresh, load
 * more, an empty-state view and swipe-to-delete. Refresh and load-more both go through
 * getCollection, which reads the shared page counter and appends rows to videoResponses, the list
 * given to LikeAdapter. Tapping a row opens a detail screen chosen by the video's type. The delete
 * item in a row's right swipe menu calls getCollection(int) for that row.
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

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.recycler_collect)
    SwipeMenuRecyclerView recyclerCollect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_collection_no)
    RelativeLayout rlCollectionNo;

    private LikeAdapter likeAdapter;
    /**
     * Page numbering starts at Constants.page; the empty-state check in getCollection compares
     * against the same value.
     */
    private int page = Constants.page;
    /**
     * Given to LikeAdapter at construction and appended to as pages arrive; a refresh clears it.
     */
    private List<VideoResponse> videoResponses = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initUI() {
        setBaseTopTitle(false, 0, R.string.mine_collection, 0, View.GONE);
        recyclerCollect.setLayoutManager(new LinearLayoutManager(this));
        recyclerCollect.setSwipeMenuCreator(swipeMenuCreator);
        recyclerCollect.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        likeAdapter = new LikeAdapter(this, videoResponses, adapterClickListener);
        recyclerCollect.setAdapter(likeAdapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page and clearing the rows before the request empties the list at
                // once. It also lets the success check treat the reply as a first page.
                page = Constants.page;
                videoResponses.clear();
                likeAdapter.notifyDataSetChanged();
                getCollection();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request and is rolled back on failure but not on an
                // empty page, so after an empty page the next load-more asks for the page after that.
                page = page + 1;
                getCollection();
            }
        });
        getCollection();
    }

    @Override
    protected void initViewListenner() {

    }

    AdapterClickListener adapterClickListener = new AdapterClickListener<VideoResponse>() {
        @Override
        public void setOnItemClickListener(int postion, VideoResponse videoResponse) {
            // Type 1 opens HomeDetailActivity and any other value opens ShortDetailActivity, both
            // with the video id as "videoId".
            if (videoResponse.getType() == 1) {
                startActivity(new Intent(CollectionActivity.this, HomeDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            } else {
                startActivity(new Intent(CollectionActivity.this, ShortDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            }
        }
    };

    /**
     * Loads one page into the list; both refresh and load-more indicators are stopped on success
     * and on failure.
     */
    public void getCollection() {
        UserManager.getCollectList(page, new ResponseResultListener<PageResponse<VideoResponse>>() {
            @Override
            public void success(PageResponse<VideoResponse> value, String message) {
                // Both indicators are stopped whichever gesture started the request, because this
                // one method serves both refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An empty or null first page shows the empty-state view and leaves the list as it
                // is. A refresh that returns no rows ends here.
                if (page == Constants.page && (value.getRows() == null || value.getRows().size() == 0)){ //代表么有数据显示缺省页面
                    rlCollectionNo.setVisibility(View.VISIBLE);
                }else {
                    // An empty later page ends here, so the empty-state view and the current rows
                    // stay unchanged.
                    if (value.getRows() == null || value.getRows().size() == 0) {
                        return;
                    }
                    rlCollectionNo.setVisibility(View.GONE);
                    videoResponses.addAll(value.getRows());
                    // Rows are added to the shared list first, then the same list is passed to the
                    // adapter.
                    likeAdapter.setData(videoResponses);
                }
            }

            @Override
            public void failed(String code, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back the page that load-more advanced. For example, a failed request for
                // Constants.page + 1 sets page back to Constants.page, while a failed first page
                // is left as is.
                if (page > Constants.page) page = page - 1;
            }
        });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row gets one delete item on its right side. Its sizes pass 96 and 100 through
            // ToolUtils.dip2px, with color_ff3c0d as background and white text at size 14.
            SwipeMenuItem deleteItem = new SwipeMenuItem(CollectionActivity.this);
            deleteItem.setHeight(ToolUtils.dip2px(100));
            deleteItem.setWidth(ToolUtils.dip2px(96));
            deleteItem.setBackground(R.color.color_ff3c0d);
            deleteItem.setText("删除");
            deleteItem.setTextColor(getResources().getColor(R.color.white));
            deleteItem.setTextSize(14);
            rightMenu.addMenuItem(deleteItem);
        }

    };
    SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // The menu is closed before the row's adapter position is read and passed to
            // getCollection(int).
            swipeMenuBridge.closeMenu();
            int position = swipeMenuBridge.getAdapterPosition();
            getCollection(position);
        }
    };

    /**
     * Sends the request for the video at this position and removes the row only after the server
     * confirms. The row's video is captured at swipe time and looked up again on the reply, so a
     * list change before the reply does not remove a different row.
     */
    public void getCollection(int position) {
        VideoResponse video = videoResponses.get(position);
        UserManager.getCollection(video.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String value, String message) {
                // indexOf gives -1 when the captured video is no longer in the list, and then no
                // row is removed.
                int at = videoResponses.indexOf(video);
                if (at >= 0) likeAdapter.removeItem(at);
            }

            @Override
            public void failed(String code, String message) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back icon is handled here; it closes the screen.
            case R.id.iv_backBlackBase:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three BindView fields once super.onCreate has run.
        ButterKnife.bind(this);
    }

}
