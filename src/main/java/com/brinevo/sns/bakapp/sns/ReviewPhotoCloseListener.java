/*
 * Click listener that closes the photo review screen by finishing ReviewFriendsPhoto, whichever
 * view was clicked.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class ReviewPhotoCloseListener implements View.OnClickListener {

    final ReviewFriendsPhoto photo;

    ReviewPhotoCloseListener(ReviewFriendsPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        photo.finish();
    }
}
