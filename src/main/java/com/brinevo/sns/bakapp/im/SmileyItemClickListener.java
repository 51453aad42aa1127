/*
 * Inserts the tapped smiley at the input cursor as an image span, reading its text code from the
 * cell's tag, then hides the keyboard, bottom menu and smiley panel. Every grid cell must carry a
 * tag, since the tag is read without a null check.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;
import android.widget.AdapterView;

final class SmileyItemClickListener implements AdapterView.OnItemClickListener {

  private final ChatActivity activity;

  SmileyItemClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

    String emojiString = view.getTag().toString();

    this.activity.inputEditText.getText().insert(this.activity.inputEditText.getSelectionStart(),
        SmileyManager.getInstance(activity).replaceSmileys(emojiString));

    ChatActivity.hideSoftInput(this.activity);

    this.activity.bottomMenu.setVisibility(View.GONE);
    this.activity.smileyLayout.setVisibility(View.GONE);

  }
}
