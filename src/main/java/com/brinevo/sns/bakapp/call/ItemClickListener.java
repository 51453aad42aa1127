/*
 * Returns the tapped grid position to whatever started PersonalPhotoList. The result carries the
 * whole photo list under "List" and the position under "index", so tapping the third cell gives
 * index 2, and then the activity finishes.
 */
package com.brinevo.sns.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalPhotoList activity;
	ItemClickListener(PersonalPhotoList activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int position,
			long arg3) {

		Intent intent = new Intent();

		Bundle mBundle = new Bundle();

		// The list must be Serializable or this cast throws.
		mBundle.putSerializable("List", (Serializable) activity.photos);
		mBundle.putInt("index", position);
		intent.putExtras(mBundle);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();

	}

}
