/*
 * A full-width title bar that inflates the ab_navigation_bar layout into itself and lets callers
 * change its title, left buttons, right button and unread-message badges. Each setter looks up its
 * child view by id on every call, so the only state kept is the inflater, the context and a
 * reusable text Paint. The left button starts visible and finishes the hosting screen, so the
 * context passed in must be an Activity, or a tap fails the cast. Badges are shown through
 * UnreadMsgUtils and then placed by setMsgMargin. That method measures the button's text so a left
 * badge sits past the label.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.ConvertUtil;

public class NavigationBarView extends LinearLayout {
	/**
	 * Kept so click handlers can cast it to Activity and call finish, and for loading drawables
	 * and converting dp and sp to pixels.
	 */
	private final Context mContext;

	private final LayoutInflater mInflater;

	/**
	 * Reused by setMsgMargin only to measure button text width, so no Paint is allocated per badge
	 * update.
	 */
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NavigationBarView(Context context) {
		this(context, null);
	}

	public NavigationBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The two shorter constructors delegate here, so the layout is inflated and the default left
	 * button is wired exactly once per instance.
	 */
	public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null parent, the root's layout_ attributes from XML are dropped, which is why
		// MATCH_PARENT params are set on it explicitly below.
		View convertView = mInflater.inflate(R.layout.ab_navigation_bar, null);

		// The default green applies only when no background came from XML attributes or the style,
		// so a background set in layout takes precedence.
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#46b035"));
		}

		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		convertView.setLayoutParams(layoutParams);

		addView(convertView);

		// findViewById searches the subtree added above, so the layout must contain nav_leftbtn_rl
		// or this cast fails with a null pointer on the next line.
		RelativeLayout defaultLeftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
		defaultLeftBtn.setVisibility(View.VISIBLE);
		defaultLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
    /**
	 * 设置标题
	 * 
	 * @param title 标题内容
	 */
    public void setTitle(String title){
    	setTitle(title,null);
    }   
	/**
	 * 设置标题(附带点击响应事件)
	 * 
	 * @param title 标题内容
     * @param onClickListener 点击响应事件
	 */
    public void setTitle(String title, View.OnClickListener onClickListener){
    	// A null or empty title returns before touching anything, leaving the previous text; a
    	// null listener keeps whatever listener was already attached.
    	if(TextUtils.isEmpty(title))
            return;
    	TextView titleTv = (TextView) findViewById(R.id.nav_title_tv);
    	titleTv.setText(title);
		if(onClickListener != null){
			titleTv.setOnClickListener(onClickListener);
		}
    }

    /**
     * The listener is set unconditionally, so passing null removes an earlier click handler; the
     * text is left as is. Bounds are set to the drawable's minimum size because
     * setCompoundDrawables draws nothing without bounds.
     */
    public void setTitle(int ResId, View.OnClickListener onClickListener){
    	TextView titleTv = (TextView) findViewById(R.id.nav_title_tv);
        titleTv.setOnClickListener(onClickListener);
        Drawable drawable = mContext.getResources().getDrawable(ResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Unlike the two-argument overload, there is no empty check, so a null or empty title is
     * written to the view; the listener changes only when non-null.
     */
    public void setTitle(String title, int ResId, View.OnClickListener onClickListener){
    	TextView titleTv = (TextView) findViewById(R.id.nav_title_tv);
    	titleTv.setText(title);
    	if(onClickListener != null){
    		titleTv.setOnClickListener(onClickListener);
        }
		Drawable drawable = mContext.getResources().getDrawable(ResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleTv.setCompoundDrawables(drawable, null, null, null);
    }
    
    /**
     * 隐藏左侧按钮
     */
    public void hideLeftBtn(){
    	RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
    	leftBtn.setVisibility(View.GONE);
    }
    /**
	 * 设置左侧按钮(返回按钮，默认无文字，带响应事件)
	 * 
	 * @param onClickListener 点击响应事件，可为空（默认finish关闭）
	 */
    public void setLeftBtn(View.OnClickListener onClickListener){
    	// A null listener falls back to finishing the Activity, so the visible button always has a
    	// handler.
    	RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
    	leftBtn.setVisibility(View.VISIBLE);
    	if(onClickListener != null){
    		leftBtn.setOnClickListener(onClickListener);
    	}else{
    		leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity)mContext).finish();
				}
			});
    	}
    }
    
    /**
	 * 设置左侧按钮(带文字，带响应事件)
	 * 
	 * @param title 文字内容
	 * @param onClickListener 点击响应事件，可为空（默认finish关闭）
	 */
    public void setLeftBtn(String title, View.OnClickListener onClickListener){
    	// An empty title returns before visibility or listener change. Otherwise the compound
    	// drawables and their padding are cleared, so only the text shows even if an image was set
    	// earlier.
    	if(TextUtils.isEmpty(title))
    		return;
    	RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
    	leftBtn.setVisibility(View.VISIBLE);
    	if(onClickListener == null){
    		leftBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity)mContext).finish();
				}
			});
    	}else{
    		leftBtn.setOnClickListener(onClickListener);
    	}
    	TextView leftTextTv = (TextView) findViewById(R.id.nav_left_btn_tv);
		leftTextTv.setText(title);
		leftTextTv.setCompoundDrawables(null, null, null, null);
		leftTextTv.setCompoundDrawablePadding(0);
    }

	/**
	 * Arguments are drawable resource ids, with 0 meaning none on that side. On API 17 and above
	 * they are placed by start/end so they flip in right-to-left layouts; older versions fall back
	 * to left/right.
	 */
	public void setLeftTextDrawable(int start, int top, int end, int bottom, int CompoundDrawablePadding){
		TextView leftTextTv = (TextView) findViewById(R.id.nav_left_btn_tv);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			leftTextTv.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
		}else {
			leftTextTv.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
		}
		leftTextTv.setCompoundDrawablePadding(CompoundDrawablePadding);
	}

    /**
     * Changes only the label; visibility, drawables and listener stay as they were.
     */
    public void setLeftBtn(String title) {
		TextView leftTextTv = (TextView) findViewById(R.id.nav_left_btn_tv);
		leftTextTv.setText(title);
	}
    
    /**
     * 获取左侧按钮的文字内容
     * @return 文字内容
     */
    public String getLeftBtnText(){
    	TextView leftTextTv = (TextView) findViewById(R.id.nav_left_btn_tv);
		CharSequence charSequence = leftTextTv.getText();
		return charSequence.toString();
    }

	public String getLeft2BtnText() {
		TextView leftTextTv = (TextView) findViewById(R.id.nav_left_sec_btn_tv);
		CharSequence charSequence = leftTextTv.getText();
		return charSequence.toString();
	}
	/**
	 * 设置左侧按钮(带图片，无文字，带响应事件)
	 * 
	 * @param ResId 图片ResId
	 * @param CompoundDrawablePadding 图片和文字之间的间距
	 * @param onClickListener 点击响应事件
	 */
    public void setLeftBtn(int ResId, int CompoundDrawablePadding, View.OnClickListener onClickListener){
    	// The listener is set even when null, which clears any earlier handler, including the
    	// default finish. The text is emptied so only the image shows, and the padding is the gap
    	// beside the image.
    	RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
    	leftBtn.setVisibility(View.VISIBLE);
    	leftBtn.setOnClickListener(onClickListener);
    	TextView leftTextTv = (TextView) findViewById(R.id.nav_left_btn_tv);
		leftTextTv.setText("");
		Drawable drawable = mContext.getResources().getDrawable(ResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		leftTextTv.setCompoundDrawables(drawable, null, null, null);
		leftTextTv.setCompoundDrawablePadding(CompoundDrawablePadding);
    }
    
    /**
     * 设置左侧按钮右边距(单位dp)
     * @param rightMarginDp 右边距
     */
    public void setLeftBtnRightMargin(int rightMarginDp){
    	RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.nav_leftbtn_rl);
    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) leftBtn.getLayoutParams();
    	// The value is taken in dp and converted through ConvertUtil, and setLayoutParams then
    	// requests a new layout so the margin takes effect.
    	params.rightMargin = ConvertUtil.dip2px(mContext, rightMarginDp);
    	leftBtn.setLayoutParams(params); 	
    }

	public void setLeft2Btn(String left2btnText, View.OnClickListener onClickListener){
    	// Both text and listener are required; if either is missing nothing changes, and the
    	// second left button keeps its current visibility.
    	if(TextUtils.isEmpty(left2btnText)||onClickListener==null)
    		return;
    	TextView leftTextTv = (TextView) findViewById(R.id.nav_left_sec_btn_tv);
    	leftTextTv.setVisibility(View.VISIBLE);
		leftTextTv.setText(left2btnText);
    	leftTextTv.setOnClickListener(onClickListener);
    }
    /**
     * 设置右侧按钮(带文字，带响应事件)
     * @param text 文字内容
     * @param onClickListener 点击响应事件
     */
    public void setRightBtn(String text, View.OnClickListener onClickListener){
    	// Both text and a listener are required; otherwise the right button is left untouched,
    	// hidden if it was hidden.
    	if(TextUtils.isEmpty(text))
    		return;
    	if(onClickListener == null)
    		return;
    	RelativeLayout rightBtn = (RelativeLayout) findViewById(R.id.nav_rightbtn_rl);
    	rightBtn.setVisibility(View.VISIBLE);
    	rightBtn.setOnClickListener(onClickListener);
    	TextView rightBtnTv = (TextView) findViewById(R.id.nav_rightbtn_tv);
		rightBtnTv.setText(text);
    }
    /**
     * 设置右侧按钮（带图片，带响应事件）
     * @param rightBtnImageResId 图片ResId
     * @param onClickListener 点击响应事件
     */
    public void setRightBtn(int rightBtnImageResId, View.OnClickListener onClickListener){
    	// Zero is never a valid resource id, so it is treated as "no image" and the call does
    	// nothing.
    	if(rightBtnImageResId == 0)
    		return;
    	if(onClickListener == null)
    		return;
    	RelativeLayout rightBtn = (RelativeLayout) findViewById(R.id.nav_rightbtn_rl);
    	rightBtn.setVisibility(View.VISIBLE);
    	rightBtn.setOnClickListener(onClickListener);
    	TextView rightBtnTv = (TextView) findViewById(R.id.nav_rightbtn_tv);
		// Text is cleared so only the image shows; as in the left-image overload, bounds use the
		// drawable's minimum size.
		rightBtnTv.setText("");
		Drawable drawable = mContext.getResources().getDrawable(rightBtnImageResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightBtnTv.setCompoundDrawables(drawable, null, null, null);
    }
    /**
     * 重置右侧按钮内容
     * @param text 更改的文字内容
     */
    public void resetRightBtnText(String text){
    	// Changes only the text, not visibility, so the right button appears only if a setRightBtn
    	// call showed it before.
    	if(TextUtils.isEmpty(text))
    		return;
		TextView rightBtnTv = (TextView) findViewById(R.id.nav_rightbtn_tv);
		rightBtnTv.setText(text);
    }

    /**
     * 获取右侧按钮的文字内容
     * @return 文字内容
     */
    public String getRightBtnText(){
    	TextView rightBtnTv = (TextView) findViewById(R.id.nav_rightbtn_tv);
    	CharSequence charSequence = rightBtnTv.getText();
    	return charSequence.toString();
    }
    /**
     * 显示消息提示
     * @param position 0为左侧，1为右侧
     * @param msgCount 消息数量
     */
    public void showMsg(int position, int msgCount){
    	ShapeTextView tip;
         
         // Position 0 selects the left badge; any other value, not just 1, selects the right one.
         if (position == 0)
        	 tip = (ShapeTextView) findViewById(R.id.nav_left_msg_tip);
         else
        	 tip = (ShapeTextView) findViewById(R.id.nav_right_msg_tip);
         
         if (tip != null) {
        	 UnreadMsgUtils.show(tip, msgCount);
             // Default offsets are 2dp to the right and 5dp down, applied after the badge content
             // is set.
             setMsgMargin(position, 2, 5);
         }
    }
    
    /**
     * 隐藏消息提示
     * @param position 0为左侧，1为右侧
     */
    public void hideMsg(int position){
    	ShapeTextView tip;
        
        if (position == 0)
       	 	tip = (ShapeTextView) findViewById(R.id.nav_left_msg_tip);
        else
       	 	tip = (ShapeTextView) findViewById(R.id.nav_right_msg_tip);
        
        tip.setVisibility(View.GONE);
    }
    
    /**
     * 显示消息提示
     * @param position 0为左侧，1为右侧
     * @param msgCount 消息数量
     * @param widthDp 横坐标偏移量
     * @param heightDp 纵坐标偏移量
     */
    public void showMsg(int position, int msgCount, float widthDp, float heightDp){
    	// Same as the two-argument version but with caller-chosen offsets in dp, passed straight
    	// to setMsgMargin.
    	ShapeTextView tip;
        
        if (position == 0)
       	 	tip = (ShapeTextView) findViewById(R.id.nav_left_msg_tip);
        else
       	 	tip = (ShapeTextView) findViewById(R.id.nav_right_msg_tip);
        
        if (tip != null) {
       	 	UnreadMsgUtils.show(tip, msgCount);
            setMsgMargin(position, widthDp, heightDp);
        }
    }
    /**
     * 设置MSG位置
     * @param position 0左侧 1右侧
     * @param widthDp 宽偏移量 dp
     * @param heightDp 高偏移量 dp
     */
    private void setMsgMargin(int position, float widthDp, float heightDp){
    	// Positions a badge by its margins. For the left side the horizontal margin is the
    	// measured label width plus widthDp. For example, if the label measures 40px and dip2px
    	// turns 2dp into 4px, leftMargin becomes 44. The right badge uses widthDp alone.
    	ShapeTextView tip;   
		TextView textView;

		if (position == 0) {
			findViewById(R.id.nav_leftbtn_rl);
			tip = (ShapeTextView) findViewById(R.id.nav_left_msg_tip);
			textView = (TextView) findViewById(R.id.nav_left_btn_tv);
		} else {
			findViewById(R.id.nav_rightbtn_rl);
			tip = (ShapeTextView) findViewById(R.id.nav_right_msg_tip);
			textView = (TextView) findViewById(R.id.nav_rightbtn_tv);
		}
        
        // A layout without the badge view for that side leaves the margins untouched.
        if (tip == null)
       	 	return;

        // Text is measured at a fixed 17sp rather than the TextView's real text size, so placement
        // assumes the label is drawn at that size.
        mTextPaint.setTextSize(ConvertUtil.sp2px(mContext, 17));
        float textSize = mTextPaint.measureText(textView.getText().toString());
        mTextPaint.descent();
        mTextPaint.ascent();       

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tip.getLayoutParams();
        // 左侧提示需越过按钮文字的宽度
        if (position == 0) {
    	 	marginLayoutParams.leftMargin = (int)textSize + ConvertUtil.dip2px(mContext, widthDp);
        } else {
       	 	marginLayoutParams.leftMargin = ConvertUtil.dip2px(mContext, widthDp);
        }
        	
        // Both sides use heightDp for the vertical offset, and setLayoutParams triggers the
        // relayout that moves the badge.
        marginLayoutParams.topMargin = ConvertUtil.dip2px(mContext, heightDp);
        tip.setLayoutParams(marginLayoutParams);
    }
}
