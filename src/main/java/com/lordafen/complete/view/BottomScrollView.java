package com.lordafen.complete.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听器
 */
public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		public void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener onScrollToBottom;

	public BottomScrollView(Context context) {
		super(context);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		onScrollToBottom = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollToBottom != null && getChildCount() > 0) {
			View child = getChildAt(0);
			// 内容底边进入可见区域即到底
			onScrollToBottom.onScrollBottomListener(t + getHeight() >= child.getMeasuredHeight());
		}
	}
}
