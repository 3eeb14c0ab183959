/*
 * Builds a full-width bottom sheet from pop_share and fills its two rows with items each time
 * setVideo is called. Taps are routed by ShareEnum constant: the two WeChat targets go through
 * ShareUtils after a check that WeChat is installed, COPY puts the link on the clipboard, and the
 * rest are passed to the OnConfirmListener as codes. setVideo must run before the sheet is shown,
 * since the rows start empty and every tap reads videoResponse and shareResponse. Dimming is left
 * to the caller, and PopDimmed lights the window again on any dismiss.
 */
package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.enums.ShareEnum;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ShareUtils;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of a video: a row that shares it (WeChat, moments, copy link), handled here, and a
 * row of actions (like, collect, report) whose codes go to the OnConfirmListener.
 */
public class PopShare extends PopDimmed {

    private Activity mActivity;
    private LinearLayout llShare;
    private LinearLayout llOperate;
    private OnConfirmListener onConfirmListener;
    private VideoResponse videoResponse;
    private ShareResponse shareResponse;
    /**
     * List order is the order the items appear in the row.
     */
    private List<ShareEnum> shareEnums = Arrays.asList(ShareEnum.WX, ShareEnum.WXP, ShareEnum.COPY);
    private List<ShareEnum> operateEnums = Arrays.asList(ShareEnum.ZA, ShareEnum.Like, ShareEnum.Report);

    public PopShare(Activity activity) {
        super(activity);
        mActivity = activity;
        // Inflated without a parent, so the root's layout params are dropped; the popup's own
        // width and height are set just below.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the sheet or the back key close it.
        // On older platform versions a popup only closes on an outside tap when it has a
        // background, which is why a transparent drawable is set.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        llShare = view.findViewById(R.id.home_ll_share);
        llOperate = view.findViewById(R.id.home_ll_operate);
        view.findViewById(R.id.home_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * The video's like and collect state marks those items; the share payload is what the share
     * row sends.
     */
    public void setVideo(VideoResponse videoResponse, ShareResponse shareResponse) {
        this.videoResponse = videoResponse;
        this.shareResponse = shareResponse;
        // Both rows are rebuilt on every call, so calling setVideo again for another video
        // replaces the items instead of adding to them.
        addItems(llShare, shareEnums);
        addItems(llOperate, operateEnums);
    }

    private void addItems(LinearLayout layout, List<ShareEnum> enums) {
        // Clearing first keeps repeated setVideo calls from stacking duplicate items.
        layout.removeAllViews();
        for (final ShareEnum shareEnum : enums) {
            TextView item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.pop_share_item, layout, false);
            item.setText(shareEnum.getName());
            // WX and WXP share the WeChat icon; every other item uses home_selector_share, and ZA
            // and Like also get a selected state below.
            item.setCompoundDrawablesWithIntrinsicBounds(0, shareEnum == ShareEnum.WX || shareEnum == ShareEnum.WXP ? R.drawable.ic_home_wx : R.drawable.home_selector_share, 0, 0);
            if (shareEnum == ShareEnum.ZA) {
                // Reads the video info without a null check, so a null videoResponse or a null
                // video info throws here.
                item.setSelected(videoResponse.getVideoInfo().isIsApprove());
            } else if (shareEnum == ShareEnum.Like) {
                // Like is marked from the collect flag, and ZA from the approve flag.
                item.setSelected(videoResponse.getVideoInfo().isCollect());
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(shareEnum);
                }
            });
            layout.addView(item);
        }
    }

    /**
     * Items are told apart by constant; COPY is handled here, and only the action row's codes are
     * passed on.
     */
    private void onItemClick(ShareEnum shareEnum) {
        switch (shareEnum) {
            case WX:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case WXP:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case COPY:
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the share title and its text is the share URL.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(shareResponse.getTitle(), shareResponse.getUrl()));
                ToastUtils.show("链接已复制");
                dismiss();
                break;
            default:
                // Reached by ZA, Like and Report. The listener is not checked for null, so it must
                // be set before either row can be tapped.
                onConfirmListener.onShareClick(shareEnum.getCode());
                break;
        }
    }

    private void share(SHARE_MEDIA media) {
        if (ToolUtils.isWeixinAvilible(mActivity)) {
            // Copies the video's id onto the share payload before sending. The payload object
            // itself is changed, so the id stays on it afterwards.
            shareResponse.setId(videoResponse.getId());
            ShareUtils.shareWeb(mActivity, shareResponse, media);
        } else {
            ToastUtils.show("您未安装微信，请安装微信");
        }
        // Closes the sheet whether or not WeChat was found, which also restores the window alpha
        // through PopDimmed.
        dismiss();
    }

    public interface OnConfirmListener {
        void onShareClick(String code);
    }
}
