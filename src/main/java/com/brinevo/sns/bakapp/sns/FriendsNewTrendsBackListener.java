/*
 * Back click handler that finds the title bar's left icon by id, dims it with setAlpha(100), then
 * finishes the trends activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

final class FriendsNewTrendsBackListener implements View.OnClickListener {
    final FriendsNewTrendsActivity activity;

    FriendsNewTrendsBackListener(FriendsNewTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((ImageView) activity.findViewById(R.id.me_innertitle_ivLeft)).setAlpha(100);
        activity.finish();
    }
}
