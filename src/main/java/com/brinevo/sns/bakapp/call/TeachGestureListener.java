package com.brinevo.sns.bakapp.call;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal flings of more than 120 px into guide page changes.
 */
final class TeachGestureListener implements GestureDetector.OnGestureListener {

	final TeachPagesActivity activity;

	TeachGestureListener(TeachPagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getX() - e2.getX() > 120) {
			activity.showNextPage();
			return true;
		} else if (e1.getX() - e2.getX() < -120) {
			activity.showPreviousPage();
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
