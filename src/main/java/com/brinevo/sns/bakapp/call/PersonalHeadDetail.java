/*
 * Full-screen viewer that pages through a list of album photos passed in the launch extras, with
 * the chosen photo shown first. loadPictures fills a ViewFlipper with one RefreshImageView per
 * photo and uses each photo's id as the view id. The static paging helpers move currentIndex in
 * step with the flipper and start a background AlbumCommentCountRequest for the photo now shown,
 * reading its id back from the view. Once markResultChanged has been called, closing through the
 * back key or finishWithResult reports RESULT_OK.
 */
package com.brinevo.sns.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinevo.sns.bakapp.R;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.brinevo.sns.bakapp.image.ImageLoader;
import com.brinevo.sns.bakapp.sns.RefreshImageView;
import alvoVan.max.services.album.model.PhotoItem;
import alvoVan.max.request.AlbumCommentCountRequest;

import java.util.HashMap;
import java.util.List;

public class PersonalHeadDetail extends Activity {

    private LinearLayout setLayout, lookInfoLayout, deleteLayout, commentLayout;

    /**
     * Flipper position of the shown photo, not its index in pictures; it is reset to 0 on each
     * loadPictures.
     */
    int currentIndex;

    ViewFlipper flipper;

    private Button showAllButton;

    TextView titleText;

    TextView commentCountText;

    HashMap cache;

    /**
     * PhotoItem list from the "List" extra; its size bounds paging.
     */
    List pictures;

    ProgressBar progressBar;

    ImageCache imageCache;

    private GestureDetector gestureDetector;
    
    /**
     * Set by markResultChanged and decides whether closing reports RESULT_OK.
     */
    boolean resultChanged;

    /**
     * The same listener instance is attached to the show-all button and to all four action
     * layouts.
     */
    private View.OnClickListener clickListener = new DetailClickListener(this);

    /**
     * Created at field initialization, so it exists before loadPictures starts the first count
     * request from onCreate.
     */
    Handler handler = new DetailHandler(this);

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Window features must be requested before setContentView, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_head_detail);

        titleText = (TextView) findViewById(R.id.tl_title);
        findViewById(R.id.tl_back).setOnClickListener(new BackClickListener(this));

        showAllButton = (Button) findViewById(R.id.tl_RightBtn);
        showAllButton.setVisibility(View.VISIBLE);
        showAllButton.setText("查看所有");
        showAllButton.setTextSize(12f);
        showAllButton.setOnClickListener(clickListener);

        progressBar = (ProgressBar) findViewById(R.id.pg_num);

        commentCountText = (TextView) findViewById(R.id.numComment);
        flipper = (ViewFlipper) findViewById(R.id.head_img);

        commentLayout = (LinearLayout) findViewById(R.id.comment);
        deleteLayout = (LinearLayout) findViewById(R.id.delIcon);
        lookInfoLayout = (LinearLayout) findViewById(R.id.lookInfo);
        setLayout = (LinearLayout) findViewById(R.id.setIcon);

        commentLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
        lookInfoLayout.setOnClickListener(clickListener);
        setLayout.setOnClickListener(clickListener);

        // Needs titleText and flipper, so it runs after the views are looked up.
        loadPictures(getIntent().getExtras());

        gestureDetector = new GestureDetector(new DetailGestureListener(this));

        cache = new HashMap();
        resultChanged = false;
    }

    private void loadPictures(Bundle extras) {
        flipper.removeAllViews();
        // Reset so that paging starts at the first flipper child, which is always the selected
        // photo.
        currentIndex = 0;
        if (extras != null) {
            // The bundle must carry a "List" extra; "index" defaults to 0 when absent and must lie
            // within the list.
            pictures = (List) extras.get("List");
            int index = extras.getInt("index");
            int count = pictures.size();
            // The selected photo is placed first, so the counter starts at 1, for example "1/5".
            titleText.setText("1/" + count);
            new Thread(new AlbumCommentCountRequest(handler, ((PhotoItem) pictures.get(index)).id))
                    .start();
            RefreshImageView ribv = new RefreshImageView(this);
            ribv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT));
            // View ids are parsed from PhotoItem.id, so every id must be a decimal int string or
            // this throws NumberFormatException.
            ribv.setId(Integer.parseInt(((PhotoItem) pictures.get(index)).id));
            // An image is requested only for a non-empty URL; otherwise the view is added with no
            // tag and no load.
            if (((PhotoItem) pictures.get(index)).imageUrl != null
                    && !"".equals(((PhotoItem) pictures.get(index)).imageUrl)) {
                ribv.setTag(((PhotoItem) pictures.get(index)).imageUrl);
                ImageLoader.getInstance().load(
                        ((PhotoItem) pictures.get(index)).imageUrl,
                        getWindowManager().getDefaultDisplay().getWidth(),
                        new PictureLoadCallback(this));
            }
            flipper.addView(ribv, 0);
            // The selected picture is already at position 0; the rest follow in list order
            for (int childIndex = 0, i = 1; childIndex < count;) {
                RefreshImageView _ribv = new RefreshImageView(this);
                _ribv.setId(Integer.parseInt(((PhotoItem) pictures.get(childIndex)).id));
                // Skips the selected photo, which is already at position 0; i advances only when a
                // view is added. With four photos and index 2, the flipper order becomes photos 2,
                // 0, 1, 3.
                if (childIndex != index) {
                    if (((PhotoItem) pictures.get(childIndex)).imageUrl != null
                            && !"".equals(((PhotoItem) pictures.get(childIndex)).imageUrl)) {
                        _ribv.setTag(((PhotoItem) pictures.get(childIndex)).imageUrl);
                        ImageLoader.getInstance().load(
                                ((PhotoItem) pictures.get(childIndex)).imageUrl,
                                getWindowManager().getDefaultDisplay().getWidth(),
                                new PictureLoadCallback(this)
                        );
                    }
                    flipper.addView(_ribv, i++);
                }
				childIndex++;
            }
        }
    }

    static void finishWithResult(PersonalHeadDetail detail) {
        // Without this, the activity finishes with the default result, RESULT_CANCELED.
        if (detail.resultChanged) {
            detail.setResult(RESULT_OK);
        }
        detail.finish();
    }

    static void showNextPicture(PersonalHeadDetail detail) {
        // Stops at the last flipper child instead of letting showNext wrap around; with 3 photos,
        // currentIndex stays at 2.
        if (detail.currentIndex < detail.pictures.size() - 1) {
            detail.currentIndex++;
            detail.flipper.setInAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_left_in));
            detail.flipper.setOutAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_left_out));
            detail.flipper.showNext();
            // The title is 1-based: moving from position 0 to 1 shows "2/3".
            detail.titleText.setText((detail.currentIndex + 1) + "/" + detail.pictures.size());
            detail.progressBar.setVisibility(View.VISIBLE);
            // The photo id is read back from the view id set in loadPictures, so it follows
            // flipper order rather than list order.
            new Thread(new AlbumCommentCountRequest(detail.handler,
                    "" + detail.flipper.getChildAt(detail.currentIndex).getId())).start();
        }
    }

    static void showPreviousPicture(PersonalHeadDetail detail) {
        // Stops at position 0 so that showPrevious does not wrap to the last child.
        if (detail.currentIndex > 0) {
            detail.currentIndex--;
            detail.flipper.setInAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_right_in));
            detail.flipper.setOutAnimation(AnimationUtils.loadAnimation(detail, R.anim.push_right_out));
            detail.flipper.showPrevious();
            detail.titleText.setText((detail.currentIndex + 1) + "/" + detail.pictures.size());
            detail.progressBar.setVisibility(View.VISIBLE);
            new Thread(new AlbumCommentCountRequest(detail.handler,
                    "" + detail.flipper.getChildAt(detail.currentIndex).getId())).start();
        }
    }

    static boolean markResultChanged(PersonalHeadDetail detail) {
        detail.resultChanged = true;
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same effect as finishWithResult: RESULT_OK is set only when something changed, and the
        // key is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(resultChanged) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the gesture detector, and its return value is
        // reported as whether the event was handled.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 2:
            if (data != null) {
                // Rebuilds the flipper from the returned extras, which also resets currentIndex
                // and the title to the first photo.
                loadPictures(data.getExtras());
            }
            break;

        case 3:
            // Refetches the comment count of the picture at the current flipper position.
            progressBar.setVisibility(View.VISIBLE);
            new Thread(new AlbumCommentCountRequest(handler, flipper.getChildAt(currentIndex).getId() + ""))
                    .start();
            break;
        }

    }

}
