package alvoVan.max.request;

import android.os.Handler;

import java.util.ArrayList;

/**
 * 心动豪礼里一个分类的礼物（cd 1302），回复 8960；getFlag() 为分类号
 */
public class GiftClassRequest extends GiftListRequest {

	public GiftClassRequest(Handler handler, String classId) {
		super(handler, true, classId);
		requestCode = 8960;
	}

	public final ArrayList getGiftList() {
		return getGifts();
	}

	public final int getFlag() {
		return Integer.parseInt(classId);
	}
}
