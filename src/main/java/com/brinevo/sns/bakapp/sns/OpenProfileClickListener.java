/*
 * Opens PersonalInfoDetailActivity for the account whose id is stored in the clicked view's tag.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class OpenProfileClickListener implements View.OnClickListener {

    final CommentActivity activity;

    OpenProfileClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        Bundle data = new Bundle();
        // The tag must be non-null; its toString() value is passed on under the key "accountid".
        data.putString("accountid", v.getTag().toString());
        ActivityLauncher.launch(activity, PersonalInfoDetailActivity.class, data);
    }
}
