/*
 * Shows one list row per PreviewItem, with name, a line of distance and city, online status, age,
 * gender icon, VIP tag, signature and portrait. Items are kept as given, without grouping. A row
 * view is reused only when its Integer tag matches the position; otherwise a new one is inflated
 * and bound. Taps on the row's inner layout go to one shared listener, which opens the detail
 * screen for the item stored in that layout's tag.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.util.List;

/**
 * Friends 界面，list方式
 * 
 */
public final class CitySocialListAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero rows.
	 */
	private List friends;
	Context context;
	private LayoutInflater inflater;
	/**
	 * One listener for all rows; it finds the tapped item through the inner layout's tag.
	 */
	View.OnClickListener clickListener = new FriendListClickListener(this);

	public CitySocialListAdapter(Context preContext, List lists) {
		context = preContext;
		friends = lists;

		inflater = LayoutInflater.from(context);
	}

	
	/**
	 * position must be a valid index into friends.
	 */
	private void bindItemView(View view, int position) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
		NetworkImageView networkImageView = (NetworkImageView) view
				.findViewById(R.id.city_social_img_friendPortraitFrame);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.name_textView);
		TextView cityTextView = (TextView) view
				.findViewById(R.id.city_textView);
		 
		 TextView onlineStatusTextView = (TextView) view
				 .findViewById(R.id.online_status_textView);
		TextView ageTextView = (TextView) view
				.findViewById(R.id.age_textView);
		ImageView genderImageView = (ImageView) view
				.findViewById(R.id.gender_imgView);
		
		TextView autographTextView = (TextView) view
				.findViewById(R.id.autograph_textView);
		ImageView viptag = (ImageView) view
				.findViewById(R.id.viptag_imgView);

		PreviewItem item = (PreviewItem) friends.get(position);
		
		// Builds the secondary line: the distance, then the city name after three spaces. For
		// example, distance "500m" and a city name give "500m   " followed by the city.
		StringBuilder builder = new StringBuilder();
		
		String byCityName = item.cityName;
		String distance = item.distance;
		if(!"".equals(distance)){
			builder.append(distance);
		}
		if (byCityName != null && !"".equals(byCityName)) {
			if(builder.length() != 0){
				builder.append("   ");
			}
			builder.append(byCityName); 
	    }
		
		String nickName = item.nickName;
		if(!"".equals(nickName)){
			nameTextView.setText(nickName); 
		}else{
			nameTextView.setText("");
		}
		
		// A null or empty nickname falls back to the account id.
		if(nickName == null || "".equals(nickName)){
			nameTextView.setText(item.accountId);
		}
		
		// Only "2" selects the woman icon; null or any other value selects the man icon.
		if (item.gender != null && "2".equals(item.gender)) {
			genderImageView.setImageResource(R.drawable.qiaoyushow_content_gender_woman);
		} else {
			genderImageView.setImageResource(R.drawable.qiaoyushow_content_gender_man);
		}
		if (1 == item.onlineStatus) {
			if(builder.length() != 0){
				builder.append("   ");
			}
			// Online rows show the text "在线" ("online") in green; the text is blank for any status
			// other than 1.
			onlineStatusTextView.setTextColor(0xff1abb00);
			onlineStatusTextView.setText("在线");
		}else{
			onlineStatusTextView.setText("");
		}
		if(builder.length() != 0){
			cityTextView.setText(builder.toString());
		} else{
			cityTextView.setText("");
		}
		
		
		String age = item.age; 
		// An age of "0" counts as unknown and is left blank.
		if(age != null && !"0".equals(age)){
			ageTextView.setText(age);
		} else{
			ageTextView.setText("");
		}
		
		
			// Only the exact string "true" shows the VIP tag.
			if ("true".equals(item.vip)) {
				viptag.setVisibility(view.VISIBLE);
			} else {
				viptag.setVisibility(view.GONE);
			}
		
		
		
		String autograph = item.autograph; 
		if(autograph != null && !"".equals(autograph)){
			autographTextView.setText(autograph);
		} else{
			autographTextView.setText("");
		}
		
		
		String logoUrl = item.logoUrl;
		// The default portrait shows until the image at logoUrl arrives through Volley's shared
		// loader.
		networkImageView.setDefaultImageResId(R.drawable.ic_default_human);
		networkImageView.setImageUrl(logoUrl, VolleyTool.getInstance(context)
				.getmImageLoader());
		// The item is stored in the inner layout's tag; the click listener reads it back from
		// there.
		linearLayout.setTag(item);
		linearLayout.setOnClickListener(clickListener);
	}
	/**
	 * Only the reference changes; the caller must notify the list so it redraws.
	 */
	public final void setFriends(List friends) {
		this.friends = friends;
		
	}
	public final int getCount() {
		return friends == null ? 0 : friends.size();
	}

	public final Object getItem(int arg0) {
		return friends.get(arg0);
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound only when its tag equals this position; any other view causes
		// a fresh inflate.
		if (convertView == null || Integer.parseInt(convertView.getTag().toString()) != position) {
			View view = inflater.inflate(R.layout.city_social_friend_list_item_view, null);
			bindItemView(view, position);
			// Only new views get the tag; a reused view already carries the matching one.
			view.setTag(Integer.valueOf(position));
			return view;
		} else {

			View view = convertView;
			bindItemView(view, position);
			return view;
		}
	}

}
