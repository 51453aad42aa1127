/*
 * Handles messages posted to the chat screen. An account-info result triggers a notification and a
 * jid broadcast for the pending outgoing message. Message-menu commands carried in the Bundle's
 * "cmd" copy, confirm deletion of or resend a chat message, and a delete message removes one.
 * Every branch works through state on the shared ChatActivity: the pending messages,
 * accountInfoState, the message store and viewsByMessageId, the map of row views keyed by message
 * id.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.util.HashMap;
import java.util.Map;

import alvoVan.max.api.request.AccountInfoTask;

import org.json.JSONObject;

final class MessageMenuHandler extends Handler {
	MessageMenuHandler(ChatActivity activity) {
		this.activity=activity;
	}
	final ChatActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4640:  //账户信息返回后，按待发送类型推送通知
			AccountInfoTask task=(AccountInfoTask) msg.obj;
			// A failed task gets no notification and no broadcast.
			if(task.isSuccess()){
				// Price defaults to "1" and is replaced only when the result carries a non-null
				// price.
				String price="1";
				if(task.getResult().price==null){	
				}else{
					price=task.getResult().price;
				}
						// accountInfoState picks which pending message to announce: 1 text, 2
						// audio, 3 wink, 5 image with its thumbnail URL appended to the text.
						// State 4 instead stores the price on the app and sends the pending image.
						switch (activity.accountInfoState) {
						case 1:
							String ids=AccountIdEncoder.getDisplayName(activity.messageStore,activity.textMessage.getText());
							AccountIdEncoder.showMessageNotification(activity,activity.textMessage.getText(),activity.textMessage.getContent(), activity.textMessage.getUri(),ids,price);
							activity.sendJidBroadcast(activity.textMessage.getText());
							break;
						case 2:
							String ids2=AccountIdEncoder.getDisplayName(activity.messageStore,activity.audioMessage.getText());
							AccountIdEncoder.showMessageNotification(activity,activity.audioMessage.getText(), "语音消息", activity.audioMessage.getUri(),ids2,price);
							activity.sendJidBroadcast(activity.audioMessage.getText());
							break;
						case 3:
							String ids3=AccountIdEncoder.getDisplayName(activity.messageStore,activity.winkMessage.getText());
							AccountIdEncoder.showMessageNotification(activity,activity.winkMessage.getText(),ids3+"对您使用了眨眼传情!", activity.winkMessage.getUri(),ids3,price);
							activity.sendJidBroadcast(activity.winkMessage.getText());
							break;
						case 4:
							activity.app.setPrice(price);
							
							activity.sendPendingImage();
							break;
						case 5:
							String ids5=AccountIdEncoder.getDisplayName(activity.messageStore,activity.imageMessage.getText());
							AccountIdEncoder.showMessageNotification(activity,activity.imageMessage.getText(),ids5+"向您送了礼物"+activity.imageMessage.getThumbnailUrl(), activity.imageMessage.getLocalUri(),ids5,price);
							activity.sendJidBroadcast(activity.imageMessage.getText());
							break;
						}
			}
			break;
		case 1:  //消息菜单命令：复制、删除、重发
			Bundle dialogBundle = msg.getData();
			// The target BaseChatMessage comes in msg.obj. A missing bundle or command is ignored.
			if(dialogBundle!=null&&dialogBundle.getString("cmd")!=null){
				String cmd  = dialogBundle.getString("cmd");
				BaseChatMessage resendMsg = (BaseChatMessage)msg.obj;
					if("复制".equals(cmd)){
						// Copy assumes the chosen message is a TextMessage, since only its content
						// is put on the clipboard.
						TextMessage t=(TextMessage) resendMsg;
						ClipboardManager manager = (ClipboardManager) activity.getSystemService (activity.CLIPBOARD_SERVICE);
						manager.setText(t.getContent());
						new ToastMessage(activity,"内容已经复制到剪贴板！");
					}else if("删除".equals(cmd)){
						String titlename="温馨提示";
						String cbtext="确定删除该条聊天记录吗？";
						// Nothing is deleted here; the confirmation dialog receives
						// portraitHandler and the message, so removal depends on how that dialog
						// is answered.
						DialogHelper.showDialog(activity,activity.portraitHandler, titlename, cbtext,null, null, 2, -2, resendMsg);
					}else if("重发".equals(cmd)){
						// The row view is found by message id so that the resend outcome can
						// update its send-failure icon.
						View smsView = activity.viewsByMessageId.get(resendMsg.getMessageId());   //刷新ui view组件
						activity.sendFailView = (ImageView) smsView .findViewById(R.id.maxImChatMySendFail);
						alvoVan.max.project.im.service.Message messag=null;
						try {
							messag = new alvoVan.max.project.im.service.Message(activity.jid);
							// The JSON body depends on the source type: 1001 text content, 1002
							// audio URL, 1003 a wink marker, 1005 gift keys with the thumbnail and
							// original URLs, 1006 the BurnImageMessage thumbnail URL. Any other
							// type leaves the body unset.
							switch (resendMsg.getSourceType()) {
									case 1001:
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("msgTxt", ((TextMessage) resendMsg).getContent());
										messag.setBody(""+new JSONObject(map));
										break;
									case 1002:
										Map<String, Object> map_v = new HashMap<String, Object>();
										map_v.put("audioFileUrl", ((VoiceMessage) resendMsg).getAudioUrl());
										map_v.put("msgTxt","语音消息，请更新版本进行体验");
										messag.setBody(""+new JSONObject(map_v));
										break;
									case 1003:
										Map<String,Object> map_w=new HashMap<String,Object>();
										map_w.put("winkMsg", ":)");
										map_w.put("msgTxt","眨眼传情消息，请更新版本进行体验");
										messag.setBody(""+new JSONObject(map_w));
										break;
											
									case 1005:
										Map<String,Object> map_g=new HashMap<String,Object>();
										ImageMessageInfo grandMessage=(ImageMessageInfo) resendMsg;
										map_g.put("msgGift","gift");
										map_g.put("msgGiftName", grandMessage.getThumbnailUrl());
										map_g.put("msgGiftImgurl", grandMessage.getOriginalUrl());
										messag.setBody(""+new JSONObject(map_g));
										break;
									case 1006:
										Map<String,Object> map_p=new HashMap<String,Object>();
										//图片取缩略图发送
										map_p.put("msgImg", ((BurnImageMessage) resendMsg).getThumbnailUrl());
										messag.setBody(""+new JSONObject(map_p));
										break;
							}
								// On success the failure icon is hidden and the stored state
								// becomes 256. A false result, or any exception such as a failed
								// cast or JSON build, shows the failure icon instead.
								if(ChatMessages.sendMessage(activity,messag)){
									activity.sendFailView.setVisibility(View.GONE);
									long messageId = resendMsg.getMessageId();
									activity.messageStore.updateMessageState(activity.jid,messageId, 256); 
								}else{
									activity.sendFailView.setImageResource(R.drawable.im_chat_sending_fail);
								}
						} catch (Exception e) {
							activity.sendFailView.setImageResource(R.drawable.im_chat_sending_fail);
						}
					}
			}
			break;
		case 2:  //删除消息
			BaseChatMessage resendMsg_d = (BaseChatMessage)msg.obj;
			// A null msg.obj is ignored. Otherwise the stored record is deleted by text and id,
			// then the row view and its map entry are removed; the view is removed first, while
			// the map can still find it.
			if(resendMsg_d!=null){
				long pkid_d = resendMsg_d.getMessageId();
				//相对应pkid,更新记录
				final String content=resendMsg_d.getText();
				ChatMessages.deleteMessage(activity,content,pkid_d);
				
				//删除旧的消息组件 view
				activity.messageLayout.removeView(activity.viewsByMessageId.get(pkid_d));
				activity.viewsByMessageId.remove(pkid_d);
			}
		
			break;
		}
	}
}
