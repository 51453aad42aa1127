package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.services.album.model.PhotoItem;

import java.util.List;

/**
 * 查看好友的照片：左右滑动切换，评论、保存图片、查看相册
 */
public class ReviewFriendsPhoto extends Activity {

	List photos;
	ViewFlipper photoGrid;
	int selectedIndex;
	LoadingDialog loadingDialog;
	Handler handler = new ReviewPhotoHandler(this);
	String imageUrl;
	TextView indexText;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sns_friends_trend_photos);
		indexText = (TextView) findViewById(R.id.friends_photos_title_text);
		findViewById(R.id.friends_photos_title_goback).setOnClickListener(new ReviewPhotoCloseListener(this));
		photoGrid = (ViewFlipper) findViewById(R.id.head_img);
		View.OnClickListener actionListener = new ReviewPhotoActionListener(this);
		TextView commentText = (TextView) findViewById(R.id.comment);
		TextView saveText = (TextView) findViewById(R.id.sava_photo);
		TextView reviewText = (TextView) findViewById(R.id.review_photo);
		commentText.setText("查看评论");
		saveText.setText("保存图片");
		reviewText.setText("查看相册");
		commentText.setOnClickListener(actionListener);
		saveText.setOnClickListener(actionListener);
		reviewText.setOnClickListener(actionListener);
		gestureDetector = new GestureDetector(this, new PhotoSwipeGestureListener(this));

		Bundle bundle = getIntent().getExtras();
		if (bundle.getString("accoutid") != null && bundle.getString("imageUrl") != null) {
			loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
			new Thread(new AccountInfoTask(handler, "accountid:" + bundle.getString("accoutid"), 4656)).start();
		} else {
			photos = (List) bundle.get("List");
			showPhoto(bundle.getInt("index"));
		}
	}

	/**
	 * 每张照片一个视图，视图的 id 是照片的相册编号
	 */
	final void showPhoto(int index) {
		photoGrid.removeAllViews();
		if (photos == null || photos.size() == 0)
			return;
		for (int i = 0; i < photos.size(); i++) {
			PhotoItem item = (PhotoItem) photos.get(i);
			RefreshImageView view = new RefreshImageView(this);
			view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
			view.setId(Integer.parseInt(item.albumId));
			if (item.imageUrl != null && !"".equals(item.imageUrl)) {
				view.setTag(item.imageUrl);
				ReviewPhotoBitmapListener listener = new ReviewPhotoBitmapListener(this, view);
				VolleyTool.getInstance(getApplicationContext()).getmImageLoader().get(item.imageUrl, listener);
			}
			photoGrid.addView(view);
		}
		selectedIndex = index;
		photoGrid.setDisplayedChild(index);
		showSelected();
	}

	private void showSelected() {
		imageUrl = ((PhotoItem) photos.get(selectedIndex)).imageUrl;
		indexText.setText((selectedIndex + 1) + "/" + photos.size());
		new Thread(new AlbumCommentCountRequest(handler, "" + photoGrid.getChildAt(selectedIndex).getId())).start();
	}

	final void leftSwip() {
		if (photos != null && selectedIndex < photos.size() - 1) {
			selectedIndex++;
			photoGrid.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			photoGrid.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			photoGrid.showNext();
			showSelected();
		}
	}

	final void rightSwip() {
		if (photos != null && selectedIndex > 0) {
			selectedIndex--;
			photoGrid.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			photoGrid.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			photoGrid.showPrevious();
			showSelected();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 2 && data != null) {
			photos = (List) data.getExtras().get("List");
			showPhoto(data.getExtras().getInt("index"));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
