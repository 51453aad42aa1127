/*
 * Routes clicks from the about screen's contact views to system intents: each of the two telephone
 * groups opens the dialer with a fixed number, and each of the two site labels opens a fixed web
 * address. An icon and its label share one case, so either view starts the same intent, and
 * unlisted view IDs do nothing.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinevo.sns.bakapp.R;

final class AboutContactClickListener
    implements android.view.View.OnClickListener
{
    final AboutZSBActivity activity;

    AboutContactClickListener(AboutZSBActivity aboutzsbactivity)
    {
        activity = aboutzsbactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent;
        switch(view.getId())
        {
        default:
            break;

        case R.id.telephone_icon_1: 
        case R.id.about_tv_phone: 
            // ACTION_DIAL only fills in the dialer, so the user still confirms the call and no
            // call permission is needed.
            intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:01234567801"));
            activity.startActivity(intent);
            break;

        case R.id.telephone_2: 
        case R.id.telephone_icon_2: 
            intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:01234567803"));
            activity.startActivity(intent);
            break;

        case R.id.me_setting_about_tv_site_www: 
            intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-site.example"));
            activity.startActivity(intent);
            break;

        case R.id.me_setting_about_tv_site_wap: 
            intent = new Intent("android.intent.action.VIEW", Uri.parse("http://m.app-site.example"));
            activity.startActivity(intent);
            break;
        }
    }
}
