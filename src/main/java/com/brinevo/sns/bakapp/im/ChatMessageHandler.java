/*
 * Finishes sending one voice message after its audio upload, on the handler's thread. UploadThread
 * posts 1001 with the uploaded file URL, or 1002 with itself on failure. 1001 sends a JSON chat
 * message carrying the URL to the session's recipient, and 1002 retries the upload until the retry
 * limit is reached. Each outcome updates both the on-screen bubble through ChatMessages and the
 * stored message state in MessageStore, pairing status 0 with state 256 for sent and status 2 with
 * state 16 for failed.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ChatMessageHandler extends Handler {
    
    private Context context;
    
    private VoiceMessage session;
    
    /**
     * Counts retries for this handler instance and is never reset here, so the limit covers every
     * upload reported to this handler.
     */
    private int retryCount;
    
    private MessageStore recordStore;
    
    public ChatMessageHandler(Context context, VoiceMessage session) {
        
        this.context = context;
        this.session = session;
        this.recordStore = new MessageStore(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        
        switch (msg.what) {
        case 1001:
            
            String audioFileUrl = msg.obj.toString();
            if (audioFileUrl != null) {
                
                //hide progress
                session.dismissProgress();
                
                //set sending
                if (session.getMessageView() != null) {
                    ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 1);
                }
                
                // append the domain to the recipient when missing
                String domain = AccountPrefs.getDomain();
                String toJid = session.getText();
                // The recipient is taken from the session text, and the account domain is appended
                // only when that text does not already contain it.
                if (session.getText().indexOf(domain) == -1) {
                    toJid += domain;
                }
                
                alvoVan.max.project.im.service.Message message =
                        new alvoVan.max.project.im.service.Message(toJid);
                
                // msgTxt carries a plain text notice next to the URL in the same JSON body.
                Map<String, Object> body = new HashMap<String, Object>();
                body.put("audioFileUrl", audioFileUrl);
                body.put("msgTxt", "语音消息，请更新版本进行体验");
                
                message.setBody(new JSONObject(body) + "");
                
                try {
                    boolean success = ChatMessages.sendMessage(context, message);
                    if (success) {
                        if (session.getMessageView() != null) {
                            ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 0);
                            // In this branch and every other one, the stored state changes only
                            // when the session still has a message view.
                            recordStore.updateMessageState(session.getText(), session.messageId, 256);
                        }
                    } else {
                        if (session.getMessageView() != null) {
                            ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 2);
                            recordStore.updateMessageState(session.getText(), session.messageId, 16);
                        }
                    }
                    
                    // Logged after either outcome. On RemoteException the failure state is set.
                    AppLog.info("发送语音信息成功："  + audioFileUrl);
                    
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (session.getMessageView() != null) {
                        ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 2);
                        recordStore.updateMessageState(session.getText(), session.messageId, 16);
                    }
                }
            }
            break;
        // The limit check is retryCount <= 3, so a failure is retried while the count is 0 to 3.
        // That allows up to four retries after the first attempt, five uploads in all, before the
        // fifth failure marks the message failed.
        case 1002:
            //upload failed
            if (retryCount <= 3) {
                //retry
                UploadThread uploadThread = (UploadThread) msg.obj;
                File file = uploadThread.getFile();
                String url = uploadThread.getUrl();
                // A finished Thread cannot be started again, so a new UploadThread is built from
                // the failed one's file and URL, and it reports back to this handler.
                new UploadThread(this, file, url, "application/octet-stream").start();
                retryCount++;
            } else {
                //send failed
                if (session.getMessageView() != null) {
                    ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 2);
                    recordStore.updateMessageState(session.getText(), session.messageId, 16);
                }
            }
            break;
        // Dismisses the progress and records the message as sent without sending anything.
        case 1003:
            session.dismissProgress();
            //mark as sent
            if (session.getMessageView() != null) {
                ChatMessages.updateTalkbackStatus(context, session.getMessageView(), 0);
                recordStore.updateMessageState(session.getText(), session.messageId, 256);
            }
            break;
        }
    }
}
