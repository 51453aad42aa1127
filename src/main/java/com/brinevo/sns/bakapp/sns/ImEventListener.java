/*
 * Connects the IM client's callback interface to MeActivity by handing the activity and the
 * received int to its static showUnreadCount, whatever the connection state.
 */
package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection states pass their code to the same showUnreadCount call.
 */
final class ImEventListener
    implements CallbackListener
{
    final MeActivity activity;

    ImEventListener(MeActivity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void onConnected(int i)
    {
        MeActivity.showUnreadCount(activity, i);
    }

    @Override
    public final void onConnecting(int i)
    {
        MeActivity.showUnreadCount(activity, i);
    }

    @Override
    public final void onFailed(int i)
    {
        MeActivity.showUnreadCount(activity, i);
    }
}
