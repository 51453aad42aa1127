package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brinevo.sns.bakapp.R;

public class RefreshImageView  extends RelativeLayout {
	private RelativeLayout parentLayout;
	private ImageView image;
	private ProgressBar progressBar;
	
	public RefreshImageView(Context context) {
		super(context);
		initViews(context);
	}

	public RefreshImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * 将自身添加到容器中
	 * @param container
	 */
	public RefreshImageView (Context context, RelativeLayout container) {
		super(context);
		// The view copies the container's id and is inserted at index 0, so it is drawn beneath
		// the container's other children.
		parentLayout = container;
		// The container is made non-clickable.
		container.setClickable(false);
		setId(container.getId());
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(lp);
		container.addView(this, 0);
		initViews(context);
	}

	private void initViews(Context context) {
		image = new ImageView(context);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		image.setLayoutParams(lp);
		addView(image);

		progressBar = new ProgressBar(context);
		lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
		// The spinner is wrap-sized, centred, with 10 px padding on every side.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(lp);
		progressBar.setPadding(10, 10, 10, 10);
		addView(progressBar);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 设置默认图片
	 */
	public final void setDefaultImage() {
		image.setImageResource(R.drawable.ic_default_human);
	}

	/**
	 * 更新图片数据
	 * 
	 * @param b
	 */
	public final void setBitmap(Bitmap b) {
		// Loading counts as done once any bitmap arrives, including null, so the spinner is hidden
		// first.
		progressBar.setVisibility(View.GONE);
		image.setImageBitmap(b);
	}
	
	/**
	 * 更新图片数据
	 * 
	 * @param d
	 */
	public final void setDrawable(Drawable d) {
		progressBar.setVisibility(View.GONE);
		image.setImageDrawable(d);
	}
	


	public final Drawable getDrawable() {
		return image.getDrawable();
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
		// parentLayout is set only by the container constructor, so visibility is mirrored only in
		// that case.
		if (null != parentLayout ) {
			parentLayout.setVisibility(visibility);
		}
	}

}
