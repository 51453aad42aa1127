/*
 * Builds the home-screen widget's four buttons and binds each one to a pending intent that opens a
 * different activity. onUpdate runs for each widget instance passed in and hands each button's key
 * to createClickIntent, which picks the target activity class and wraps it.
 */
package com.brinevo.sns.bakapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sns.MeActivity;
import com.brinevo.sns.bakapp.sns.MyFriendsActivity;
import com.lordafen.complete.AppWallActivity;

public class BrinevoWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            // Get the layout for the App Widget and attach an on-click listener
            // to each button
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Each call creates its own PendingIntent, and the key strings here must match the
            // ones tested in createClickIntent.
            views.setOnClickPendingIntent(R.id.widget_sns, createClickIntent(context, "WIDGET_SNS"));
            views.setOnClickPendingIntent(R.id.widget_app, createClickIntent(context, "WIDGET_APP"));
            views.setOnClickPendingIntent(R.id.widget_my_friends, createClickIntent(context, "WIDGET_MY_FRIENDS"));
            views.setOnClickPendingIntent(R.id.widget_my_info, createClickIntent(context, "WIDGET_MY_INFO"));
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private static PendingIntent createClickIntent(Context context, String key) {
        // Stays null if the key matches none of the four constants.
        Class clickedCls = null;
        if ("WIDGET_SNS".equals(key)) {
            clickedCls = CitySocialFriendActivity.class;
        } else if ("WIDGET_APP".equals(key)) {
            clickedCls = AppWallActivity.class;
        } else if ("WIDGET_MY_FRIENDS".equals(key)) {
            clickedCls = MyFriendsActivity.class;
        } else if ("WIDGET_MY_INFO".equals(key)) {
            clickedCls = MeActivity.class;
        }
        
        Intent intent = new Intent(context, clickedCls);
        // NEW_TASK is needed because the activity is started from outside an activity context, by
        // the widget host.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code falls in 0..9999: Math.random() returning 0.42317 gives 4231 after the
        // cast truncates.
        int rand = (int) (Math.random() * 10000);
        // With flags 0, a matching PendingIntent that already exists is returned as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, rand, intent, 0);
        return pendingIntent;
    }
}
