package com.brinevo.sns.bakapp.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * 拍照或从相册选图，选好的图片数据（byte[]）以what 0xFFFF发给handler
 */
public final class ActivityResultHelper {
	static final int TAKE_PHOTO = 301;
	static final int PICK_PHOTO = 302;
	private final Activity activity;
	private final Handler handler;
	private final File photoFile = new File(Environment.getExternalStorageDirectory(), "qiaoyu_photo.jpg");

	public ActivityResultHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, TAKE_PHOTO);
	}

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PICK_PHOTO);
	}

	/**
	 * 页面的onActivityResult（RESULT_OK）交给这里，不是本类的请求码不处理
	 */
	public void handleResult(int requestCode, Intent data) {
		try {
			InputStream in;
			if (requestCode == TAKE_PHOTO) {
				in = new FileInputStream(photoFile);
			} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
				in = activity.getContentResolver().openInputStream(data.getData());
			} else {
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			handler.obtainMessage(0xFFFF, out.toByteArray()).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
