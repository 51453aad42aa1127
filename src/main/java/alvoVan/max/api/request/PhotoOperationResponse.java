package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 照片操作（cd 2005，pc "albumid:X|operation:Y"）：1 设为头像（回复 5216），2 删除（回复 5232）
 */
public final class PhotoOperationResponse extends ApiRequest {

	private final String photoId;
	private final int operation;

	public PhotoOperationResponse(Handler handler, String photoId, int operation) {
		this.handler = handler;
		this.photoId = photoId;
		this.operation = operation;
		cd = "2005";
		si = 21;
		requestCode = operation == 1 ? 5216 : 5232;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix())
				+ "&pc=" + encodeParam("albumid:" + photoId + "|operation:" + operation);
	}

	@Override
	protected void parseResponse() {
		parseCommonResponse();
	}

	@Override
	public void run() {
		execute();
	}
}
