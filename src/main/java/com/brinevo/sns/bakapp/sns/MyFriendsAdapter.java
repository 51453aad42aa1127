/*
 * List adapter that renders the friends shown by MyFriendsActivity. Each count and item call reads
 * activity.friends directly, so changes to that list show after the next refresh. getView reuses a
 * row only when its tag equals the requested position and otherwise inflates a fresh one. In
 * either case bindView resets every field and then fills it from the FriendInfo at that position.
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

public final class MyFriendsAdapter extends BaseAdapter {

  final MyFriendsActivity activity;
  /**
   * Used only to inflate row layouts in getView.
   */
  private Context context;

  public MyFriendsAdapter(MyFriendsActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  /**
   * All lookups and assignments run inside one try. An exception leaves the row partly filled and
   * only prints the trace.
   */
  private void bindView(View view, int position) {
    try {
      ImageView friendIcon = (ImageView) view.findViewById(R.id.friendIcon);
      TextView tvOnlineStatus = (TextView) view.findViewById(R.id.myfriendslist_item_tv_onlineStatus);
      TextView tvName = (TextView) view.findViewById(R.id.myfriendslist_item_tv_Name);
      TextView tvAge = (TextView) view.findViewById(R.id.myfriendslist_item_tv_Age);
      ImageView ivGender = (ImageView) view.findViewById(R.id.myfriendslist_item_iv_gender);
      TextView tvAutograph = (TextView) view.findViewById(R.id.myfriendslist_item_tv_autograph);
      TextView tvDistance = (TextView) view.findViewById(R.id.myfriendslist_item_tv_distanceandCity);
      ImageView ivVipIcon = (ImageView) view.findViewById(R.id.vip_icon);

      // 还原差异化文本
      friendIcon.setImageResource(R.drawable.relationship_icon_default);
      // Resetting before filling keeps values from an earlier bind out of fields whose source data
      // is empty.
      tvOnlineStatus.setText("");
      tvName.setText("");
      tvAge.setText("");
      ivGender.setImageResource(R.drawable.qiaoyushow_content_gender_man);
      tvAutograph.setText("");
      tvDistance.setText("");

    // Collects the distance and city line, which is shown only if something is appended.
    StringBuilder buffer = new StringBuilder();

    FriendInfo friend = (FriendInfo) this.activity.friends.get(position);
      if ("true".equals(friend.vipFlag)) {
          ivVipIcon.setVisibility(View.VISIBLE);
      } else {
          ivVipIcon.setVisibility(View.GONE);
      }
      // Falls back to the account id when the nickname is empty.
      if (!friend.nickname.equals("")) {
          tvName.setText(friend.nickname);
      } else {
          tvName.setText(friend.accountId);
      }

      if (!"".equals(friend.distance)) {
        buffer.append(friend.distance);
      }
      if (!"".equals(friend.city)) {
        // The spacer is added only between two parts: distance "1.2km" and city "Shanghai" give
        // "1.2km     Shanghai", while a city alone gives just "Shanghai".
        if (buffer.length() != 0) {
          buffer.append("     ");
        }
        buffer.append(friend.city);
      }
      // "1" selects the male icon and "2" the female icon; any other value clears the icon.
      if ("1".equals(friend.gender)) {
        ivGender.setImageResource(R.drawable.qiaoyushow_content_gender_man);
      } else if ("2".equals(friend.gender)) {
        ivGender.setImageResource(R.drawable.qiaoyushow_content_gender_woman);
      } else {
        ivGender.setImageDrawable(null);
      }

      // The description is set only when all four interest fields are non-empty; otherwise the
      // field stays blank from the reset.
      if (!"".equals(friend.interRole) && !"".equals(friend.interBeginAge)
              && !"".equals(friend.interEndAge) && !"".equals(friend.interEvent)) {
        tvAutograph.setText(DescriptionFormatter.formatDescription(friend.interBeginAge, friend.interEndAge,
                friend.interRole, friend.interEvent));

      }

      if (!"".equals(friend.birthday)) {
        String birthdayStr = friend.birthday;
        // Age is the current year minus the text before the first "-". For example, a year part 30
        // lower than the current year shows 30. Results of 0 or less are shown as 1, and a
        // birthday without "-" leaves the age blank.
        if (birthdayStr.indexOf("-") != -1) {
          String[] array = birthdayStr.split("-");
          int curDate = Calendar.getInstance().get(Calendar.YEAR);
          String ageStr = curDate - Integer.parseInt(array[0]) + "";
          int isZore = Integer.parseInt(ageStr);
          if (isZore <= 0) {
            ageStr = "1";
          }
          tvAge.setText(ageStr + "");
        }

      }
      if (!"".equals(friend.onlineStatus)) {
        switch (friend.onlineStatus) {
        // Only 0 (offline) and 1 (online) set text; other values keep the empty text from the
        // reset.
        case 0:
          tvOnlineStatus.setText("离线");
          break;
        case 1:
          tvOnlineStatus.setText("在线");
          break;
        }
      }
      if (buffer.length() != 0) {
        tvDistance.setText(buffer.toString());
      }
      // Volley shows the default icon while the avatar loads and also if loading fails.
      if (friend.avatarUrl != null && !"".equals(friend.avatarUrl)) {
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(friendIcon,
                R.drawable.relationship_icon_default,
                R.drawable.relationship_icon_default);
          VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(friend.avatarUrl,
                  listener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final int getCount() {
    return this.activity.friends.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.activity.friends.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position doubles as the row id, so ids are not stable across list changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView != null
            && Integer.parseInt(convertView.getTag().toString()) == position) {
      this.bindView(convertView, position);
    } else {
      convertView = LayoutInflater.from(this.context).inflate(
              R.layout.relation_myfriends_list_item, null);
      this.bindView(convertView, position);
      convertView.setTag(position);
    }
    return convertView;
  }
}
