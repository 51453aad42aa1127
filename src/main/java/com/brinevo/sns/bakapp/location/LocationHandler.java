/*
 * Handles location fixes on the thread where the helper was created, choosing by message code.
 * 65553 only stores the coordinates in the application, 4097 stores and uploads them when they
 * changed, and 5040 logs an upload result carried as a PayloadRequest. Other codes are ignored.
 */
package com.brinevo.sns.bakapp.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.request.PayloadRequest;
import alvoVan.max.project.im.MaxApplication;

final class LocationHandler extends Handler {
	
	final LocationHelper owner;
	LocationHandler(LocationHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 65553://只更新本地坐标
			BDLocation location = (BDLocation) msg.obj;
			MaxApplication.getInstance().setLatitude(location.getLatitude());
			MaxApplication.getInstance().setLongitude(location.getLongitude());
			break;
		case 4097://坐标变化时更新并上传
			location = (BDLocation) msg.obj;
			// Exact comparison of doubles: any change in either coordinate triggers storing and an
			// upload, while an identical fix does nothing.
			if(MaxApplication.getInstance().getLatitude()!=location.getLatitude()||MaxApplication.getInstance().getLongitude()!=location.getLongitude()){		
				MaxApplication.getInstance().setLatitude(location.getLatitude());
				MaxApplication.getInstance().setLongitude(location.getLongitude());
				String params = "latitude:"+MaxApplication.getInstance().getLatitudeText()+"|longitude:"+MaxApplication.getInstance().getLongitudeText();
				AppLog.infoTagged("UploadLocatoin",params);
				// The upload runs on its own thread and is given the helper's handler, which is
				// this one, so whatever it posts there is handled here.
				Thread thread = new Thread(new PayloadRequest(owner.handler , params));
				thread.start();
			}
			break;
		case 5040://返回上传结果
			PayloadRequest payload = (PayloadRequest) msg.obj;
			if(payload.isSucceeded()==true){
				AppLog.verboseTagged("UploadLocation", "upload succeed!");
			}else{
				AppLog.verboseTagged("UploadLocation", "upload fail!");
			}
			break;
		default:
			break;
		}
	}
}
