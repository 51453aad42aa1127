/*
 * Feeds the friend list held by AddFriendsActivity into a list view. friendList is read on every
 * call, so the count and rows follow whatever the activity currently stores there. Each row is
 * reset to blank defaults and then filled from one FriendInfo: VIP badge, name, distance and city,
 * gender icon, an interest line built by DescriptionFormatter, an age from the birth year, online
 * status, and an avatar loaded through Volley's ImageLoader.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.util.Calendar;

final class FriendsListAdapter extends BaseAdapter {
	final AddFriendsActivity activity;
	private Context context;

	public FriendsListAdapter(AddFriendsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public final int getCount() {
		return activity.friendList.size();
	}

	public final Object getItem(int position) {
		return activity.friendList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when its tag holds this same position. Otherwise a fresh
		// row is inflated and tagged with the position, so a row is never rebound to a different
		// position.
		if (convertView != null && Integer.parseInt(convertView.getTag().toString()) == position) {
			bindView(convertView, position);
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.relation_myfriends_list_item, null);
			bindView(convertView, position);
			convertView.setTag(position);
		}
		return convertView;
	}

	/**
	 * 绑定数据
	 * @param view
	 */
	private void bindView(View view, int position) {
		// All binding runs inside one try block. An exception from a bad field, such as a
		// non-numeric birth year, is printed, and the row keeps whatever was set before the
		// failure.
		try {
			// 初始化所有view,并给所有view默认值
			ImageView friedIcon = (ImageView) view.findViewById(R.id.friendIcon);
			TextView friendState = (TextView) view.findViewById(R.id.myfriendslist_item_tv_onlineStatus);
			TextView friendName = (TextView) view.findViewById(R.id.myfriendslist_item_tv_Name);
			TextView friendAge = (TextView) view.findViewById(R.id.myfriendslist_item_tv_Age);
			ImageView friendGender = (ImageView) view.findViewById(R.id.myfriendslist_item_iv_gender);
			TextView friendAutoGraph = (TextView) view.findViewById(R.id.myfriendslist_item_tv_autograph);
			TextView friendDistance = (TextView) view.findViewById(R.id.myfriendslist_item_tv_distanceandCity);
			ImageView isVipImage = (ImageView) view.findViewById(R.id.vip_icon);

			// Defaults are reset first so that a row being shown again starts blank, and any
			// FriendInfo field that is empty leaves its blank in place.
			friedIcon.setImageResource(R.drawable.relationship_icon_default);
			friendState.setText("");
			friendName.setText("");
			friendAge.setText("");
			friendGender.setImageResource(R.drawable.qiaoyushow_content_gender_man);
			friendAutoGraph.setText("");
			friendDistance.setText("");

			// Distance and city are joined with five spaces only when both are non-empty; e.g.
			// "2km" and "Paris" give "2km     Paris", and either one alone is shown as is.
			StringBuilder strDisandCity = new StringBuilder();
			FriendInfo bindFriendInfo = (FriendInfo) activity.friendList.get(position);

			if ("true".equals(bindFriendInfo.vipFlag))
				isVipImage.setVisibility(View.VISIBLE);

			else
				isVipImage.setVisibility(View.GONE);
			// An empty nickname falls back to showing accountId.
			if (!bindFriendInfo.nickname.equals(""))
				friendName.setText(bindFriendInfo.nickname);
			else
				friendName.setText(bindFriendInfo.accountId);
			if (!"".equals(bindFriendInfo.distance))
				strDisandCity.append(bindFriendInfo.distance);
			if (!"".equals(bindFriendInfo.city)) {
				if (strDisandCity.length() != 0)
					strDisandCity.append("     ");
				strDisandCity.append(bindFriendInfo.city);
			}
			// Gender "1" shows the male icon, "2" the female icon, and any other value clears the
			// icon.
			if ("1".equals(bindFriendInfo.gender))
				friendGender.setImageResource(R.drawable.qiaoyushow_content_gender_man);
			else if ("2".equals(bindFriendInfo.gender))
				friendGender.setImageResource(R.drawable.qiaoyushow_content_gender_woman);
			else
				friendGender.setImageDrawable(null);
			// The interest line is set only when all four interest fields are non-empty; otherwise
			// the blank default stays.
			if (!"".equals(bindFriendInfo.interRole) && !"".equals(bindFriendInfo.interBeginAge)
					&& !"".equals(bindFriendInfo.interEndAge) && !"".equals(bindFriendInfo.interEvent))
				friendAutoGraph.setText(DescriptionFormatter.formatDescription(bindFriendInfo.interBeginAge,
						bindFriendInfo.interEndAge, bindFriendInfo.interRole, bindFriendInfo.interEvent));
			// Only the text before the first '-' is used, as the birth year, and it is subtracted
			// from the current calendar year; e.g. 1995 in 2020 gives 25. A result of 0 or less
			// shows as 1. A birthday without '-' leaves the age blank.
			if (!"".equals(bindFriendInfo.birthday)) {
				String bindFriendBirthDay = "";
				if (bindFriendInfo.birthday.indexOf("-") != -1) {
					bindFriendBirthDay = bindFriendInfo.birthday;
					String strs[] = bindFriendBirthDay.split("-");
					int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(strs[0]);
					String strAge = age + "";
					if (Integer.parseInt(strAge) <= 0)
						strAge = "1";
					friendAge.setText(strAge);
				}
			}
			// Status 0 shows offline and 1 shows online; any other value keeps the blank text.
			if (!"".equals(bindFriendInfo.onlineStatus))
				switch (bindFriendInfo.onlineStatus) {
				case 0:
					friendState.setText("离线");
					break;
				case 1:
					friendState.setText("在线");
					break;
				}
			if (strDisandCity.length() != 0)
				friendDistance.setText(strDisandCity.toString());
	
			// The default icon serves as both the loading and the error image, and the listener
			// puts the loaded bitmap into friedIcon when Volley delivers it.
			if (bindFriendInfo.avatarUrl != null && !"".equals(bindFriendInfo.avatarUrl)) {
				ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(friedIcon,
						R.drawable.relationship_icon_default, R.drawable.relationship_icon_default);
				VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader()
						.get(bindFriendInfo.avatarUrl, imageListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
