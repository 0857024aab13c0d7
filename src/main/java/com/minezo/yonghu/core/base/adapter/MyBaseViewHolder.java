/*
 * Row holder that adds chainable setters on top of BaseViewHolder. Each setter looks up a child by
 * id with getView, casts it to the widget type it needs and returns this, so calls can be strung
 * together; a cast to the wrong widget type throws ClassCastException. Network images go through
 * Glide in the setImageNew overloads, and the String-URL ones all end in the five-argument
 * ImageView form. setImage uses the Universal Image Loader singleton instead. The Visibility
 * annotation limits setVisibility arguments to the three View constants.
 */
package com.minezo.yonghu.core.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.view.MyRatingBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyBaseViewHolder extends BaseViewHolder {

    public MyBaseViewHolder( View view) {
        super(view);
    }


    /**
     * 设置contentDescription
     *
     * @param viewId
     * @param desc
     * @return
     */
    public BaseViewHolder setDesc( int viewId,  String desc) {
        this.getView(viewId).setContentDescription(desc);
        return this;
    }

    /**
     * The Visibility IntDef is checked only by lint at build time; any int still reaches
     * View.setVisibility at runtime.
     */
    public BaseViewHolder setVisibility(int viewId, @Visibility int value) {
        this.getView(viewId).setVisibility(value);
        return this;
    }

    /**
     * 设置控件最小宽度
     *
     * @param viewId
     * @param width
     * @return
     */
    public BaseViewHolder setMinWidth(int viewId, int width) {
        this.getView(viewId).setMinimumWidth(width);
        return this;
    }

    /**
     * 设置textview的样式
     *
     * @param viewId
     * @param resid
     * @return
     */
    public BaseViewHolder setTextStyle(int viewId,  int resid) {
        ((TextView) this.getView(viewId)).setTextAppearance(resid);
        return this;
    }

    /**
     * 设置Textszie
     */
    public BaseViewHolder setTextSize(int viewId, int size) {
        ((TextView) this.getView(viewId)).setTextSize(size);
        // The size above goes to TextView.setTextSize(float), which reads it in sp.
        return this;
    }

    /**
     * 设置图片 new
     */
    public BaseViewHolder setImageNew( int viewId,  String url) {
        this.setImageNew((ImageView) this.getView(viewId), url, 0, 0, 0);
        return this;
    }

    /**
     * 本地资源图使用glide
     *
     * @param viewId
     * @param url
     * @return
     */

    public BaseViewHolder setImageNew( ImageView viewId, int url) {
        // Loads a local resource id through Glide. Glide.with(convertView) binds the request to
        // the lifecycle of whatever hosts that view.
        Glide.with(this.convertView).load(url).into(viewId);
        return this;
    }

    /**
     * 设置图片 new
     */
    public BaseViewHolder setImageNew( int viewId,  String url, int defRes) {
        this.setImageNew((ImageView) this.getView(viewId), url, defRes, 0, 0);
        return this;
    }

    /**
     * 设置图片 new
     */
    public BaseViewHolder setImageNew( ImageView view,  String url) {
        this.setImageNew(view, url, 0, 0, 0);
        return this;
    }

    /**
     * 设置图片
     */
    public BaseViewHolder setImageNew(int viewId,  String url, int defRes, int width, int height) {
        this.setImageNew((ImageView) this.getView(viewId), url, defRes, width, height);
        return this;
    }

    /**
     * 设置图片
     */
    public BaseViewHolder setImageNew( ImageView view,  String url, int defRes, int width, int height) {
        // Every String setImageNew overload ends here, and defRes shows while the URL loads.
        // Calling into on an ImageView makes Glide cancel any earlier request on it, so a recycled
        // row does not receive the previous row's image.
        RequestBuilder requestBuilder = Glide.with(this.convertView).load(url).placeholder(defRes);
        requestBuilder.into(view);
        return this;
    }

    /**
     * 设置图片的宽高
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder setImageParams( int viewId,  int width,  int height) {
        // Width and height are written as raw pixels into the view's existing layout params. Those
        // params must already be set, or getLayoutParams returns null.
        ImageView image = (ImageView) this.getView(viewId);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = height;
        params.width = width;
        image.setLayoutParams(params);
        return this;
    }

    /**
     * 设置背景drawable
     */
    public BaseViewHolder setBackgroundDrawable( int viewId,  Drawable drawable) {
        // setBackground replaces the current background; passing null removes it.
        this.getView(viewId).setBackground(drawable);
        return this;
    }

    /**
     * 设置draw
     *
     * @param viewId
     * @param left   可以为空
     * @param top    可以为空
     * @param right  可以为空
     * @param bottom 可以为空
     * @return
     */
    public BaseViewHolder setTextDrawable( int viewId,  Drawable left,  Drawable top,  Drawable right,  Drawable bottom) {
        ((TextView) this.getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /**
     * 设置draw
     *
     * @param viewId
     * @param left   可以为空
     * @param top    可以为空
     * @param right  可以为空
     * @param bottom 可以为空
     * @return
     */
    public BaseViewHolder setTextDrawableId(int viewId, int left, int top, int right, int bottom) {
        ((TextView) this.getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // In this int form, 0 for a side means no drawable on that side.
        return this;
    }

    /**
     * 设置draw间距
     *
     * @param viewId
     * @param dp
     * @return
     */
    public BaseViewHolder setTextDrawablePadding( int viewId,  int dp) {
        ((TextView) this.getView(viewId)).setCompoundDrawablePadding(dp);
        // The value above goes to setCompoundDrawablePadding unconverted, so it is taken as
        // pixels.
        return this;
    }

    /**
     * 设置小星星
     *
     * @param viewId
     * @param num
     * @return
     */
    public BaseViewHolder setStarNum( int viewId,  int num) {
        ((MyRatingBar) this.getView(viewId)).setStar(num);
        return this;
    }

    /**
     * 设置hint
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseViewHolder setHint( int viewId,  String text) {
        ((TextView) this.getView(viewId)).setHint(text);
        return this;
    }

    /**
     * 设置padding
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder setTextPadding( int viewId,  int left,  int top,  int right,  int bottom) {
        // Each side is converted from dp to px with ConvertUtil.dp2px, using the view's own
        // context. setImageParams, by contrast, takes pixels.
        TextView view = (TextView) this.getView(viewId);
        Context context = view.getContext();
        view.setPadding(ConvertUtil.dp2px(context, left), ConvertUtil.dp2px(context, top), ConvertUtil.dp2px(context, right), ConvertUtil.dp2px(context, bottom));
        return this;
    }

    /**
     * 设置中划线
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder setDeleteLine( int viewId) {
        ((TextView) this.getView(viewId)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The call above uses setFlags, which replaces the paint's whole flag set with the
        // strike-through flag alone instead of adding it to the existing flags.
        return this;
    }

    /**
     * 设置小星星是否可点击
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder setStarClickable( int viewId, boolean clickable) {
        ((MyRatingBar) this.getView(viewId)).setmClickable(clickable);
        return this;
    }

    /**
     * 设置cardview背景颜色
     *
     * @param mContext
     * @param viewId
     * @param colorId
     * @return
     */
    public BaseViewHolder setCardViewBg( Context mContext, int viewId, int colorId) {
        ((CardView) this.getView(viewId)).setCardBackgroundColor(CommonUtils.getColor(colorId));
        return this;
    }

    /**
     * 设置图片 (universal-image-loader, the older loader)
     */
    public BaseViewHolder setImage(int viewId, String url) {
        // Relies on the ImageLoader singleton having been configured before any row binds.
        ImageLoader.getInstance().displayImage(url, (ImageView) this.getView(viewId));
        return this;
    }

    /**
     * Looks up the view and delegates to the ImageView overload, so both use one display call.
     */
    public BaseViewHolder setImage(int viewId, String url, DisplayImageOptions options) {
        return setImage((ImageView) this.getView(viewId), url, options);
    }

    public BaseViewHolder setImage(ImageView view, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    /**
     * 设置文字颜色, from a colour resource id
     */
    public BaseViewHolder setTextColor(Context context, int viewId, int colorId) {
        ((TextView) this.getView(viewId)).setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    /**
     * Returns the raw constant: VISIBLE, INVISIBLE or GONE.
     */
    public int getVisibility(int viewId) {
        return this.getView(viewId).getVisibility();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean getVisible(int viewId) {
        return this.getView(viewId).getVisibility() == View.VISIBLE;
    }

    /**
     * Source retention keeps the annotation for lint checks only; it is absent from the compiled
     * class.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility{

    }
}
