package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Album strip that moves one photo at a time: a fling does not scroll on. A tapped photo's
 * position goes to the listener.
 */
public class NoFlingGallery extends Gallery implements AdapterView.OnItemClickListener {

	private IntCallback listener;

	public NoFlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	public final void setOnSlideListener(IntCallback callback) {
		listener = callback;
	}

	public final void setGalleryListener(IntCallback callback) {
		listener = callback;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.accept(position);
		}
	}
}
