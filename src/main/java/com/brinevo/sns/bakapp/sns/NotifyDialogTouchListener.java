/*
 * Makes the touched ImageView act as a close button that tells a tap from a drag. DOWN dims the
 * image and resets the move counter, MOVE counts events, and UP restores the alpha.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class NotifyDialogTouchListener implements View.OnTouchListener {

	int moveCount;
	final NotifyDialog dialog;

	NotifyDialogTouchListener(NotifyDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {

		switch (motionEvent.getAction()) {
		default:
			break;
		case 0: // DOWN
			((ImageView) view).setAlpha(100);
			moveCount = 0;
			break;
		case 2: // MOVE
			moveCount++;
			break;
		case 1: // UP
			((ImageView) view).setAlpha(255);
			// The dialog closes only if the gesture had at most 10 MOVE events, so 11 or more
			// count as a drag. Returning true consumes every event.
			if (moveCount <= 10)
				dialog.finish();
		}

		return true;
	}

}
