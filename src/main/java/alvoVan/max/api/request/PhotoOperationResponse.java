package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.CommandRequest;

/**
 * 照片操作（cd 2005，pc "albumid:X|operation:Y"）：1 设为头像（回复 5216），2 删除（回复 5232）
 */
public final class PhotoOperationResponse extends CommandRequest {

	public PhotoOperationResponse(Handler handler, String photoId, int operation) {
		super(handler, "2005", 21, operation == 1 ? 5216 : 5232, "albumid:" + photoId + "|operation:" + operation);
	}
}
