/*
 * Picks the wall view class for a template id: "13" gets the grid layout and every other id,
 * including "11", "12", "14", "31" and unknown ones, gets the card layout. Null or empty lists
 * return null, so callers can skip adding a view.
 */
package com.lordafen.complete;

import android.content.Context;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.templateview.AppWallViewProduce;
import com.lordafen.complete.templateview.CardStyleProduce;
import com.lordafen.complete.templateview.GridViewStyleProduce;

import java.util.ArrayList;

public class AppWallViewFactory {
	public static final String MIX_OLD_STYLE = "11";
	public static final String MIX_NEW_STYLE = "12";
	public static final String GRID_STYLE = "13";
	public static final String TODAY_REC = "31";
	public static final String CARD_STYLE = "14";

	/**
	 * 按模板类型创建应用墙视图，列表为空时返回 null
	 */
	public static AppWallViewProduce viewProduce(Context context, String templateid,
			ArrayList<ArrayList<AppBean>> mGetAppLists, int currId) {

		// Checked before the template id is read, so an empty result never builds a view whatever
		// the id.
		if (mGetAppLists == null || mGetAppLists.isEmpty()) {
			return null;
		}
		if (templateid.equalsIgnoreCase(MIX_NEW_STYLE)) {
			return new CardStyleProduce(context,templateid,mGetAppLists,currId);
		}else if (templateid.equalsIgnoreCase(CARD_STYLE)) {
			return new CardStyleProduce(context, templateid, mGetAppLists, currId);
		} else if (templateid.equalsIgnoreCase(GRID_STYLE)) {
			return new GridViewStyleProduce(context, templateid, mGetAppLists, currId);
		} 
		else {
			// The fallback also covers ids that no constant names, so any template id still gets a
			// card view.
			return new CardStyleProduce(context,templateid,mGetAppLists,currId);
		}
	}
	
}
