/*
 * Handles a long press on a conversation row by opening a list dialog with a single option. The
 * dialog gets the adapter's handler, the code 16 and the contact at the stored position. Returning
 * true consumes the press, so no click follows it.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

import java.util.ArrayList;

/**
 * 用户会话长点击事件
 */
final class ContactLongClickListener implements View.OnLongClickListener
{
	final ContactListAdapter adapter;
	final int position;
	
    ContactLongClickListener(ContactListAdapter contactlistadapter, int i)
    {
        adapter = contactlistadapter;
        position = i;
    }

    public final boolean onLongClick(View view)
    {
    	@SuppressWarnings("rawtypes")
		ArrayList list = new ArrayList();
        list.add("\u5220\u9664");
        DialogHelper.showListDialog(adapter.context, adapter.handler, "\u64CD\u4F5C", list, 16, adapter.getContact(position));
        return true;
    }
}
