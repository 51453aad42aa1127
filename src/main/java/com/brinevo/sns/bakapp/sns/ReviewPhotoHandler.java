/*
 * Message handler for ReviewFriendsPhoto that receives image callbacks and background task
 * results, keyed by msg.what. Code 1 redraws the view carried in obj. Codes 6432, 4656 and 6304
 * first dismiss the loading dialog if it is showing, then read the task in obj. Code 4656 loads
 * the account's photos and opens the one matching the launching intent's imageUrl. Code 6304
 * finishes the CodeRequest started by the save button.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.CodeRequest;
import alvoVan.max.api.request.template.PhotoSaveTask;
import alvoVan.max.services.album.model.PhotoItem;

final class ReviewPhotoHandler extends Handler {

    final ReviewFriendsPhoto photo;

    ReviewPhotoHandler(ReviewFriendsPhoto photo) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // this must be created on a thread that has one, such as the UI thread.
        super();
        this.photo = photo;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i;
        switch (msg.what) {

            case 1:
                View v = (View) msg.obj;
                // postInvalidate may be called from any thread and only schedules a redraw.
                v.postInvalidate();
                break;

            case 6432:
                AlbumCommentCountRequest acch = (AlbumCommentCountRequest) msg.obj;
                // Dismissing can throw if the window is already gone; both exception types are
                // caught and printed so the result is still processed.
                if (photo.loadingDialog != null) {
                    try {
                        if (photo.loadingDialog.isShowing()) {
                            photo.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException bte) {
                        bte.printStackTrace();
                    }
                }
                acch.isSuccess();
                break;

            case 4656:
                if (photo.loadingDialog != null) {
                    try {
                        if (photo.loadingDialog.isShowing()) {
                            photo.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException bte) {
                        bte.printStackTrace();
                    }
                }
                int imgindex = 0;
                AccountInfoTask task = (AccountInfoTask) msg.obj;
                if (task.isSuccess() && task != null) {
                    photo.photos = task.getPhotos();
                    // The launching intent must carry an "imageUrl" extra.
                    String imageUrl = photo.getIntent().getExtras().getString("imageUrl");
                    // The last photo whose URL is a prefix of imageUrl wins, and with no match
                    // index 0 is shown. For example, URLs "a", "b", "a" and imageUrl "a_big"
                    // select index 2.
                    for (i = 0; i < photo.photos.size(); i++) {
                        String u = ((PhotoItem) photo.photos.get(i)).url;
                        if (imageUrl.startsWith(u)) {
                            imgindex = i;
                        }
                    }
                    photo.showPhoto(imgindex);
                }
                break;
            case 6304:
                if (photo.loadingDialog != null) {
                    try {
                        if (photo.loadingDialog.isShowing()) {
                            photo.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException bte) {
                        bte.printStackTrace();
                    }
                }
                CodeRequest newtask = (CodeRequest) msg.obj;
                if (newtask.isSuccess()) {
                    // A successful request without a template leads to nothing further.
                    if (newtask.getTemplate() != null) {
                        // A template of kind 19 is cast to PhotoSaveTask and saves the current
                        // image url. Every other template is shown on this activity.
                        if(newtask.getTemplate().viewType == 19){
                            ((PhotoSaveTask) newtask.getTemplate()).savePhoto(photo,
                                    photo.imageUrl);
                        }else{
                            newtask.getTemplate().show(photo);
                        }
                    }
                } else {
                    // On failure, the request's error message is shown in a dialog through
                    // DialogHelper.
                    DialogHelper.showDialog(photo, null, null,
                            newtask.getErrorMessage(), null, null, -2, -1, null);
                }
                break;
        }
    }
}
