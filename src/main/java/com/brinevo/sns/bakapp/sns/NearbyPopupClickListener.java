/*
 * Handles the three buttons of a find popup: two of them show a loading dialog and start a
 * background request whose result goes to the NearbyFashionApp handler, and the third finishes the
 * popup.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.FashionRequestTask;
import alvoVan.max.request.NearbyFriendsTask;
import alvoVan.max.project.im.MaxApplication;

final class NearbyPopupClickListener implements View.OnClickListener {

	final NearbyFashionApp app;
	
	NearbyPopupClickListener(NearbyFashionApp app){
		this.app = app;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_popup_nearby:
			{
				app.loadingDialog = DialogHelper.showLoading(app.context, false, app.getResources().getString(R.string.progress_dialog_message));
				// The location text is built as "latitude:<lat>|longitude:<lon>" from the
				// application's stored coordinates and kept on app.text.
				app.text = "latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:" + MaxApplication.getInstance().getLongitude();
				NearbyFriendsTask task = new NearbyFriendsTask(app.handler, "1503", app.text, "28", 1, 10001);
				// Each request runs on its own thread, so the click returns at once while the
				// loading dialog stays up.
				new Thread(task).start();
			}
				break;
			case R.id.find_popup_fashion:
			{
				app.loadingDialog = DialogHelper.showLoading(app.context, false, app.getResources().getString(R.string.progress_dialog_message));
				FashionRequestTask task = new FashionRequestTask(app.handler, "28", 1, 10001);
				new Thread(task).start();
			}
				break;
			case R.id.find_popup_fashion_cancel:
			{
				app.finish();
			}
				break;
		}
	}
}
