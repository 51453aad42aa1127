/*
 * Third and last step of profile completion: the user picks or takes an avatar photo, then submits
 * the collected profile as one string of "key:value" pairs joined by "|". onCreate reads a
 * serialized PersonalInfo from the intent extras and starts an account info fetch on a background
 * thread. That fetch, the image picker, the avatar polling task and the profile submit all report
 * to the one Handler field. handleAvatarList sets hasAvatar once a default photo exists, and the
 * OK button submits only after that has happened.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.ZodiacHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityResultHelper;

import alvoVan.max.request.ProfileResponse;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.services.album.model.PhotoItem;
import alvoVan.max.services.task.PollingTask;

import java.util.List;

public class MeFullfill3Activity extends Activity implements View.OnClickListener{

	/**
	 * Profile gathered by the earlier steps, read from the "personal" extra; every field of the
	 * submit string comes from it.
	 */
	PersonalInfo personal;
	private Button prevButton;
	private Button okButton;
	private Button photoButton;
	private Button chooseButton;
	LoadingDialog progressDialog;
	private TextView rightTitle;
	ImageView defaultImage;
	/**
	 * Set false in onCreate and set true only by handleAvatarList; onClick checks it before
	 * submitting.
	 */
	Boolean hasAvatar;
	Boolean pending;
	private ActivityResultHelper imagePicker;
	private ZodiacHelper helper;
	/**
	 * Shared callback target: AccountInfoTask, the image picker, PollingTask and ProfileResponse
	 * are all given this same handler.
	 */
	Handler handler = new AvatarUploadHandler(this);
	
	Drawable placeholderDrawable;
	Drawable avatarDrawable;
	
	int page=1;
	
	// Loads the last photo marked as default, if any
	protected final void handleAvatarList(List list) {
		PhotoItem defaultItem = null;
		for(Object o:list){
			PhotoItem photo = (PhotoItem)o;
			if(photo.isDefault)
				defaultItem = photo;
		}
		if(null!= defaultItem){
            hasAvatar = true;
            PollingTask polling = new PollingTask();
            polling.init(handler, defaultItem.headUrl,0);
            // Polling runs on its own thread and reports only through the shared handler, never by
            // touching views directly.
            final Thread thread = new Thread(polling);
            thread.start();
			}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Only successful results reach the picker; a cancelled pick or capture is ignored.
		if(resultCode==RESULT_OK){
		imagePicker.handleResult(requestCode, data);
		}
	}
	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_fillfull_3);
        hasAvatar = false;
        Bundle extras = this.getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with a bundle holding "personal".
		personal =  (PersonalInfo) extras.getSerializable("personal");
		helper = new ZodiacHelper(this);
		imagePicker = new ActivityResultHelper(this, handler);
        
        // The account fetch starts as soon as the screen opens, with no loading dialog shown.
        final Thread accountInfo = new Thread(new AccountInfoTask(handler,  "accountid:" + AccountPrefs.getAccountId()));
        accountInfo.start();
        TextView title = (TextView)this.findViewById(R.id.me_fillfull_title_tv_titleName);
        rightTitle = (TextView)this.findViewById(R.id.me_fillful_title_tv_right);
		title.setText("设置头像");
		prevButton = (Button)this.findViewById(R.id.fullfull3_cancel_btn);
		okButton = (Button)this.findViewById(R.id.fillful3_ok_btn);
		okButton.setOnClickListener(new AvatarFinishClickListener(this));
		photoButton = (Button)this.findViewById(R.id.me_fillfull3_photo_btn);
		chooseButton = (Button)this.findViewById(R.id.me_fillfull3_choose_btn);
		defaultImage = (ImageView)this.findViewById(R.id.me_fillfull3_default_img);
		
		rightTitle.setText("3/3");
		prevButton.setText("上一步");
		okButton.setText("完成");
		prevButton.setOnClickListener(this);
		// A View keeps only one click listener, so this replaces the AvatarFinishClickListener set
		// above and OK clicks reach onClick.
		okButton.setOnClickListener(this);
		chooseButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.me_fillfull3_choose_btn:
			if (imagePicker != null) {
				// Both picking and taking a photo require mounted external storage; otherwise only
				// a toast is created.
				if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	                try {
	                    imagePicker.pickPhoto();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    final ToastMessage toast = new ToastMessage(this, "设置头像失败，请重试");
	                }

	            } else {
	                final ToastMessage toast = new ToastMessage(this, "请插入SD卡！");
	            }
			}
			break;
		case  R.id.me_fillfull3_photo_btn:
			if (imagePicker != null) {
				if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	                try {
	                    imagePicker.takePhoto();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    final ToastMessage toast = new ToastMessage(this, "设置头像失败，请重试");
	                }

	            } else {
	                final ToastMessage toast = new ToastMessage(this, "请插入SD卡！");
	            }
			}
			break;
		case R.id.fullfull3_cancel_btn:
			finish();
			break;
		case R.id.fillful3_ok_btn:
			// hasAvatar becomes true only after handleAvatarList finds a default photo, so the
			// account fetch must have returned first.
			if(hasAvatar)
			{
				final StringBuilder params = new StringBuilder();
				// Produces text such as "nickname:Ann|role:1|birthday:...". Values are appended
				// unescaped, so a "|" or ":" inside a value is kept as is, and a null field is
				// written as the text null. The signature value is derived from the interest age
				// range, role and event.
				params.append("nickname:").append(personal.nickname)
						.append("|role:").append(personal.gender).append("|birthday:").append(personal.birthday).append("|city:").append(personal.city)
						.append("|province:").append(personal.province)
						.append("|height:").append(personal.height).append("|hobby:").append(personal.hobby).append("|intro:").append(personal.intro)
					.append("|interrole:").append(personal.interRole).append("|interbage:").append(personal.interBeginAge).append("|intereage:").append(personal.interEndAge)
					.append("|interevent:").append(personal.interEvent)
					.append("|phone:").append(personal.phone).append("|email:").append(personal.email)
					.append("|signature:").append(DescriptionFormatter.formatDescription(personal.interBeginAge, personal.interEndAge, personal.interRole, personal.interEvent));
				
				final String profileInfo = params.toString();
			    // The dialog is stored in a field so it can be dismissed after the submit thread
			    // reports back.
			    this.progressDialog = DialogHelper.showLoading(this, true, "正在提交数据...");
			    final Thread thread = new Thread(new ProfileResponse(this.handler, profileInfo));
				thread.start();
			}
			else
			{
				// Without an avatar nothing is sent; the user only gets a toast.
				final ToastMessage toast = new ToastMessage(this, "您还没有上传头像,信息设置完整方可领取赠送金！");
			}
			break;
		}
	}
	
}
