/*
 * Full-screen photo viewer that pages through a list of PhotoItem in a ViewFlipper with swipe
 * gestures and shows "n/total" in the title. onCreate either starts an AccountInfoTask on a
 * background thread, when the extras carry both "accoutid" and "imageUrl", or takes the list and
 * start index from the extras and calls showPhotos. showPhotos puts the chosen photo first and the
 * others after it. showNextPhoto and showPreviousPhoto move position and start an
 * AlbumCommentCountRequest for the shown photo, which reports to handler. The changed flag, set
 * through markChanged, decides whether finishWithResult returns RESULT_OK.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.view.Window;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.services.album.model.PhotoItem;

import java.util.List;

public class MyPhotosActivity extends Activity {
    TextView titleText;
    ViewFlipper flipper;
    private TextView commentText;
    private TextView saveText;
    private TextView reviewText;
    private GestureDetector gestureDetector;
    int position;
    List photos;
    LoadingDialog loadingDialog;
    boolean changed;
    Handler handler = new PhotosHandler(this);

    /**
     * A single PhotoActionListener handles clicks on all three action texts wired in onCreate.
     */
    public MyPhotosActivity() {
        clickListener = new PhotoActionListener(this);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sns_friends_trend_photos);
        titleText = (TextView) findViewById(R.id.friends_photos_title_text);
        findViewById(R.id.friends_photos_title_goback).setOnClickListener(new FinishClickListener(this));
        flipper = (ViewFlipper) findViewById(R.id.head_img);
        commentText = (TextView) findViewById(R.id.comment);
        saveText = (TextView) findViewById(R.id.sava_photo);
        reviewText = (TextView) findViewById(R.id.review_photo);
        commentText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        reviewText.setOnClickListener(clickListener);
        commentText.setText("查看评论");
        saveText.setText("删除图片");
        reviewText.setText("设为头像");
        Bundle bundle = getIntent().getExtras();

        // With both keys present, the photos come from the account task; its request string is
        // "accountid:" followed by the id.
        if (bundle.getString("accoutid") != null && bundle.getString("imageUrl") != null) {
            loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
            (new Thread(new AccountInfoTask(handler, "accountid:" + bundle.getString("accoutid"), 4656))).start();
        } else {
            // Otherwise the caller passes the list under "List" and the selected index under
            // "index".
            photos = (List)bundle.get("List");
            showPhotos(bundle.getInt("index"));
        }
    }

    /**
     * index must be valid in photos, and every photo id must parse as an int because it becomes a
     * view id. position resets to 0 because the chosen photo is always child 0. Example: list
     * A,B,C,D with index 2 gives children C,A,B,D and title "1/4"; one showNext moves to position
     * 1 and shows A.
     */
    final void showPhotos(int index) {
        flipper.removeAllViews();
        position = 0;
        if (photos != null && photos.size() != 0) {
            int count = photos.size();
            titleText.setText((new StringBuilder(String.valueOf(1))).append("/").append(count).toString());
            (new Thread(new AlbumCommentCountRequest(handler, ((PhotoItem)photos.get(index)).id))).start();
            RefreshImageView currentView = new RefreshImageView(this);
            // -1 is MATCH_PARENT for both width and height; only the first view gets explicit
            // layout params.
            currentView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
            currentView.setId(Integer.parseInt(((PhotoItem)photos.get(index)).id));
            PhotoItem  photoItem = (PhotoItem) photos.get(index);
            // Only the chosen photo uses PhotoLoadListener, while the rest use
            // PhotoRefreshListener; the tag keeps the URL, and a view with no URL gets no image
            // request.
            if (photoItem.imageUrl != null && !"".equals(photoItem.imageUrl)) {
                currentView.setTag(((PhotoItem)photos.get(index)).imageUrl);
                PhotoLoadListener mPhotoLoadListener = new PhotoLoadListener(this,currentView);
                VolleyTool.getInstance(getApplicationContext())
                        .getmImageLoader()
                        .get(((PhotoItem)photos.get(index)).imageUrl,mPhotoLoadListener);
            }

            // The selected photo comes first, the others follow in list order.
            flipper.addView(currentView, 0);
            int url_index = 1;
            // The chosen index is skipped so each photo appears once, and url_index is the next
            // free slot after child 0.
            for (int i = 0; i < count; i++) {
                currentView = new RefreshImageView(this);
                currentView.setId(Integer.parseInt(((PhotoItem)photos.get(i)).id));
                if (i != index) {
                    PhotoItem otherItem = (PhotoItem) photos.get(i);
                    if (otherItem.imageUrl != null && !"".equals(otherItem.imageUrl)) {
                        currentView.setTag(((PhotoItem)photos.get(i)).imageUrl);
                        PhotoRefreshListener  mPhotoRefreshListener = new PhotoRefreshListener(this,currentView);
                        VolleyTool.getInstance(getApplicationContext())
                                .getmImageLoader()
                                .get(((PhotoItem)photos.get(i)).imageUrl,mPhotoRefreshListener);

                    }
                    flipper.addView(currentView, url_index++);
                }
            }
        }
        // onTouchEvent uses this detector once showPhotos has run; before that, touches go to super.
        gestureDetector = new GestureDetector(new PhotoGestureListener(this));

    }

    static void showNextPhoto(MyPhotosActivity activity) {
        // Stops at the last child with no wrap-around, so the title never passes count.
        if (activity.position < activity.photos.size() - 1) {
            activity.position++;
            activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
            activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
            activity.flipper.showNext();
            activity.titleText.setText(activity.position + 1 + "/" + activity.photos.size());
            // The comment count is looked up by the flipper child's id, the parsed photo id,
            // because child order differs from list order.
            new Thread(new AlbumCommentCountRequest(activity.handler, "" + activity.flipper.getChildAt(activity.position).getId())).start();
        }
    }

    static void showPreviousPhoto(MyPhotosActivity activity) {
        if (activity.position > 0) {
            activity.position--;
            activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
            activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_out));
            activity.flipper.showPrevious();
            activity.titleText.setText(activity.position + 1 + "/" + activity.photos.size());
            new Thread(new AlbumCommentCountRequest(activity.handler, "" + activity.flipper.getChildAt(activity.position).getId())).start();
        }
    }

    /**
     * Sets changed and always returns true.
     */
    static boolean markChanged(MyPhotosActivity activity) {
        activity.changed = true;
        return true;
    }

    /**
     * With no change, no result is set, so the caller receives the default RESULT_CANCELED.
     */
    static void finishWithResult(MyPhotosActivity activity) {
        if (activity.changed) {
            activity.setResult(RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Only RESULT_OK is handled: request 2 replaces the list and rebuilds the flipper from the
     * returned index, and request 3 re-fetches the comment count of the photo now shown.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:
                if (data != null) {
                    Bundle b = data.getExtras();
                    photos = (List)b.get("List");
                    showPhotos(b.getInt("index"));
                }
                break;
            case 3:

                new Thread(new AlbumCommentCountRequest(handler,(new StringBuilder())
                                    .append(flipper.getChildAt(position).getId())
                                    .toString())
                ).start();

                break;
            default:
                break;
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    private View.OnClickListener clickListener;
}
