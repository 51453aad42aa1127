/*
 * Backs the recent-conversations list, where each row shows a contact's name, avatar, last-message
 * time, unread badge and a one-line preview of the last message. The caller supplies the list of
 * RecentContact objects, which can be replaced through setContacts or shrunk through
 * removeContact. getView inflates or reuses a row and passes it to bindView for filling. Taps go
 * to ContactClickListener and long presses to ContactLongClickListener, and these read this
 * adapter's package-visible context, handler and contactStore fields.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.im.BaseChatMessage;
import com.brinevo.sns.bakapp.im.BlinkMessage;
import com.brinevo.sns.bakapp.im.BurnImageMessage;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.im.ImageMessageInfo;
import com.brinevo.sns.bakapp.im.TextMessage;
import com.brinevo.sns.bakapp.im.VoiceMessage;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.im.message.RecentContact;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

/**
 * 通信好友
 */
public final class ContactListAdapter extends BaseAdapter
{
	/**
	 * Held by reference, so removeContact and setContacts(null) change the caller's list too.
	 */
	private List contacts;
	private LayoutInflater inflater;
	/**
	 * Contact info keyed by jid, taken from the application at construction. A null or empty map
	 * makes every row fall back to the RecentContact's own nickname and icon.
	 */
	private HashMap nameMap;
	Context context;
	Handler handler;
	/**
	 * Created per adapter over the given context. Here it drops message tables, and
	 * ContactClickListener uses it to load messages and clear unread counts.
	 */
	MessageStore contactStore;
	
    public ContactListAdapter(Context ctx, List c, Handler hd)
    {
        context = ctx;
        contacts = c;
        handler = hd;
        inflater = LayoutInflater.from(context);
        contactStore = new MessageStore(ctx);
        nameMap = ((MaxApplication)context.getApplicationContext()).getContactInfoMap();
    }
    
    /**
     * Fills one row from contacts.get(i). The avatar is reset to the default image first, so a
     * recycled row does not keep a previous picture while the new image loads.
     */
    private void bindView(final View view, int i)
    {
        TextView textview = (TextView)view.findViewById(R.id.name_textView);
        LinearLayout linearlayout1 = (LinearLayout)view.findViewById(R.id.chatMessageLayout);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.recentContactItem);
        TextView textview1 = (TextView)view.findViewById(R.id.chatBeforeTime_textView);
        TextView textview2 = (TextView)view.findViewById(R.id.recent_contact_unreadnum);
        final ImageView iconv = (ImageView)view.findViewById(R.id.recent_contact_img_friendPortraitFrame);
        iconv.setImageResource(R.drawable.ic_default_human);
        final RecentContact contact = (RecentContact)contacts.get(i);
        org.b.b.a.m contactInfo;
        BaseChatMessage basechatmessage = contact.getMessage();
        // A contact with no last message has its message table dropped by jid. The row is still
        // bound, with a fixed time label and an empty preview.
        if(basechatmessage == null)
        {
            String s2 = contact.getJid();
            contactStore.dropMessageTableIfExists(s2);
        }
        // Both listeners are bound to position i. The long-click one looks the contact up again by
        // position when fired, so it depends on the list not shifting in between.
        linearlayout.setOnClickListener(new ContactClickListener(this, contact, iconv));
        linearlayout.setOnLongClickListener(new ContactLongClickListener(this, i));
        String s6 = contact.getJid();
        // Name order: a non-empty display name from the map entry, otherwise the encoded jid.
        // Without a map entry, the encoded jid is overwritten by the contact's nickname when that
        // is non-empty.
        if(nameMap == null || nameMap.size() == 0)
        {
            contactInfo = null;
        } else
        {
            contactInfo = (org.b.b.a.m)nameMap.get(s6);
        }
        if(contactInfo != null)
        {
            String s7 = contactInfo.d();
            Object obj;
            if(s7 == null || "".equals(s7))
                obj = com.brinevo.sns.bakapp.data.AccountIdEncoder.encode(s6);
            else
                obj = s7;
            textview.setText(((CharSequence) (obj)));
            String s3 = contactInfo.c();
            if(s3 != null && !"".equals(s3))
            {
                // Volley's ImageLoader fetches the avatar URL, and the listener shows the default
                // image both while loading and on error.
                ImageLoader.ImageListener imagelistener = ImageLoader.getImageListener(iconv, R.drawable.ic_default_human, R.drawable.ic_default_human);
                VolleyTool.getInstance(context).getmImageLoader().get(s3, imagelistener);
            }
        } else
        {
            String s4 = com.brinevo.sns.bakapp.data.AccountIdEncoder.encode(s6);
            textview.setText(s4);
            if(contact.getNickname() != null && !"".equals(contact.getNickname()))
                textview.setText(contact.getNickname());
            if(contact.getFriendIcon() != null && !"".equals(contact.getFriendIcon()))
            {
                ImageLoader.ImageListener imagelistener = ImageLoader.getImageListener(iconv, R.drawable.ic_default_human, R.drawable.ic_default_human);
                VolleyTool.getInstance(context).getmImageLoader().get(contact.getFriendIcon(), imagelistener);
            }
        }
        // The time label comes from formatTimeAgo applied to the last message's getSenderId(). A
        // fixed label is used when there is no last message.
        if(basechatmessage != null)
            textview1.setText(ChatMessages.formatTimeAgo(basechatmessage.getSenderId()));
        else
            textview1.setText("1\u5C0F\u65F6\u524D");
        // A null or "0" count hides the badge, and any other string shows it.
        if(contact.getUnreadNum() == null || "0".equals(contact.getUnreadNum()))
            textview2.setVisibility(View.GONE);
        else
        {
            textview2.setText(contact.getUnreadNum());
            textview2.setVisibility(View.VISIBLE);
        }
        if(basechatmessage != null)
        {
            // The preview container is emptied first, because the row may be reused and would
            // otherwise stack old previews.
            linearlayout1.removeAllViews();
            View view1 = null;
            // getSourceType picks the message kind and getType picks the side: 1013 builds the
            // preview with createRecentMyView and 1015 with createRecentFriendView. Text messages
            // show their content, while the other kinds show fixed captions. Source types not
            // listed leave the container empty.
            switch(basechatmessage.getSourceType())
            {
            default:
                break;

            case 1001:
                view1 = null;
                TextMessage totaltextmessage = (TextMessage)basechatmessage;
                switch(totaltextmessage.getType())
                {
                case 1013:
                	view1 = ChatMessages.createRecentMyView(context, totaltextmessage.getContent());
                    break;
                case 1015:
                	view1 = ChatMessages.createRecentFriendView(context, totaltextmessage.getContent());
                	break;
             
                }
                linearlayout1.addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;

            case 1002:
                VoiceMessage audiomessage = (VoiceMessage)basechatmessage;
                switch(audiomessage.getType())
                {
                case 1013:
                	view1 = ChatMessages.createRecentMyView(context, "\u8BED\u97F3\u6D88\u606F");
                    break;
                case 1015:
                	view1 = ChatMessages.createRecentFriendView(context, "\u8BED\u97F3\u6D88\u606F");
                	break;
               
                }
                linearlayout1.addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;

            case 1003:
                BlinkMessage renqingmessage = (BlinkMessage)basechatmessage;
                switch(renqingmessage.getType())
                {
                case 1013:
                	view1 = ChatMessages.createRecentMyView(context, "\u7728\u773C\u4F20\u60C5\u5DF2\u9001\u8FBE");
                    break;
                case 1015:
                	view1 = ChatMessages.createRecentFriendView(context, "TA\u5BF9\u4F60\u4E00\u89C1\u949F\u60C5");
                	break;
               
                }
                linearlayout1.addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;

            case 1005:
                ImageMessageInfo adinfoMessage = (ImageMessageInfo)basechatmessage;
                switch(adinfoMessage.getType())
                {
                case 1013:
                	view1 = ChatMessages.createRecentMyView(context, "TA\u611F\u52A8\u4E2D...");
                    break;
                case 1015:
                	view1 = ChatMessages.createRecentFriendView(context, "\u7528\u5FC3\u8868\u8FBE\uFF0C\u7231\u5728\u8FD9\uFF01");
                	break;
               
                }
                
                linearlayout1.addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;

            case 1006:
                BurnImageMessage imagemessage = (BurnImageMessage)basechatmessage;
                switch(imagemessage.getType())
                {
                case 1013:
                	case 1016:
                    // For this kind, 1016 and 1018 join 1013 on the own side, and 1017 and 1019
                    // join 1015 on the friend side.
                    case 1018:
                    	view1 = ChatMessages.createRecentMyView(context, "\u56FE\u7247\u6D88\u606F");
                    	break;
                    case 1015:
                    case 1017:
                    case 1019:
                    	view1 = ChatMessages.createRecentFriendView(context, "\u56FE\u7247\u6D88\u606F");
                    	break;
              
                }
                linearlayout1.addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            }
        }
    }
    
    public final RecentContact getContact(int i)
    {
        return (RecentContact)contacts.get(i);
    }

    /**
     * 移除对应的用户会话
     */
    public final String removeContact(RecentContact recentcontact)
    {
        // Returns the removed contact's jid, or the marker "remove_fill" when the list did not
        // contain it. notifyDataSetChanged runs only after an actual removal.
        String s;
        if(contacts.remove(recentcontact))
        {
            notifyDataSetChanged();
            s = recentcontact.getJid();
        } else
        {
            s = "remove_fill";
        }
        return s;
    }

    @SuppressWarnings("rawtypes")
	public final List getContacts()
    {
        return contacts;
    }

    @SuppressWarnings("rawtypes")
	public final void setContacts(List list)
    {
        // A null argument empties the current list in place instead of storing null, so getCount
        // keeps working. Null is stored only when the current list is already null. No
        // notifyDataSetChanged happens here, so callers must notify the adapter themselves.
        if(list == null && contacts != null)
            contacts.clear();
        else
            contacts = list;
    }

    public final int getCount()
    {
        return contacts.size();
    }

    public final Object getItem(int i)
    {
        return contacts.get(i);
    }

    /**
     * The position serves as the id, so ids are not stable across list changes.
     */
    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A row is reused only when its tag, the position it was inflated for, equals i; otherwise
        // a fresh row is inflated and tagged with i. For example, a convertView tagged 3 that is
        // offered for position 5 is discarded.
        if(view != null && Integer.parseInt(view.getTag().toString()) == i)
        {
            bindView(view, i);
            view1 = view;
        }else
        {
            view1 = inflater.inflate(R.layout.recent_contact_friend_list_item_view, null);
            view1.setTag(Integer.valueOf(i));
            bindView(view1, i);
        }
        return view1;
    }

   
}
