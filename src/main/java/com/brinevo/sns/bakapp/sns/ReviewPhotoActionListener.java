/*
 * Dispatches the three action buttons on the photo review screen by view id. Browse passes the
 * photo list to PersonalPhotoList with request code 2. Save works only with external storage
 * mounted: it shows a loading dialog, runs a CodeRequest on a new thread that reports to
 * photo.handler, and records the image URL as the download URL. Comment opens CommentActivity with
 * request code 3.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.call.PersonalPhotoList;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.api.request.CodeRequest;

import alvoVan.max.project.im.MaxApplication;

import java.io.Serializable;

final class ReviewPhotoActionListener implements View.OnClickListener {

    final ReviewFriendsPhoto photo;

    ReviewPhotoActionListener(ReviewFriendsPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // 浏览
        case R.id.review_photo:
            Intent i1 = new Intent();
            Bundle b1 = new Bundle();
            b1.putSerializable("List", (Serializable) photo.photos);
            i1.putExtras(b1);
            i1.setClass(photo, PersonalPhotoList.class);
            photo.startActivityForResult(i1, 2);
            break;
        // 保存到手机
        case R.id.sava_photo:
            String sddir = Environment.getExternalStorageState();
            if (sddir.equals(Environment.MEDIA_MOUNTED)) {
                photo.loadingDialog = DialogHelper.showLoading(photo, false,
                        "正在获取中...");
                // selectedIndex must name an existing child of photoGrid; that child's view id
                // serves as the album id, sent as "albumid:<id>".
                String albumid = "albumid:" + photo.photoGrid.getChildAt(photo.selectedIndex).getId();
                Thread statsTask = new Thread(new CodeRequest(photo.handler, albumid));
                statsTask.start();
                // ReviewPhotoHandler's 6304 case finishes the save, handing photo.imageUrl to the
                // returned template.
                MaxApplication.getInstance().setDownloadUrl(photo.imageUrl);
            } else {
                new ToastMessage(photo, "请插入SD卡");
            }
            break;
        // 查看评论
        case R.id.comment:
            Intent intent = new Intent(photo, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("albumid", "" + photo.photoGrid.getChildAt(photo.selectedIndex).getId());
            // The index label's current text is forwarded unchanged as the photo index.
            bundle.putString("photoindex", photo.indexText.getText().toString());
            intent.putExtras(bundle);
            photo.startActivityForResult(intent, 3);
            break;
        default:
            break;
        }
    }
}
