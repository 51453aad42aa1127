/*
 * Appends the tapped template's text to what is already in the input box, moves the cursor to the
 * end, then closes the template dialog and hides the bottom menu.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

final class TemplateItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	TemplateItemClickListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String currentContent = activity.inputEditText.getText().toString();
		TextView templateView = (TextView)view.findViewById(R.id.chat_template_content);
		String selectedContent = templateView.getText().toString();
		// For example, input "Hi " plus template "see you" gives "Hi see you", and the cursor goes
		// to index 10, after the last character.
		currentContent = currentContent + selectedContent;
		activity.inputEditText.setText(currentContent);
		activity.inputEditText.setSelection(currentContent.length());
		activity.dialog.dismiss();
		activity.bottomMenu.setVisibility(View.GONE);
	}

}
