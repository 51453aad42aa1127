/*
 * Grid adapter that shows up to six friend entries followed by one trailing "more" cell. The
 * constructor builds the display list once, copying at most the first six input elements and
 * appending an empty FriendInfo. getView inflates a cell or reuses a matching one, and bindView
 * fills it. bindView uses the last position as the "more" cell. For other positions it picks one
 * of three layouts: mode 3 on another user's page, mode 4, or the full layout. Every item is cast
 * to FriendInfo, so the input list must hold FriendInfo objects.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.util.ArrayList;
import java.util.List;

public final class FriendGridAdapter extends BaseAdapter {

	/**
	 * Built once in the constructor; its last element is always the placeholder, so it always has
	 * at least one element.
	 */
	private ArrayList items;

	final RelationshipActivity activity;

	private Context context;

	/**
	 * Layout selector taken from the constructor's type argument; only 3 and 4 are treated
	 * specially by bindView, and any other value gets the full layout.
	 */
	private int mode;

	public FriendGridAdapter(RelationshipActivity activity, Context mContext,
		List imgUrls, int type) {
		this.activity = activity;
		/* Now initialize the local variables. */
		context = mContext;
		items = buildDisplayList(imgUrls);
		mode = type;
	}

	/**
	 * 前六个，加上尾部的“更多”项
	 */
	private static ArrayList buildDisplayList(List urls) {
		// Both branches end with one blank FriendInfo, so the result size is min(size, 6) + 1: a
		// list of 10 gives 7 items, and an empty list gives 1.
		ArrayList results = new ArrayList();
		int i, P;
		P = urls.size();
		// The two conditions are exclusive and together cover every size, so exactly one branch
		// runs.
		if (P >= 6) {
			for (i = 0; i < 6; i++) {
				results.add(urls.get(i));
			}
			FriendInfo frd = new FriendInfo(); // 加入“尾数加号”功能键
			results.add(frd);
		}
		if (P < 6) {
			for (i = 0; i < urls.size(); i++) {
				results.add(urls.get(i));
			}
			FriendInfo frd = new FriendInfo();// 加入“尾部加号”功能键
			results.add(frd);
		}
		return results;
	}

	/*
	 * number of entries, including the trailing "more" item.
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position itself serves as the item id.
		return position;
	}

	/**
	 * Looks up every child view on each call, then sets visibility and content from the position
	 * and mode.
	 */
	private void bindView(View v, int position) {
		NetworkImageView mImageView = (NetworkImageView) v
			.findViewById(R.id.relationship_friendIcon);
		RelativeLayout icon_bottom_rlayout = (RelativeLayout) v
			.findViewById(R.id.relation_icon_bottom_rlayout);
		TextView tv_more = (TextView) v.findViewById(R.id.gallery_item_seemore);
		TextView tv_nickName = (TextView) v.findViewById(R.id.tv_name);
		ImageView imv_gender = (ImageView) v.findViewById(R.id.imv_gender);
		TextView tv_local = (TextView) v.findViewById(R.id.tv_city);
		TextView tv_distance = (TextView) v.findViewById(R.id.tv_distance);
		ImageView imv_vip = (ImageView) v.findViewById(R.id.relation_item_vip_icon);
		FriendInfo frd;
		String tem = "";
		// The cast also runs for the last position, which works because the placeholder is a
		// FriendInfo too.
		frd = (FriendInfo) (items.get(position));
		// The last position is always the placeholder from buildDisplayList, so only the "more"
		// label stays visible and the avatar, badges and text are hidden.
		if (position == items.size() - 1) {
			tv_more.setVisibility(View.VISIBLE);
			tv_nickName.setVisibility(View.INVISIBLE);
			tv_distance.setVisibility(View.INVISIBLE);
			tv_local.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.GONE);
			icon_bottom_rlayout.setVisibility(View.GONE);
			imv_vip.setVisibility(View.GONE);
			imv_gender.setVisibility(View.GONE);
		} else {
			// Mode 3 on someone else's page shows the avatar and VIP badge, but sets nickname,
			// distance and city to empty text whenever the source value is not empty (a null value
			// counts as not empty). Mode 3 on the owner's page falls through to the full layout.
			if (mode == 3 && !activity.isMine) {
				mImageView.setVisibility(View.VISIBLE);
				tv_more.setVisibility(View.GONE);
				mImageView.setImageResource(R.drawable.relationship_icon_default);
				if (!"".equals(frd.nickname)) {
					tv_nickName.setText("");
				}
				if (!"".equals(frd.distance)) {
					tv_distance.setText("");
				}
				if (!"".equals(frd.city)) {
					tv_local.setText("");
				}
				if ("true".equals(frd.vipFlag)) {
					imv_vip.setVisibility(View.VISIBLE);
				} else {
					imv_vip.setVisibility(View.GONE);
				}
				// Gender codes: "0" clears the gender image, "1" sets the man background, and any
				// other non-empty value sets the woman background.
				if (!"".equals(frd.gender)) {
					tem = frd.gender;
					if ("0".equals(tem)) {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender.setImageDrawable(null);
					} else if ("1".equals(tem)) {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
					} else {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
					}
				} else {
					imv_gender.setImageDrawable(null);
				}
				// After the default icon is set, the avatar is requested through the shared Volley
				// image loader for this context.
				mImageView.setImageUrl(frd.avatarUrl, VolleyTool.getInstance(
					context).getmImageLoader());
			} else if (mode == 4) {
				tv_more.setVisibility(View.GONE);
				imv_vip.setVisibility(View.GONE);
				mImageView.setImageResource(R.drawable.relationship_icon_default);
				if ("".equals(frd.nickname)) {
					tv_nickName.setText("");
				} else {
					tv_nickName.setText(frd.nickname);
				}

				if (!"".equals(frd.distance)) {
					tv_distance.setText("");
				}

				if (!"".equals(frd.city)) {
					tv_local.setText("");
				}
				if (!"".equals(frd.gender)) {
					tem = frd.gender;
					if ("0".equals(tem)) {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender.setImageDrawable(null);
					} else if ("1".equals(tem)) {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
					} else {
						mImageView
							.setImageResource(R.drawable.relationship_icon_default);
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
					}
				} else {
					imv_gender.setImageDrawable(null);
				}
				mImageView.setImageUrl(frd.avatarUrl, VolleyTool.getInstance(
					context).getmImageLoader());
			} else {
				mImageView.setVisibility(View.VISIBLE);
				tv_more.setVisibility(View.GONE);
				mImageView.setImageResource(R.drawable.relationship_icon_default);
				if ("true".equals(frd.vipFlag)) {
					imv_vip.setVisibility(View.VISIBLE);
				} else {
					imv_vip.setVisibility(View.GONE);
				}
				if (!"".equals(frd.nickname)) {
					tv_nickName.setText(frd.nickname);
				}
				if (!"".equals(frd.distance)) {
					tv_distance.setText(frd.distance);
				}
				if (!"".equals(frd.city)) {
					tv_local.setText(frd.city);
				}
				if (!"".equals(frd.gender)) {
					tem = frd.gender;
					if ("0".equals(tem)) {
						imv_gender.setImageDrawable(null);
					} else if ("1".equals(tem)) {
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
					} else {
						imv_gender
							.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
					}
				} else {
					imv_gender.setImageDrawable(null);
				}
				mImageView.setImageUrl(frd.avatarUrl, VolleyTool.getInstance(
					context).getmImageLoader());
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A recycled view is reused only when its tag equals this position; otherwise a new cell
		// is inflated and tagged with its position. A recycled view must carry a tag, which holds
		// for every cell created here.
		if (convertView != null
			&& Integer.parseInt(convertView.getTag().toString()) == position) {
			v = convertView;
			bindView(v, position);
		} else {
			v = LayoutInflater.from(context).inflate(
				R.layout.relationship_gallery_item, null);
			bindView(v, position);
			v.setTag(position);
		}
		return v;
	}

}
