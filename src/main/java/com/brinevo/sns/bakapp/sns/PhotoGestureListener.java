/*
 * Turns horizontal flings on the photo viewer into page changes: a swipe left moves to the next
 * photo and a swipe right to the previous one, while every other gesture is left unconsumed.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoGestureListener implements GestureDetector.OnGestureListener {

	final MyPhotosActivity activity;
	
	PhotoGestureListener(MyPhotosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only start and end x are compared: start 400 and end 250 give 150, more than 120, so the
		// next photo shows; a 100-pixel swipe either way returns false. Velocity is not used.
		if (e1.getX() - e2.getX() > 120) {
			MyPhotosActivity.showNextPhoto(activity);
            return true;
        } else if (e1.getX() - e2.getX() < -120) {
        	MyPhotosActivity.showPreviousPhoto(activity);
            return true;
        }
        return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
