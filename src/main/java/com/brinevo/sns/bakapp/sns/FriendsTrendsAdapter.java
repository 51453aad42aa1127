/*
 * Supplies the rows of the friends' trends list from a list of TrendItem objects. getView reuses
 * or inflates a row and caches its widgets in a ViewHolder kept on the row's tag. It then fills
 * the avatar, the name, a time-and-source line, and a section chosen by the numeric type string.
 * Clickable views get the row position or the account id as their tag. Listeners that hold this
 * adapter read items and activity back through these package fields. The time-and-source text is
 * built once and cached on the TrendItem.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
* 好友动态列表的适配器类
* 
*/
final class FriendsTrendsAdapter extends BaseAdapter {
    /**
     * Owning screen; listeners reach its handler, its loadingDialog and its fields through this
     * reference.
     */
    final FriendsNewTrendsActivity activity;
    /**
     * Holder of the row being bound; it is reassigned on every getView call, so it only refers to
     * the current row during that call.
     */
    private ViewHolder holder;
    private Context context;
    /**
     * Raw list of TrendItem. Listeners index it with positions parsed from view tags, so it must
     * hold the same rows the list shows.
     */
    ArrayList items;
    /**
     * Extras for screen launches; PersonalInfoClickListener and PhotoClickListener replace it with
     * a new Bundle on each click.
     */
    Bundle bundle;
    
    public FriendsTrendsAdapter(FriendsNewTrendsActivity paramFriendsNewTrendsActivity, ArrayList paramArrayList, Context paramContext)
    {
        this.activity = paramFriendsNewTrendsActivity;
        this.items = paramArrayList;
        this.context = paramContext;
    }
    
    /**
     * 加载图片,使用网络图片加载类加载
     */
    private void loadImage(String url, NetworkImageView imageView, int msgType){
        if(url != null && !"".equals(url)){
            switch (msgType) {
                case 8:
                    imageView.setDefaultImageResId(R.drawable.relationship_icon_default);
                    imageView.setImageUrl(url, VolleyTool.getInstance(activity).getmImageLoader());
                    break;
                case 6:
                    imageView.setDefaultImageResId(R.drawable.relationship_icon_default);
                    imageView.setImageUrl(url, VolleyTool.getInstance(activity).getmImageLoader());
                    break;
                case 5:
                    imageView.setDefaultImageResId(R.drawable.im_chat_default_gift);
                    imageView.setImageUrl(url, VolleyTool.getInstance(activity).getmImageLoader());
                    break;
            }
            // Only non-empty URLs are stored as the tag; getView overwrites this tag with the row
            // position right after calling loadImage.
            imageView.setTag(url);
        }else{
            imageView.setDefaultImageResId(msgType == 5 ? R.drawable.im_chat_default_gift : R.drawable.relationship_icon_default);
            imageView.setImageUrl(null, VolleyTool.getInstance(activity).getmImageLoader());
        }
    }

    /**
     * Appends into the current list object, so listeners indexing items see the new rows without
     * any new reference.
     */
    public final void addItems(ArrayList arrayList) {
        for(int i = 0;i < arrayList.size();i++)
            this.items.add(arrayList.get(i));
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    /**
     * Replaces the reference without copying; later changes to the passed list show up in the
     * adapter.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // The whole binding is in one try block. Any exception, such as a non-numeric type or
        // timestamp, is printed and the partly bound row is still returned.
        try {
            if (itemView != null){
                // A recycled row already carries its holder on its tag, so no findViewById lookups
                // are repeated.
                this.holder = (ViewHolder) itemView.getTag();
            }else{
                itemView = LayoutInflater.from(context).inflate(R.layout.friends_new_trends_item, null);
                this.holder = new ViewHolder(this);
                this.holder.icon = ((NetworkImageView) itemView.findViewById(R.id.friends_trends_icon));
                this.holder.name = ((TextView) itemView.findViewById(R.id.friends_trends_name));
                this.holder.action1 = ((TextView) itemView.findViewById(R.id.friends_trends_action_1));
                this.holder.action2 = ((TextView) itemView.findViewById(R.id.friends_trends_action_2));
                this.holder.action3 = ((TextView) itemView.findViewById(R.id.friends_trends_action_3));
                this.holder.timeAndWhere = ((TextView) itemView.findViewById(R.id.friends_trends_time_and_where));
                this.holder.giftContent = ((RelativeLayout) itemView.findViewById(R.id.friends_trends_giftcotent));
                this.holder.pictureContent = ((RelativeLayout) itemView.findViewById(R.id.friends_trends_piccotent));
                this.holder.gift = ((NetworkImageView) itemView.findViewById(R.id.friends_trends_gift));
                this.holder.picture = ((NetworkImageView) itemView.findViewById(R.id.friends_trends_picture));
                this.holder.pictureComment = ((TextView) itemView.findViewById(R.id.friends_trends_picture_comment));
                itemView.setTag(this.holder);
            }
            
            TrendItem trendItem = (TrendItem) this.items.get(position);
            // The placeholder is set first, and a URL is only applied when iconUrl is non-empty.
            this.holder.icon.setDefaultImageResId(R.drawable.relationship_icon_default);
            if(trendItem.iconUrl != null && !"".equals(trendItem.iconUrl)){
                this.holder.icon.setImageUrl(trendItem.iconUrl, VolleyTool.getInstance(activity).getmImageLoader());
            }
            // The avatar's tag carries the account id that PersonalInfoClickListener puts into the
            // profile bundle.
            this.holder.icon.setTag(trendItem.accountId);
            this.holder.icon.setOnClickListener(new PersonalInfoClickListener(this));
            
            // An empty name falls back to the account id.
            if("".equals(trendItem.name)){
                    this.holder.name.setText(trendItem.accountId);
            }else{
                    this.holder.name.setText(trendItem.name);
            }
            
            // 动态的发布时间与来源拼接
            if(trendItem.timeAndWhere != null){
                this.holder.timeAndWhere.setText(trendItem.timeAndWhere.toString());
            }else{
                trendItem.timeAndWhere = new StringBuilder();
                // The timestamp is parsed as epoch milliseconds, and an empty timestamp leaves out
                // the time part.
                if(!"".equals(trendItem.timestamp)){
                    
                    // timeText is cached on the item, so the relative age is computed at the first
                    // binding only and does not advance later.
                    if (trendItem.timeText == null)
                    {
                        String str1 = trendItem.timestamp;
                        StringBuilder builder = new StringBuilder();
                        
                        // Timestamps not earlier than now, for example from a clock ahead of the
                        // device, are shown as "1小时内".
                        if (Long.parseLong(str1) < System.currentTimeMillis()) {
                            // Integer division truncates. A post 50 hours old gives 180,000,000 /
                            // 86,400,000 = 2, shown as "2天前". A post 30 minutes old gives 0 days
                            // and 0 hours, shown as "1小时内". Posts more than 3 days old show a
                            // yyyy-MM-dd date in the default time zone.
                            int days = (int) ((System.currentTimeMillis() - Long
                                            .parseLong(str1)) / (long) 86400000);
                            if (days == 0) {
                                int hours = (int) ((System.currentTimeMillis() - Long
                                                .parseLong(str1)) / (long) 3600000);
                                if (hours == 0) {
                                    builder.append("1小时内");
                                } else {
                                    builder.append(hours)
                                            .append("小时前");
                                }
                            } else if (days <= 3) {
                                builder.append(days)
                                        .append("天前");
                            } else {
                                SimpleDateFormat mFormat = new SimpleDateFormat(
                                                "yyyy-MM-dd");
                                Date date = new Date(Long.parseLong(str1));
                                builder.append(mFormat.format(date).toString());
                            }
                        } else {
                            builder.append("1小时内");
                        }

                        trendItem.timeText = builder.toString();
                    
                    }
                    trendItem.timeAndWhere.append(trendItem.timeText);
                }

                // The " | " separator is added only when time text is already present. This gives
                // "2天前 | 来自X" with a time, or just "来自X" without one.
                if (!"".equals(trendItem.source)) {
                    if (trendItem.timeAndWhere.length() > 0) {
                        trendItem.timeAndWhere.append(" | ");
                    }
                    trendItem.timeAndWhere.append("来自" + trendItem.source);
                }
        
                this.holder.timeAndWhere.setText(trendItem.timeAndWhere.toString());
            }
            
            // 动态的类型
            this.holder.action2.setVisibility(View.GONE);
            // action2, action3 and pictureComment are hidden before the switch because rows are
            // recycled; each case shows again only what its layout uses.
            this.holder.action3.setVisibility(View.GONE);
            this.holder.pictureComment.setVisibility(View.GONE);
            // Types other than 1 to 5 change nothing further, so giftContent and pictureContent
            // keep whatever visibility the recycled row had.
            int msgType = Integer.parseInt(trendItem.type);// 好友动态的类型
            switch (msgType) {
                // The target text is comment when that is non-empty and actionText otherwise. The
                // picture caption prefixes content with the name, or else the account id, in black
                // through Html.fromHtml.
                case 1:// 对好友图片的评论
                    // 好友动态展示方式
                    this.holder.action2.setVisibility(View.VISIBLE);
                    this.holder.action3.setVisibility(View.VISIBLE);
                    this.holder.giftContent.setVisibility(View.GONE);
                    this.holder.pictureContent.setVisibility(View.VISIBLE);
                    this.holder.picture.setVisibility(View.VISIBLE);
                    this.holder.pictureComment.setVisibility(View.VISIBLE);
                    
                    this.holder.action1.setText("评论了");
                    if("".equals(trendItem.comment)){
                        this.holder.action2.setText(trendItem.actionText);
                    }else{
                        this.holder.action2.setText(trendItem.comment);
                    }
                    this.holder.action3.setText("的图片");
                    // 添加动态展示内容
                    if(!"".equals(trendItem.name)){
                        this.holder.pictureComment.setText(Html.fromHtml("<font color=#000000>" + trendItem.name + " : </font>"+ trendItem.content));
                    }else if(!"".equals(trendItem.accountId)) {
                        this.holder.pictureComment.setText(Html.fromHtml("<font color=#000000>" + trendItem.accountId + " : </font>"+ trendItem.content));
                    }else {
                        this.holder.pictureComment.setText((trendItem.content));
                    }
                    
                    loadImage(trendItem.mediaUrl, this.holder.picture, 8);
                    // The position tag replaces the URL tag that loadImage set;
                    // AccountDataClickListener parses it back to an index.
                    this.holder.picture.setTag(position);
                    this.holder.picture.setOnClickListener(new AccountDataClickListener(this));
                    break;
                // Uploaded pictures reuse the gift area and load with type 6, which uses the
                // relationship placeholder.
                case 2:// 上传图片
                    this.holder.pictureContent.setVisibility(View.GONE);
                    this.holder.giftContent.setVisibility(View.VISIBLE);
                    this.holder.action1.setText("上传了一张图片");
                    loadImage(trendItem.mediaUrl, this.holder.gift, 6);
                    this.holder.gift.setTag(position);
                    this.holder.gift.setOnClickListener(new PhotoClickListener(this));
                    break;
                // Gift trends load with type 5, which uses the gift placeholder; the gift listener
                // receives the position tag.
                case 3:// 送出礼物
                    // 好友动态展示方式
                    this.holder.action2.setVisibility(View.VISIBLE);
                    this.holder.pictureContent.setVisibility(View.GONE);
                    this.holder.giftContent.setVisibility(View.VISIBLE);
                    this.holder.action1.setText("送出了一份礼物给");
                    
                    if("".equals(trendItem.comment)){
                        this.holder.action2.setText(trendItem.actionText);
                    }else{
                        this.holder.action2.setText(trendItem.comment);
                    }
                    
                    loadImage(trendItem.mediaUrl, this.holder.gift, 5);
                    this.holder.gift.setTag(position);
                    this.holder.gift.setOnClickListener(new GiftClickListener(this));
                    break;
                // The monologue text goes into pictureComment with a bubble background and 5px
                // padding on every side.
                case 4:// 发个人独白
                    // 好友动态展示方式
                    this.holder.giftContent.setVisibility(View.GONE);
                    this.holder.picture.setVisibility(View.GONE);
                    this.holder.pictureComment.setVisibility(View.VISIBLE);
                    this.holder.action1.setText("更新了个人独白");
                    this.holder.pictureComment.setBackgroundResource(R.drawable.bg_msg_not_sent);
                    this.holder.pictureComment.setPadding(5, 5, 5, 5);
                    this.holder.pictureComment.setText(trendItem.content);
                    break;
                // Meteor trends show a bundled drawable with no network load, and the position tag
                // lets MeteorClickListener find the item.
                case 5:// 流星雨
                	// 好友动态展示方式
                	this.holder.pictureContent.setVisibility(View.GONE);
                	this.holder.giftContent.setVisibility(View.VISIBLE);
                	this.holder.action1.setText("发送了一次流星雨");
                	this.holder.gift.setImageResource(R.drawable.ic_meteor_motion);
                	this.holder.gift.setTag(position);
                	this.holder.gift.setOnClickListener(new MeteorClickListener(this));
                	break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The row is returned even if binding failed, so the list never receives null.
        return itemView;
    }
    
}
