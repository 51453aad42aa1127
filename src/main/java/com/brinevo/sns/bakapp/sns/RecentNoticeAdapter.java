/*
 * List adapter that shows notices as rows with content, a relative time and a type icon. It holds
 * the caller's list and appends further pages to it. getView reuses row views through a
 * NoticeViewHolder tag. It parses the item's string timestamp (epoch milliseconds) and type on
 * every bind.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RecentNoticeAdapter extends BaseAdapter {

	/**
	 * The caller's list is used directly, not copied, so changes on either side are shared.
	 */
	private ArrayList items;
	private Context context;
	private NoticeViewHolder holder;

	public RecentNoticeAdapter(ArrayList paramArrayList,
			Context paramContext) {
		this.items = paramArrayList;
		this.context = paramContext;
	}

	/**
	 * Appends in order. It does not call notifyDataSetChanged itself.
	 */
	public final void addItems(List paramList) {
		for (int i = 0; i < paramList.size(); i++)
			this.items.add(paramList.get(i));
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	/**
	 * The position doubles as the id, so ids are not stable across insertions.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		try {
			// A null convertView means a new row is inflated and its views cached in a holder.
			// Otherwise the cached holder is read back from the tag.
			if (paramView == null) {
				paramView = LayoutInflater.from(context).inflate(
						R.layout.recent_sysnotice_item, null);
				holder = new NoticeViewHolder(this);
				holder.content = (TextView) paramView
						.findViewById(R.id.n_list_content);
				holder.time = (TextView) paramView
						.findViewById(R.id.n_list_time);
				holder.icon = (ImageView) paramView
						.findViewById(R.id.n_list_icon);

				paramView.setTag(holder);
			} else {
				holder = (NoticeViewHolder) paramView.getTag();
			}
			NoticeItem item = (NoticeItem) items.get(paramInt);

			holder.content.setText(item.content);
			TextView textView = holder.time;
			String s = item.timestamp;
			StringBuilder stringbuilder = new StringBuilder();
			// A timestamp not in the past shows the fixed "within an hour" text instead of a
			// negative age.
			if (Long.parseLong(s) < new Date().getTime()) {
				// The divisors are 86,400,000 ms (one day), then 3,600,000 ms (one hour), then
				// 60,000 ms. For example, 2.5 hours ago gives 0 days and 2 hours, so the text
				// reads "2小时前". 5 days ago is more than 3, so a yyyy-MM-dd date is shown.
				int i = (int) ((new Date().getTime() - Long
						.parseLong(s)) / 0x5265c00L);
				if (i == 0) {
					int j = (int) ((new Date().getTime() - Long
							.parseLong(s)) / 0x36ee80L);
					if (j == 0) {
						int k = (int) ((new Date().getTime() - Long
								.parseLong(s)) / 60000L);
						if (k == 0)
							stringbuilder.append("1分钟内");
						else
							stringbuilder.append((new StringBuilder())
									.append(k).append("分钟前").toString());
					} else {
						stringbuilder.append((new StringBuilder())
								.append(j).append("小时前").toString());
					}
				} else if (i <= 3)
					stringbuilder
							.append((new StringBuilder()).append(i)
									.append("天前").toString());
				else
					stringbuilder.append((new SimpleDateFormat(
							"yyyy-MM-dd"))
							.format(new Date(Long.parseLong(s)))
							.toString());
			} else {
				stringbuilder.append("1小时内");
			}
			textView.setText(stringbuilder.toString());
			// Type 1 picks a locked or unlocked icon depending on the exact string "true". Types 2
			// to 4 have their own icon. Any other type keeps whatever icon the recycled view last
			// showed.
			int k = Integer.parseInt(item.type);
			switch (k) {
			case 1:
				if (item.locked.equals("true"))
					holder.icon
							.setImageResource(R.drawable.ic_who_watched_me_lock);
				else
					holder.icon
							.setImageResource(R.drawable.ic_who_watched_me_unlock);
				break;
			case 2:
				holder.icon.setImageResource(R.drawable.ic_system_notify);
				break;
			case 3:
				holder.icon.setImageResource(R.drawable.ic_bean);
				break;
			case 4:
				holder.icon.setImageResource(R.drawable.ic_review_photo);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return paramView;
	}
}
