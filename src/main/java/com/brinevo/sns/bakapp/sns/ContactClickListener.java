/*
 * Opens the chat for one recent contact when its row is tapped. It reads the contact's stored
 * messages from the adapter's MessageStore and caches them via ChatMessages. It then opens the
 * chat with the raw jid, its encoded form and the row's current avatar drawable, and finally
 * clears the unread count.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.im.message.RecentContact;

import java.util.List;

/**
 * 点击打开会话
 */
final class ContactClickListener implements View.OnClickListener
{
	final ContactListAdapter adapter;
	final RecentContact contact;
	final ImageView avatarView;
	
	ContactClickListener(ContactListAdapter contactlistadapter, RecentContact recentcontact, ImageView imageview)
    {
        adapter = contactlistadapter;
        contact = recentcontact;
        avatarView = imageview;
    }

    public final void onClick(View view)
    {
        List list = adapter.contactStore.getMessages(contact.getJid());
        ChatMessages.cacheMessages(adapter.context, contact.getJid(), list);
        ChatMessages.openChat(adapter.context, contact.getJid(), com.brinevo.sns.bakapp.data.AccountIdEncoder.encode(contact.getJid()), avatarView.getDrawable());
        String s = contact.getJid();
        String s1 = com.brinevo.sns.bakapp.data.AccountIdEncoder.encode(s);
        // The unread count is cleared under the encoded jid, while getMessages above was queried
        // with the raw jid.
        adapter.contactStore.clearUnreadCount(s1);
    }
}
