/*
 * Pins a view's height to the value it had when assistActivity was called: a global layout
 * listener runs after each layout pass and, whenever the height differs, writes the recorded
 * height back into the layout params and requests another layout.
 */
package com.minezo.yonghu.utils;

import android.view.View;
import android.view.ViewGroup;

public class AndroidBug5497Workaround {

	public static void assistActivity (View content) {
		new AndroidBug5497Workaround(content);
	}

	private View mContentView;
	private int mOriginalHeight;

	private AndroidBug5497Workaround(View content) {
		mContentView = content;
		mOriginalHeight = content.getHeight();
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustHeight);
	}

	private void adjustHeight() {
		if (mContentView.getHeight() != mOriginalHeight) {
			ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
			layoutParams.height = mOriginalHeight;
			mContentView.requestLayout();
		}
	}
}
