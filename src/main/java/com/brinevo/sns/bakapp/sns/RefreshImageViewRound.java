package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class RefreshImageViewRound  extends RelativeLayout {
	private RelativeLayout parentLayout;
	private RoundImageView roundImage;
	private ProgressBar progressBar;
	
	public RefreshImageViewRound(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * 将自身添加到容器中
	 * @param container
	 */
	public RefreshImageViewRound (Context context, RelativeLayout container) {
		super(context);
		// Kept so that setVisibility can forward changes to it; the other constructor leaves it
		// null.
		parentLayout = container;
		container.setClickable(false);
		setId(container.getId());
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(lp);
		container.addView(this, 0);
		initViews(context);
	}

	private void initViews(Context context) {
		// The round image fills the view, and the spinner is added after it so it draws on top.
		roundImage = new RoundImageView(context);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		roundImage.setLayoutParams(lp);
		addView(roundImage);

		progressBar = new ProgressBar(context);
		lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(lp);
		progressBar.setPadding(10, 10, 10, 10);
		addView(progressBar);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 更新图片数据
	 * 
	 * @param b
	 */
	public final void setBitmap(Bitmap b) {
		progressBar.setVisibility(View.GONE);
		roundImage.setImageBitmap(b);
	}

	/**
	 * 设置图片对应的数据地址
	 * 
	 * @param obj
	 */
	@Override
	public void setTag(Object obj) {
		if (null != obj) {
			if (obj.toString().startsWith("http://")) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
		super.setTag(obj);
	}
	
	/**
	 * 设置可见性
	 * @param visibility
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Mirrors visibility to the container only when built with the container constructor.
		if (null != parentLayout ) {
			parentLayout.setVisibility(visibility);
		}
	}

}
