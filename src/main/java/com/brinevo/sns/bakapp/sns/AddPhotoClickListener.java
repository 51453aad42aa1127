/*
 * Opens a two-entry list dialog for adding a picture; the chosen index comes back to
 * activity.handler under code 4, where MessageHandler maps index 0 to takePhoto and 1 to
 * pickPhoto.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

final class AddPhotoClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    AddPhotoClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String takePhotoText = "拍照";
        String localPhotoText = "相册图片";
        String[] menuText = {takePhotoText, localPhotoText};
        DialogHelper.showListDialog(activity, activity.handler, "添加图片", menuText, 4);
    }
}
