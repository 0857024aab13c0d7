package com.minezo.yonghu.view.loadmore;

/**
 * 拉伸监听器
 */
public interface OnStretchListener {

    /**
     * 刷新
     *
     * @param stretchFooterHeight 拉伸的高度，FooterHeight
     * @param maxStretchFooterHeight 最大允许拉伸高度
     */
    void onRefresh(int stretchFooterHeight, int maxStretchFooterHeight);

    /**
     * 松开
     *
     * @param stretchHeight 拉伸高度
     */
    void onRelease(int stretchHeight);

    /**
     * 滚动的距离，上拉多少
     *
     * @param dx
     * @param dy
     */
    void onScrolled(int dx, int dy);
}
