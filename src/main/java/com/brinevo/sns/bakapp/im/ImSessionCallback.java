/*
 * When the chat manager reports a new chat, refreshes the service's imListener if one is set. It
 * then stores the chat as imSession, marks it open and attaches imConfig as its message listener.
 */
package com.brinevo.sns.bakapp.im;

import android.os.RemoteException;

import alvoVan.max.project.im.service.aidl.ChatManagerListener;
import alvoVan.max.project.im.service.aidl.IChat;

final class ImSessionCallback extends ChatManagerListener {
	final LoginIMService service;
	private ImSessionCallback(LoginIMService loginIMService) {
		service = loginIMService;
	}

	ImSessionCallback(LoginIMService loginIMService, byte unused) {
		this(loginIMService);
	}

	@Override
	public final void onChatCreated(IChat chat, boolean locally) throws RemoteException {
		if (this.service.imListener != null)
			this.service.imListener.refresh();
		this.service.imSession = chat;
		this.service.imSession.setOpen(true);
		this.service.imSession.addMessageListener(this.service.imConfig);
	}
}
