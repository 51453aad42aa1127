/*
 * Turns IM roster callbacks into main-handler messages, one per jid. A presence change sends 10012
 * with the jid. Each updated entry sends 10008 with the jid string. Each deleted entry sends 10010
 * with an Intent whose jid extra holds it, the same shape the 10006 case reads. Added entries are
 * only logged.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.project.im.service.PresenceAdapter;
import alvoVan.max.project.im.service.aidl.RosterListener;

import java.util.Iterator;
import java.util.List;

final class PresenceListener extends RosterListener {
	final LoginIMService service;

	private PresenceListener(LoginIMService loginIMService) {
		this.service = loginIMService;
	}

	PresenceListener(LoginIMService loginIMService, byte unused) {
		this(loginIMService);
	}

	@Override
	public final void onPresenceChanged(PresenceAdapter presenceAdapter) {
		AppLog.info("***********onPresenceChanged");
		Message message = new Message();
		message.obj = presenceAdapter.getJid();
		message.what = 10012;
		this.service.mainHandler.sendMessage(message);
	}

	@Override
	public final void onEntriesAdded(List list) {
		AppLog.info("***********onEntriesAdded");
	}

	
	@Override
	public final void onEntriesUpdated(List list) {
		AppLog.info("***********onEntriesUpdated");
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			// Each list element is cast to String, so the list must hold jid strings.
			String jid = (String) iterator.next();
			Message message = new Message();
			message.obj = jid;
			message.what = 10008;
			this.service.mainHandler.sendMessage(message);
		}
	}

	
	@Override
	public final void onEntriesDeleted(List list) {
		AppLog.info("***********onEntriesDeleted");
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String jid = (String) iterator.next();
			Message message = new Message();
			// Deleted jids travel inside an Intent, unlike updates, so handlers read them with
			// getStringExtra("jid").
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("jid", jid);
			intent.putExtras(bundle);
			message.obj = intent;
			message.what = 10010;
			this.service.mainHandler.sendMessage(message);
		}
	}
}
