/*
 * Share button in MeActivity's share dialog that dims shareQqIcon to alpha 100, closes the share
 * dialog, then starts the share through shareToQq.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class ShareQqClickListener
    implements View.OnClickListener
{
    final MeActivity activity;

    ShareQqClickListener(MeActivity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.shareQqIcon.setAlpha(100);
        activity.shareDialog.dismiss();
        activity.shareToQq();
    }
}
