/*
 * Shows a two-column staggered grid of videos related to the one whose id comes in the fragment
 * arguments, loads another page on each load-more gesture, and fills rows with ads as they come
 * fully into view. getVideo appends results through the adapter and records a false flag per row
 * in adMaps. When scrolling stops, getOutRange finds the fully visible rows, and showAd picks the
 * first one in that range that has ad config and no request yet, handing it to showFlow. showFlow
 * runs one ad request at a time, attaches the loaded view to the row's item, and on dismissal
 * removes the row and shifts the flags. Every MbFlow created is kept so onDestroyView can call
 * isDestroy on it.
 */
package com.mb.jiaoguo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.ShoreActivity;
import com.mb.jiaoguo.adapter.RecommendNewAdapter;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.SpaceItemDecoration2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {

    private RecommendNewAdapter recommendNewAdapter;
    /**
     * Row data shown by the adapter. Positions used for adMaps, showAd and onAdDismiss are read
     * from this list, so it must stay in step with what the adapter displays.
     */
    private List<ReVideoAdvReponse> reVideoAdvReponses = new ArrayList<>();
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.reycler)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String videoId;
    /**
     * Row position to whether an ad request was already started for that row. Rows get false when
     * added and true in showFlow, so each row is requested at most once, even after an error.
     */
    private Map<Integer, Boolean> adMaps = new HashMap<>();
    /**
     * Set only by the one-argument constructor; the close button reports to it.
     */
    private AdapterClickListener flRemoveListener;
    /**
     * Every ad loader created, kept so each can be told to destroy itself with the view.
     */
    private List<MbFlow> mbFlows = new ArrayList<>();

    /**
     * The system makes the fragment again through this one when it restores its host (the panel
     * it sat in then starts hidden).
     */
    public RecommendFragment() {
    }

    public RecommendFragment(AdapterClickListener flRemoveListener) {
        this.flRemoveListener = flRemoveListener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * True until the first successful page has asked for ads on its first two rows.
     */
    private Boolean isLoadAd= true;
    /**
     * False while an ad request is in flight; showFlow refuses to start another one until error or
     * load sets it back.
     */
    private  Boolean isAdFinish=true;

    @Override
    public void initUI() {
        // getArguments() must be non-null and carry videoId, which every page request and the ad
        // lookups depend on.
        videoId = getArguments().getString("videoId");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(ToolUtils.dip2px(7)));
        recyclerView.setAdapter(recommendNewAdapter = new RecommendNewAdapter(reVideoAdvReponses, adapterClickListener));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getVideo();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ads are only looked for once scrolling settles, so a fling asks once instead of
                // on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] offset = getOutRange();
                    if (offset != null && offset.length > 1)
                        showAd(offset[0], offset[1]);
                }
            }
        });


    }

    @Override
    public void initViewListenner() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getVideo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Tells the owner to close this panel; the 0 and empty string carry no row data.
                flRemoveListener.setOnItemClickListener(0, "");
                break;
        }
    }

    AdapterClickListener adapterClickListener = new AdapterClickListener<VideoResponse>() {
        @Override
        public void setOnItemClickListener(int position, VideoResponse videoResponse) {
            startActivity(new Intent(getActivity(), ShoreActivity.class)
                    .putExtra("videoId", videoResponse.getId()));
        }
    };

    private void getVideo() {
        // Dismissed in both callbacks, or later by showAd or the ad callbacks when a first-page ad
        // request follows.
        showLoadingDialog();
        UserManager.getVideoRelate(videoId, 1, new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                dismissLoadingDialog();
                refreshLayout.finishLoadMore();
                if (returnMsg.isEmpty()) return;
                for (VideoAdvReponse videoAdvReponse : returnMsg) {
                    ReVideoAdvReponse reVideoAdvReponse = new ReVideoAdvReponse();
                    if (videoAdvReponse.getVideo() != null)
                        reVideoAdvReponse.setVideo(videoAdvReponse.getVideo());
                    if (videoAdvReponse.getAdv() != null && !videoAdvReponse.getAdv().isEmpty())
                        reVideoAdvReponse.setAdResponses(videoAdvReponse.getAdv());
                    // The key is the list size before addData, i.e. the index the new row will
                    // take. For example, with 6 rows present, the next row gets key 6.
                    adMaps.put(reVideoAdvReponses.size(), false);
                    recommendNewAdapter.addData(reVideoAdvReponse);
                }
                // Only the first non-empty page triggers ads directly; later pages rely on the
                // scroll-idle listener.
                if (isLoadAd) {
                    showAd(0,1);
                    isLoadAd= false;
                }
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showAd(int start, int end) {
        // Handles the -1 a layout manager reports when no item is fully visible, and any inverted
        // range.
        if (start < 0 || end < start) {
            dismissLoadingDialog();
            return;
        }
        Boolean isAd = false;
        // The range is inclusive of end. At most one row gets a request per call, because of the
        // break. For example, with range 2..5 where row 2 is already flagged and row 4 has ad
        // config, row 4 is requested.
        for (int i = start; i < end + 1; i++) {
            if (reVideoAdvReponses==null||reVideoAdvReponses.isEmpty()||reVideoAdvReponses.size()<=i)continue;
            ReVideoAdvReponse reVideoAdvReponse = reVideoAdvReponses.get(i);
            if (reVideoAdvReponse.getAdResponses() == null || reVideoAdvReponse.getAdResponses().isEmpty()
                    || adMaps.get(i) == true) continue;
            isAd = true;
            showFlow(reVideoAdvReponse.getAdResponses(), i);
            break;
        }
        // Without a request there is no ad callback to close the loading dialog, so it is closed
        // here.
        if (!isAd) dismissLoadingDialog();
    }

    private int[] getOutRange() {
        // 记录第一个和最后一个完全可见的位置
        int[] res = new int[2];
        int[] startPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(startPositions);

        int[] endPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(endPositions);
        // The start is taken from the first span only. The end is the largest of the spans' last
        // positions; for example, last positions {8, 7} sort to {7, 8}, giving 8.
        res[0] = startPositions[0];
        Arrays.sort(endPositions);
        res[1] = endPositions[endPositions.length - 1];
        return res;
    }

    private void showFlow(List<AdResponse> adResponses, int pos) {
        if(!isAdFinish) return;
        // The row is flagged before the request, so another scroll-idle during loading cannot
        // request it twice.
        adMaps.put(pos,true);
        final ReVideoAdvReponse item = reVideoAdvReponses.get(pos);
        isAdFinish=false;
        // Half the screen width minus 15. For example, a width of 1080 gives 525.
        int adWight = ToolUtils.getScreenWidth(true) / 2 - 15;
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        showLoadingDialog();
        MbFlow mbFlow = new MbFlow(getActivity(), adModels, adWight, new MbFlowListener() {
            @Override
            public void onAdError(int i, String s) {
                // The row's flag stays true, so a failed row is not retried on later scrolls.
                isAdFinish=true;
                dismissLoadingDialog();
            }

            @Override
            public void onAdLoad(View view) {
                dismissLoadingDialog();
                isAdFinish=true;
                // The item's row is looked up now: the dismiss handler may have removed rows
                // above it since the request started at pos.
                item.setView(view);
                recommendNewAdapter.notifyItemChanged(reVideoAdvReponses.indexOf(item));
            }

            @Override
            public void onAdDismiss(View view) {
                int i = 0;
                // Items are matched by view identity to find the dismissed ad's row; i tracks its
                // position alongside the iterator. The ad flags of the rows below move up with them.
                for (Iterator<ReVideoAdvReponse> it = reVideoAdvReponses.iterator(); it.hasNext(); i++) {
                    ReVideoAdvReponse reVideoAdvReponse = it.next();
                    if (reVideoAdvReponse.getView() == view) {
                        recommendNewAdapter.removeAt(i);
                        // For example, with five rows and row 2 dismissed, the list now holds four
                        // rows, so flag 3 moves to 2 and flag 4 moves to 3. The break right after
                        // this loop keeps the iterator from advancing over the changed list.
                        for (int k = i; k < reVideoAdvReponses.size(); k++) {
                            adMaps.put(k, adMaps.get(k + 1));
                        }
                        break;
                    }
                }
            }

            @Override
            public void onAdRender(View view) {

            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }
        });
        mbFlow.showFlow();
        mbFlows.add(mbFlow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every loader made during this view's life gets isDestroy, whether or not its ad ever
        // loaded.
        for (MbFlow mbFlow:mbFlows){
            mbFlow.isDestroy();
        }
    }
}
