/*
 * Restores the network setup after an APN change: revertApn selects cmnet through ApnUtil, turns
 * wifi back on if the recorded original connection was wifi, then deletes the carrier row whose id
 * was saved. PREFER_APN_URI and APN_URI address the telephony carriers provider, and the delete
 * runs on APN_URI.
 */
package com.brinevo.sns.bakapp.account;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.util.ApnUtil;

public final class ApnRestorer
{
    public static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    public static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    private Context context;
    private String originalApn;
    /**
     * -1 means no row was saved, so revertApn skips the delete.
     */
    private int savedApnId = -1;
    private String apnType;


    public final String getApnType()
    {
        return apnType;
    }

    // Switches back to cmnet, turns wifi on again if it was the original connection and deletes the saved APN entry
    public final void revertApn()
    {
        ContentResolver contentresolver = context.getContentResolver();
        ApnUtil.switchApn(contentresolver, "cmnet");
        AppLog.info((new StringBuilder("revertAPN, orginal is: ")).append(originalApn).toString());
        if(originalApn != null && !originalApn.equals("cmwap") && "wifi".equals(originalApn))
        {
            WifiManager wifimanager = (WifiManager)context.getSystemService("wifi");
            // States 2 and 3 are WIFI_STATE_ENABLING and WIFI_STATE_ENABLED; any other state,
            // including off or unknown, gets setWifiEnabled(true).
            switch(wifimanager.getWifiState())
            {
            default:
                wifimanager.setWifiEnabled(true);
                break;

            case 3:
            case 2:
                break;
            }
        }
        try
        {
            if(savedApnId != -1)
            {
                StringBuilder stringbuilder = (new StringBuilder("_id = ")).append(savedApnId);
                // The where clause is built from the saved id, e.g. "_id = 42" for id 42; a
                // failure is only printed, so revertApn still returns normally.
                context.getContentResolver().delete(APN_URI, stringbuilder.toString(), null);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
