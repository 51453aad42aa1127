package com.lordafen.complete.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

/**
 * 可分页的 GridView：加载下一页时在底部显示"努力加载中"
 */
public class PageGridView extends GridView {

	private boolean footerShown = false;
	private Paint paint;
	private int footerHeight;

	public PageGridView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		footerHeight = (int) (40 * density + 0.5f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * View.VISIBLE 显示底部加载提示，View.GONE 隐藏
	 */
	public void updateFooter(int visibility) {
		footerShown = visibility == View.VISIBLE;
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), footerShown ? footerHeight : 0);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (footerShown) {
			canvas.drawText("努力加载中", getWidth() / 2, getHeight() - footerHeight / 2, paint);
		}
	}
}
