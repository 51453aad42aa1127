package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.AlbumRequest;
import alvoVan.max.request.CommentPostTask;
import alvoVan.max.request.CommentRequest;

/**
 * 评论页的数据流：照片与评论（6448）、发表评论（6480）、删除评论（6464）、长按选项（2）
 */
final class CommentHandler extends Handler {

	final CommentActivity activity;

	CommentHandler(CommentActivity activity) {
		this.activity = activity;
	}

	private void dismissLoading() {
		// 先清除加载标志，关闭对话框时不退出页面
		activity.loaded = false;
		if (activity.loadingDialog != null) {
			try {
				if (activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	private void reload() {
		activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在获取数据...");
		new Thread(new AlbumRequest(this, activity.albumId)).start();
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6448:
			dismissLoading();
			AlbumRequest albumRequest = (AlbumRequest) msg.obj;
			if (albumRequest.isSuccess() && albumRequest.getAlbums().size() > 0) {
				CommentActivity.showComments(activity, albumRequest.getComments(), albumRequest.getAlbums());
			} else {
				new AlertDialog.Builder(activity).setTitle("温馨提示")
						.setMessage(albumRequest.isSuccess() ? "该图片已被删除！" : albumRequest.getErrorMessage(albumRequest.getErrorCode()))
						.setPositiveButton("重试", new LoadDataOnClickListener(this))
						.setNegativeButton("取消", new FinishOnClickListener(this)).show();
			}
			break;
		case 6480:
			dismissLoading();
			CommentPostTask postTask = (CommentPostTask) msg.obj;
			if (postTask.isSuccess()) {
				activity.commentInput.setText("");
				reload();
			} else {
				new ToastMessage(activity, postTask.getErrorMessage(postTask.getErrorCode()));
			}
			break;
		case 6464:
			dismissLoading();
			CommentRequest commentRequest = (CommentRequest) msg.obj;
			if (commentRequest.isSuccess()) {
				reload();
			} else {
				new ToastMessage(activity, commentRequest.getErrorMessage(commentRequest.getErrorCode()));
			}
			break;
		case 2:
			CommentItem comment = (CommentItem) msg.obj;
			String cmd = msg.getData().getString("cmd");
			if ("查看资料".equals(cmd)) {
				Bundle bundle = new Bundle();
				bundle.putString("accountid", comment.userId);
				ActivityLauncher.launch(activity, PersonalInfoDetailActivity.class, bundle);
			} else if ("复制评论".equals(cmd)) {
				((ClipboardManager) activity.getSystemService(CommentActivity.CLIPBOARD_SERVICE)).setText(comment.content);
				new ToastMessage(activity, "评论已复制");
			} else if ("删除评论".equals(cmd)) {
				activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在删除评论...");
				new Thread(new CommentRequest(this, comment.commentId)).start();
			}
			break;
		case 1:
			((View) msg.obj).postInvalidate();
			break;
		default:
			break;
		}
	}
}
