/*
 * Shows the gifts that can be sent to another account, split into two galleries. Items of type "1"
 * go to the luxury gallery and all others to the normal one. onCreate reads the target
 * "accountid", with null or missing extras giving "". If the target is the logged-in account, it
 * shows a toast and finishes. Otherwise it shows a cancelable loading dialog, sets loading, and
 * starts a GiftListRequest thread with a PresentGiftHandler built from this activity. showGifts
 * then splits a list, builds one PresentClassAdapter per gallery and attaches the index listeners.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.request.GiftListRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class PresentGiftActivity extends Activity {

	/**
	 * Bound only on the path where the gift list is requested; they stay null after the self-gift
	 * finish.
	 */
	AlignLeftGallery luxuryGallery, normalGallery;
	PresentClassAdapter luxuryAdapter, normalAdapter;
	ArrayList luxuryList, normalList;
	OnIndexSelectedListener luxuryListener = new PresentGiftCategoryListener(
			this);
	OnIndexSelectedListener normalListener = new PresentGiftSubCategoryListener(
			this);
	Context context;
	String accountId;
	LoadingDialog loadingDialog;
	boolean loading;
	Handler handler = new PresentGiftHandler(this);

	// splits the loaded gifts and binds both galleries to them
	static void showGifts(PresentGiftActivity activity, ArrayList gifts) {
		activity.luxuryList = new ArrayList();
		activity.normalList = new ArrayList();
		activity.classifyGifts(gifts);
		activity.luxuryAdapter = new PresentClassAdapter(activity, activity.luxuryList, activity, activity.accountId);
		activity.luxuryGallery.setAdapter(activity.luxuryAdapter);
		activity.luxuryGallery.setOnIndexSelectedListener(activity.luxuryListener);
		activity.normalAdapter = new PresentClassAdapter(activity, activity.normalList, activity, activity.accountId);
		activity.normalGallery.setAdapter(activity.normalAdapter);
		activity.normalGallery.setOnIndexSelectedListener(activity.normalListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.present_gift);

		context = this;

		Bundle data = getIntent().getExtras();
		if (data != null) {
			accountId = data.getString("accountid") == null ? "" : data
					.getString("accountid");
		} else {
			accountId = "";
		}
		
		if(accountId.equals(AccountPrefs.getAccountId()))
		{
			 new ToastMessage(PresentGiftActivity.this, "不能赠送自己礼物！");
			 // finish() doesn't stop onCreate, but the else branch is skipped, so no views are
			 // bound and no request starts.
			 PresentGiftActivity.this.finish();
		}
		else
		{	
		
		luxuryGallery = ((AlignLeftGallery) findViewById(R.id.luxuryGalleryView));
		normalGallery = ((AlignLeftGallery) findViewById(R.id.normalGalleryView));

		findViewById(R.id.present_gift_title_gobackview).setOnClickListener(
				new PresentGiftCloseListener(this));

		loading = true;
		loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
		// The dismiss listener is attached right after showing, so cancelling the dialog reaches
		// PresentGiftDismissListener.
		loadingDialog.setOnDismissListener(new PresentGiftDismissListener(this));

		GiftListRequest request = new GiftListRequest(handler, false, "");
		new Thread(request).start();
		}
	}

	/**
	 * Both lists must already exist, so it is called only from showGifts after they are created.
	 * For items with types "1", "2" and null, one goes to luxury and two to normal, since
	 * "1".equals(null) is false.
	 */
	final void classifyGifts(ArrayList gifts) {
		for (Iterator iterator = gifts.iterator(); iterator.hasNext();) {
			GiftItem gift = (GiftItem) iterator.next();
			if ("1".equals(gift.type)) {
				luxuryList.add(gift);
			} else {
				normalList.add(gift);
			}
		}

	}
}
