package com.brinevo.sns.bakapp.call;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final PersonalPhotoList activity;
	
	BackClickListener(PersonalPhotoList activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
