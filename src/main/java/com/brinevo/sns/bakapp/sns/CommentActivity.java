/*
 * Shows one photo and its comment list for an album id taken from the launching intent, with an
 * input box for a new comment. onCreate starts an AlbumRequest on a background thread that reports
 * to a handler built with this activity. Without an id it shows an error dialog instead. The
 * static showComments rebuilds the list from CommentItem lists and loads avatars through Volley's
 * image loader. photoImageMap keeps drawables by url, and pendingImageMap keeps, per url, the icon
 * views waiting on a load in flight, so each url is requested once while loading. onAvatarLoaded
 * hands the result to every waiting view.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.AlbumRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CommentActivity extends Activity {

	LinearLayout commentListFatherLayout, commentListLayout;
	
	Handler handler=new CommentHandler(this);
	LoadingDialog loadingDialog=null;
	RefreshImageView photoImage;
	
	LinearLayout commentsTitleLayout;
	
//	数据结构部份
	HashMap photoImageMap;
	/**
	 * Maps an avatar url to the list of icon views still waiting for it; an entry exists only
	 * while that url's load is in flight.
	 */
	HashMap pendingImageMap;

//	参数部份
	private String photoIndex;
	/**
	 * True hides the comment input; read from the "isFromMe" extra.
	 */
	private Boolean fromMe;
	boolean loaded;

	TextView contentSizeText;
	EditText commentInput;
	private TextView titleText;
	ScrollView scrollView;
	
	String albumId;

	// Hands a loaded avatar to every icon view that was waiting for this url.
	static void onAvatarLoaded(CommentActivity activity, String url, Drawable drawable) {
		// After the views are filled, the list is cleared and the url removed, so a later
		// showComments for the same url starts a new request unless photoImageMap already holds
		// it.
		ArrayList waitingViews = (ArrayList) activity.pendingImageMap.get(url);
		if (waitingViews != null) {
			for (int i = 0; i < waitingViews.size(); i++) {
				((RefreshImageView) waitingViews.get(i)).setDrawable(drawable);
			}
			waitingViews.clear();
			activity.pendingImageMap.remove(url);
		}
	}

	/**
	 * photos must hold at least one item, since its first entry is read without a size check; the
	 * list is emptied before being rebuilt.
	 */
	static void showComments(CommentActivity activity, ArrayList comments, ArrayList photos) {
		activity.commentListLayout.removeAllViews();
		// The main photo is requested only when its url is non-empty and no drawable is shown yet,
		// so a repeat call does not reload it.
		if (((CommentItem) photos.get(0)).photoUrl != null && !"".equals(((CommentItem) photos.get(0)).photoUrl)
				&& activity.photoImage.getDrawable() == null) {
			activity.photoImage.setTag(((CommentItem) photos.get(0)).photoUrl);
			CommentAvatarImageListener photoListener = new CommentAvatarImageListener(activity);
			VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader()
					.get(((CommentItem) photos.get(0)).photoUrl, photoListener);
		}
		// The comments heading appears only when at least one comment exists.
		if (comments.size() > 0) {
			activity.commentsTitleLayout.setVisibility(View.VISIBLE);
		} else {
			activity.commentsTitleLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < comments.size(); i++) {
			CommentItem comment = (CommentItem) comments.get(i);
			LinearLayout listLayout = activity.commentListLayout;
			View itemView = LayoutInflater.from(activity).inflate(R.layout.comments_item, null);
			// The item's tag carries its CommentItem, so the shared long-click listener can reach
			// the comment through the clicked view.
			itemView.setTag(comment);
			itemView.setOnLongClickListener(activity.commentLongClickListener);
			RefreshImageView iconView = new RefreshImageView(activity,
					(RelativeLayout) itemView.findViewById(R.id.comment_icon));
			TextView timeText = (TextView) itemView.findViewById(R.id.comment_time);
			TextView nameText = (TextView) itemView.findViewById(R.id.comment_name);
			TextView contentText = (TextView) itemView.findViewById(R.id.comment_content);
			String time = comment.time;
			// time must be epoch milliseconds as a decimal string, for example "60000" is one
			// minute past the epoch in the device's time zone. A non-numeric value makes
			// Long.parseLong throw NumberFormatException.
			timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time))).toString());
			// Without a nickname the user id is shown instead
			if ("".equals(comment.nickName) && comment.userId != null) {
				comment.nickName = comment.userId;
			}
			nameText.setText(comment.nickName + "：");
			contentText.setText(comment.content);
			// The default image shows until any avatar arrives.
			iconView.setDefaultImage();
			iconView.setTag(comment.userId);
			if (!"".equals(comment.status) && "0".equals(comment.status)) {
				iconView.setDefaultImage();
			}
			// Only other users' icons open a profile on click; comment.userId must be non-null
			// here.
			if (!comment.userId.equals(AccountPrefs.getUserId())) {
				iconView.setOnClickListener(new OpenProfileClickListener(activity));
			}
			String avatarUrl = comment.avatarUrl;
			if (avatarUrl != null && !"".equals(avatarUrl)) {
				// Both maps are created lazily, on the first comment that has an avatar url.
				if (activity.pendingImageMap == null) {
					activity.pendingImageMap = new HashMap<>();
				}
				if (activity.photoImageMap == null) {
					activity.photoImageMap = new HashMap<>();
				}
				// There are three cases. A cached drawable is used at once. If a load is already
				// in flight, the view joins its waiting list. Otherwise a new list is made and one
				// Volley request starts. Three comments by one user with an uncached url give one
				// request and a list of three views.
				if (activity.photoImageMap.containsKey(avatarUrl)) {
					iconView.setDrawable((Drawable) activity.photoImageMap.get(avatarUrl));
				} else if (activity.pendingImageMap.containsKey(avatarUrl)) {
					((ArrayList) activity.pendingImageMap.get(avatarUrl)).add(iconView);
				} else {
					ArrayList waitingViews = new ArrayList<>();
					waitingViews.add(iconView);
					activity.pendingImageMap.put(avatarUrl, waitingViews);
					CommentImageCacheListener avatarListener = new CommentImageCacheListener(activity, avatarUrl);
					VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(avatarUrl, avatarListener);
				}
			}
			listLayout.addView(itemView);
			// The check follows addView, so at i = 300 the 301st item is added before the loop
			// stops; at most 301 comments are shown.
			if (i >= 300) {
				break;
			}
		}
		activity.commentListLayout.postInvalidate();
	}

	/**
	 * The caller decides tooLong; the counter shows the input's character count, so "hello" shows
	 * "5", red when flagged and white otherwise.
	 */
	static void updateContentSize(CommentActivity activity, boolean tooLong) {
		if (tooLong) {
			activity.contentSizeText.setTextColor(Color.RED);
		} else {
			activity.contentSizeText.setTextColor(Color.WHITE);
		}
		activity.contentSizeText.setText("" + activity.commentInput.getText().toString().length());
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.comments);


		photoIndex=getIntent().getStringExtra("photoindex");
		titleText=(TextView)findViewById(R.id.photo_comments_title_text);
		titleText.setText(photoIndex);

		scrollView=(ScrollView)findViewById(R.id.comments_content_scrollview);
		
		RelativeLayout imageLayout=(RelativeLayout)findViewById(R.id.comment_image);
		
        // The photo area is as tall as the display is wide, with 10 px margins above and below.
        LinearLayout.LayoutParams lp=new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,this.getWindowManager().getDefaultDisplay().getWidth());
        lp.setMargins(0, 10, 0, 10);
        imageLayout.setLayoutParams(lp);
        photoImage=new RefreshImageView(this, imageLayout);

		commentsTitleLayout=(LinearLayout)findViewById(R.id.photo_comments_content_commentstitle);
		
		commentListLayout=(LinearLayout)findViewById(R.id.comment_layout);
		commentListFatherLayout=(LinearLayout)findViewById(R.id.comment_layout_father);
		
		findViewById(R.id.photo_comments_title_goback).setOnClickListener(new CommentConfirmListener(this));

		contentSizeText=(TextView)findViewById(R.id.content_size);

		commentInput=(EditText)findViewById(R.id.comment_my_text);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		((Button)findViewById(R.id.comment_button)).setOnClickListener(new CommentSubmitListener(this));
		
		fromMe=false;
		loaded=true;
		albumId=getIntent().getStringExtra("albumid");
		// Overwrites the false default set just above; a missing extra also gives false.
		fromMe=getIntent().getBooleanExtra("isFromMe", false);
		
		if(fromMe){
			findViewById(R.id.comments_llayout_inputcomment).setVisibility(View.GONE);
		}

		// Without an album id no request is made, and the alert's confirm button runs
		// CommentCancelListener.
		if(albumId!=null){
			loadingDialog=DialogHelper.showLoading(this, true, "正在获取数据...");
			new Thread(new AlbumRequest(handler,albumId)).start();
			// The dismiss listener is attached after the thread starts; the dialog was created as
			// cancelable (true).
			loadingDialog.setOnDismissListener(new CommentDismissListener(this));
		}else{
			new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("请求的参数有错误，请稍后重试！")
				.setPositiveButton("确定", new CommentCancelListener(this))
			.show();
		}


	}
	
	/**
	 * One listener instance, created during field initialization, serves every comment item.
	 */
	View.OnLongClickListener commentLongClickListener=new CommentLongClickListener(this);
	
	protected void onDestroy() {
		super.onDestroy();
		// Emptying both maps drops their references to drawables and views when the screen is
		// destroyed.
		if(photoImageMap!=null)photoImageMap.clear();
		if(pendingImageMap!=null)pendingImageMap.clear();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// RESULT_OK with no data is set before super handles the key, which for Back finishes
			// the activity.
			CommentActivity.this.setResult(RESULT_OK, null);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
