/*
 * Shows nearby users as a grid of avatar tiles, loaded in the background. onCreate turns the
 * gender extra into a role code ("1" or "2" for its two recognized labels, otherwise "0") and
 * builds a pipe-separated query with the app's current latitude and longitude. It shows the
 * loading view, then runs NearbyFriendsTask on its own thread, with results going to the handler.
 * The static helpers showLoading and showItems rebuild contentLayout. showItems clears names and
 * refills it with the account id of each shown item, in order.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NearbyFriendsTask;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialog extends Activity {
	LinearLayout contentLayout;
	 LoadingDialog dialog; 
	 String  query,num;
	 int page;
	 ArrayList names;
	 private String gender;
	Handler handler = new PreviewDialogHandler(
			this);
	
	private View.OnClickListener clickListener = new PreviewDialogClickListener(this);

	/**
	 * When showitem is false the item is never read, so showItems passes null. The tile is
	 * INVISIBLE rather than GONE, so it still takes up its share of the row.
	 */
	final LinearLayout createItemView(PreviewItem item,Context context,boolean showitem) {
		LinearLayout innerLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.preview_item, null);
		// Weight 1 with FILL_PARENT width splits each row equally among its three tiles, fillers
		// included.
		innerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				1));
		innerLayout.setPadding(5, 5, 5, 5);
		if (showitem == true) {
			RelativeLayout iconLayout = (RelativeLayout) innerLayout
					.findViewById(R.id.icon);
			RefreshImageView imgview=new RefreshImageView(context,iconLayout);
			TextView name = (TextView) innerLayout.findViewById(R.id.name);
			ImageView role = (ImageView) innerLayout.findViewById(R.id.role);
			// Shows the nickname when it is non-empty; otherwise the tile falls back to the
			// account id.
			if (item.nickName != null && !"".equals(item.nickName)) {
				name.setText(item.nickName);
			}else{
				name.setText(item.accountId);
			}
			if (item.gender != null && !"".equals(item.gender)) {
				// Only gender "1" swaps the role icon; any other value keeps the layout's default
				// image.
				if (item.gender.equals("1")) {
					role.setImageResource(R.drawable.ic_min_default_man);
				}
			}
			if (item.logoUrl != null && !"".equals(item.logoUrl)) {
				// The URL is stored as the view's tag before the asynchronous Volley request,
				// which reports to a listener holding this view and its tile.
				imgview.setTag(item.logoUrl);
				PreviewImageListener listener= new PreviewImageListener(this,imgview,innerLayout);
				
				VolleyTool.getInstance(getApplicationContext()).getmImageLoader().get(item.logoUrl,listener);
			}
		} else {
			innerLayout.setVisibility(View.INVISIBLE);
		}
		return innerLayout;
	}

	static void showLoading(PreviewDialog activity, Context context) {
		activity.contentLayout.removeAllViews();
		LinearLayout innerLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.preview_loading_view, null);
		activity.contentLayout.addView(innerLayout);
	}

	// three items per row; the last row is filled up with invisible items
	static void showItems(PreviewDialog activity, Context context, List list) {
		activity.contentLayout.removeAllViews();
		activity.names.clear();
		int size = list.size();
		LinearLayout rowLayout = null;
		for (int i = 0; i < size; i++) {
			// A new horizontal row starts at indexes 0, 3, 6, …, and the following tiles go into
			// it.
			if (i % 3 == 0) {
				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.contentLayout.addView(rowLayout);
			}
			PreviewItem item = (PreviewItem) list.get(i);
			rowLayout.addView(activity.createItemView(item, context, true));
			activity.names.add(item.accountId);
		}
		// Pads the last row to three tiles. For size 7, 7 % 3 is 1, so missing is 2 fillers. For
		// size 6 (or 0), missing is 3 and the guard skips padding, so an empty list never touches
		// the null rowLayout.
		int missing = 3 - size % 3;
		if (missing < 3) {
			for (int i = 0; i < missing; i++) {
				rowLayout.addView(activity.createItemView(null, context, false));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_dialog);
		ImageView startShowImageButton=(ImageView)this.findViewById(R.id.dialog_close);

		startShowImageButton.setOnTouchListener(new PreviewTouchListener(
				this));
		
		View addGiftButton = this.findViewById(R.id.dialog_sure);
		addGiftButton.setOnClickListener(clickListener);
		View nextButton = this.findViewById(R.id.dialog_next);
		nextButton.setOnClickListener(clickListener);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
		names=new ArrayList();

		num = this.getIntent().getExtras().getString("num");
		gender = this.getIntent().getExtras().getString("gender");
		
		// Any gender value other than the two recognized labels, including null, falls through to
		// "0".
		if ("帅哥".equals(gender))
			gender = "1";
		else if ("美女".equals(gender))
			gender = "2";
		else
			gender = "0";

		 page = 1;

		contentLayout.removeAllViews();
		LinearLayout innerLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.preview_loading_view, null);
		contentLayout.addView(innerLayout);
		

		// Only the role field changes with gender. The location suffix is appended afterward, so
		// the order of the fields is fixed.
		query = "0".equals(gender) ? "ageid:0|role:0|province:|city:"
				: ("1".equals(gender) ? "ageid:0|role:1|province:|city:"
						: "ageid:0|role:2|province:|city:");
		String locationinfo="|latitude:"+ MaxApplication.getInstance().getLatitude()+"|longitude:"+ MaxApplication.getInstance().getLongitude();
				
	
		query+=locationinfo;

		// The post-increment sends page 1 with this first request and leaves page at 2 for a later
		// one.
		NearbyFriendsTask task = new NearbyFriendsTask(handler,
				query,
				num, page++);
		new Thread(task).start();

	}




}
