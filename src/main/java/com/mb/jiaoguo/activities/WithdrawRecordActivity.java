/*
 * Shows withdrawal records in a RecyclerView, fetched page by page from UserManager.getRecord,
 * with pull-to-refresh and load-more from SmartRefreshLayout. initUI wires both listeners and
 * requests the first page. Every request ends in getRecordData's callbacks, which stop both
 * refresh indicators, append rows to the recordResponses list that backs the adapter, and toggle
 * the empty-state layout. The page field is shared state: refresh resets it, load-more advances it
 * and a failure rolls it back.
 */
package com.mb.jiaoguo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.RecordAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.RecordResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.ll_withdraw_no)
    LinearLayout llWithdrawNo;
    @BindView(R.id.recycler_withdraw)
    RecyclerView recyclerWithdraw;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backing list shared with RecordAdapter; refresh clears it and each non-empty page is
     * appended, so it holds the pages from the first up to the current one, in order.
     */
    private List<RecordResponse> recordResponses = new ArrayList<RecordResponse>();
    private RecordAdapter recordAdapter;
    /**
     * The first page number comes from Constants.page; the empty-state check in success() also
     * compares against it.
     */
    private int page = Constants.page;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initUI() {
        // No white back button; 0 in the second argument makes the black back button visible and
        // sends its clicks to onClick, and View.GONE is non-zero, so the right icon is left
        // untouched.
        setBaseTopTitle(false, 0, R.string.withdraw_record, 0, View.GONE);
        recyclerWithdraw.setLayoutManager(new LinearLayoutManager(this));
        recyclerWithdraw.setAdapter(recordAdapter = new RecordAdapter(this, recordResponses));
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = Constants.page;
                // Clearing and notifying before the request keeps stale rows off screen while the
                // first page loads; the empty-state layout keeps its visibility until the response
                // arrives.
                recordResponses.clear();
                recordAdapter.notifyDataSetChanged();
                getRecordData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on failure but not on
                // an empty page, so after an empty page the next load-more asks for the page after it.
                page++;
                getRecordData();
            }
        });
        getRecordData();
    }

    @Override
    protected void initViewListenner() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
        }
    }

    private void getRecordData() {
        UserManager.getRecord(page, new ResponseResultListener<PageResponse<RecordResponse>>() {
            @Override
            public void success(PageResponse<RecordResponse> returnMsg, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An empty first page shows the empty-state layout. An empty later page returns
                // without touching the list or the layout, e.g. page 3 with no rows leaves page at
                // 3.
                if (page == Constants.page && (returnMsg.getRows() == null || returnMsg.getRows().size() == 0)) {
                    llWithdrawNo.setVisibility(View.VISIBLE);
                } else {
                    if (returnMsg.getRows() == null || returnMsg.getRows().size() == 0) {
                        return;
                    }
                    llWithdrawNo.setVisibility(View.GONE);
                    recordResponses.addAll(returnMsg.getRows());
                    recordAdapter.setData(recordResponses);
                }
            }

            @Override
            public void failed(String resCode, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back the load-more increment so a retry asks for the same page, e.g. a
                // failed page 3 sets page to 2 and the next load-more requests 3 again; page never
                // drops below Constants.page.
                if (page > Constants.page) page = page - 1;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already bound the views and run initUI inside super.onCreate,
        // so the fields were usable before this line.
        ButterKnife.bind(this);
    }
}
