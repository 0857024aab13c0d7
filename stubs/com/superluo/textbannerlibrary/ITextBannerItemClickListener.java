// Stand-in for TextBannerView ITextBannerItemClickListener.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
