package com.brinevo.sns.bakapp.data;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开或收起一个视图：隐藏的展开，显示的收起
 */
public class ToggleAnimation extends Animation {
	private final View view;
	private final ViewGroup.MarginLayoutParams params;
	private final boolean expand;
	private final int height;

	public ToggleAnimation(View view) {
		setDuration(300);
		this.view = view;
		params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		expand = view.getVisibility() != View.VISIBLE;
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = view.getMeasuredHeight();
		params.bottomMargin = expand ? -height : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		params.bottomMargin = expand ? (int) (-height * (1 - interpolatedTime)) : (int) (-height * interpolatedTime);
		view.requestLayout();
		if (interpolatedTime >= 1 && !expand) {
			view.setVisibility(View.GONE);
		}
	}
}
