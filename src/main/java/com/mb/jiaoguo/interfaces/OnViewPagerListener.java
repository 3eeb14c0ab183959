package com.mb.jiaoguo.interfaces;

/**
 * 当ViewPage滑动的监听对外接口
 */
@Deprecated
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放的监听（完全划出屏幕（也就是完全加载下一布局），释放当前布局）
     * @param isNext 是否是下一页
     * @param position 相应的位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的监听以及判断是否滑动到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
