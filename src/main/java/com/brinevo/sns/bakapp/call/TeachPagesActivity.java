/*
 * Four-page introduction shown as full-screen drawables in a ViewFlipper, with dot indicators and
 * arrow buttons. Arrow clicks call showPreviousPage and showNextPage, which keep currentPage in
 * step with the flipper and then repaint the dots. Moving forward from the last page ends the
 * activity with RESULT_OK. When the activity is started with the LAUNCH_FROM_STARTUP extra, the
 * back key is swallowed, so the pages cannot be dismissed that way.
 */
package com.brinevo.sns.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brinevo.sns.bakapp.R;

public class TeachPagesActivity extends Activity implements View.OnClickListener {
    /**
     * Sets the page order and count. updateDots handles exactly four pages, so adding a frame also
     * needs another dot and another switch case.
     */
    private static final int[] frameResIds = new int[] {
            R.drawable.teach_frame_1,
            R.drawable.teach_frame_2,
            R.drawable.teach_frame_3,
            R.drawable.teach_frame_4 };

    private ImageView firstDot, secondDot, thirdDot, fourthDot, leftArrow, rightArrow;

    private ViewFlipper flipper;

    /**
     * Zero-based index of the flipper child on screen, from 0 to frameResIds.length - 1.
     */
    private int currentPage;

    private GestureDetector gestureDetector;
    
    /**
     * True only when the launch intent sets LAUNCH_FROM_STARTUP; it changes how the back key
     * behaves.
     */
    private boolean launchFromStartup = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrowLeft:
                showPreviousPage();
                break;
            case R.id.arrowRight:
                showNextPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.teach_layout);

        firstDot = (ImageView) findViewById(R.id.img_idx_first);
        secondDot = (ImageView) findViewById(R.id.img_idx_second);
        thirdDot = (ImageView) findViewById(R.id.img_idx_third);
        fourthDot = (ImageView) findViewById(R.id.img_idx_forth);

        leftArrow = (ImageView) findViewById(R.id.arrowLeft);
        rightArrow = (ImageView) findViewById(R.id.arrowRight);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.flipper);

        currentPage = 0;
        
        Intent it = getIntent();
        if (it != null) {
            launchFromStartup = it.getBooleanExtra("LAUNCH_FROM_STARTUP", false);
        }
        
        // Children are added in array order, so flipper child i shows frameResIds[i].
        for (int i = 0; i < frameResIds.length; i++) {
            View frameView = new View(this);
            frameView.setBackgroundResource(frameResIds[i]);
            flipper.addView(frameView);
        }
        gestureDetector = new GestureDetector(new TeachGestureListener(this));
    }

    final void showPreviousPage() {
        // Does nothing on the first page, so the flipper never wraps backwards.
        if (currentPage > 0) {
            currentPage--;
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            flipper.showPrevious();
            updateDots();
        }
    }

    final void showNextPage() {
        // On the last page (3 of 0..3), a forward move finishes with RESULT_OK instead of wrapping
        // to the first frame.
        if (currentPage < frameResIds.length - 1) {
            currentPage++;
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            flipper.showNext();
            updateDots();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Runs only after a page change, so the starting dot and arrow state comes from the layout.
     */
    private void updateDots() {
        firstDot.setImageResource(R.drawable.black_dot);
        secondDot.setImageResource(R.drawable.black_dot);
        thirdDot.setImageResource(R.drawable.black_dot);
        fourthDot.setImageResource(R.drawable.black_dot);
        switch (currentPage) {
            case 0:
                firstDot.setImageResource(R.drawable.red_dot);
                break;
            case 1:
                secondDot.setImageResource(R.drawable.red_dot);
                break;
            case 2:
                thirdDot.setImageResource(R.drawable.red_dot);
                break;
            case 3:
                fourthDot.setImageResource(R.drawable.red_dot);
                break;
        }
        // Only the left arrow is toggled; the right arrow stays visible because moving past the
        // last page finishes the activity.
        if (currentPage == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (launchFromStartup) {
                // Consumes the back key without finishing, so a startup launch cannot be left with
                // the back key.
                return true;
            } else {
                finish();
            }
        }
        // Every other key returns false without reaching super.onKeyDown, so the default key
        // handling does not run here.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

}
