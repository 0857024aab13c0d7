package com.norredex.yspulltorefreshlib;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Label and drawable setters for a loading header or footer; the label setters take a
 * CharSequence, so styled text can be passed.
 */
public interface  ILoadingLayout {

	/**
	 * 设置下拉刷新提示文字
	 * @param pullLabel
	 */
	abstract void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置下拉进行时提示文字
	 * @param refreshingLabel
	 */
	abstract void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置下拉释放时提示文字
	 * @param releaseLabel
	 */
	abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置下拉动画
	 * @param drawable
	 */
	abstract void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置最后刷新时间提示
	 * @param label
	 */
	abstract void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置文字样式
	 * @param typeface
	 */
	abstract void setTextTypeface(Typeface typeface);

}
