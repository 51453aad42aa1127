/*
 * Closes a PreviewDialog on a tap but not on a drag. The image dims while pressed; on release it
 * is restored, and the dialog finishes if at most 10 move events came in between.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PreviewTouchListener implements View.OnTouchListener {
    // Move events seen since the last press; a short tap closes the preview.
    int moveCount;
    final PreviewDialog dialog;

    PreviewTouchListener(PreviewDialog previewDialog) {
        this.dialog = previewDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions, such
        // as cancel, change nothing. Returning true keeps the later events of the gesture coming
        // to this listener.
        switch (motionEvent.getAction()) {
            case 0:
                ((ImageView) view).setAlpha(100);
                this.moveCount = 0;
                break;
            case 1:
                ((ImageView) view).setAlpha(255);
                if (this.moveCount <= 10) {
                    this.dialog.finish();
                    break;
                }
                break;
            case 2:
                this.moveCount++;
                break;
        }
        return true;
    }
}
