/*
 * Forwards every connection callback (connected, connecting and failed) with its int argument to
 * RelationshipActivity.handleConnectionState. Apart from that int, the method gets no sign of
 * which callback fired.
 */
package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * 连接状态监听
 */
final class RelationshipNotifyListener implements CallbackListener
{
	final RelationshipActivity activity;
	
	RelationshipNotifyListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    @Override
    public final void onConnected(int i)
    {
        RelationshipActivity.handleConnectionState(activity, i);
    }

    @Override
    public final void onConnecting(int i)
    {
    	RelationshipActivity.handleConnectionState(activity, i);
    }

    @Override
    public final void onFailed(int i)
    {
    	RelationshipActivity.handleConnectionState(activity, i);
    }
}
