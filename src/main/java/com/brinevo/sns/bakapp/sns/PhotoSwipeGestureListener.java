/*
 * Turns horizontal flings into photo navigation on ReviewFriendsPhoto. A fling is consumed only
 * when the finger moved more than 120 pixels along X; every other gesture callback returns false
 * or does nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoSwipeGestureListener implements GestureDetector.OnGestureListener {

    final ReviewFriendsPhoto photo;

    PhotoSwipeGestureListener(ReviewFriendsPhoto photo) {
        this.photo = photo;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float arg2,
            float arg3) {
        boolean flg = false;
        // Start X minus end X above 120 is a right-to-left move: 400 to 250 gives 150 and calls
        // leftSwip. A result below -120 calls rightSwip, and anything in between is ignored.
        if (start.getX() - end.getX() > 120) {
            photo.leftSwip();
            flg = true;
        } else if (start.getX() - end.getX() < -120) {
            photo.rightSwip();
            flg = true;
        }

        return flg;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
