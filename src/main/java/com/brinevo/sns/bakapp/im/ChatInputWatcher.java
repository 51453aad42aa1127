/*
 * Watches the chat input box. Every edit switches the send button between its empty and non-empty
 * images and closes an open smiley panel, and a deletion that removes the closing bracket of a
 * four-character bracketed smiley also deletes the rest of that smiley.
 */
package com.brinevo.sns.bakapp.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brinevo.sns.bakapp.R;

final class ChatInputWatcher implements TextWatcher {

  final ChatActivity activity;

  private int lastCursor;
  /**
   * Snapshot taken in beforeTextChanged, which Android calls before afterTextChanged, so it is
   * always set by the time afterTextChanged reads it.
   */
  private String lastText;

  ChatInputWatcher(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s) {

    // Example: deleting the "]" at index 5 of "hi[xy]" gives lastCursor 5. Index 2 of the new text
    // is "[", the old slice 2..6 is "[xy]", and if that is a known smiley, indexes 2..5 are
    // removed, leaving "hi".
    if (s.length() < this.lastText.length()) {

      if (this.lastCursor - 3 >= 0) {

        String lastCharString = this.lastText
            .toString()
            .substring(
                this.lastCursor, this.lastCursor + 1
            );

        String curCharString = s.toString().substring(
            this.lastCursor - 3, this.lastCursor - 3 + 1
        );

        if ("]".equals(lastCharString) && "[".equals(curCharString)) {

          String emoji = lastText.toString().substring(this.lastCursor - 3, this.lastCursor + 1);

          if (SmileyManager.getInstance(this.activity).containsSmiley(emoji)) {
            s.delete(this.lastCursor - 3, this.lastCursor);
          }
        }
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    this.lastText = s.toString();
    this.lastCursor = start;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

    if (s.length() > 0) {
      this.activity.sendButton.setImageResource(R.drawable.im_chat_send_text);
    } else {
      this.activity.sendButton.setImageResource(R.drawable.im_chat_send);
    }

    if (this.activity.smileyLayout.getVisibility() == View.VISIBLE) {
      this.activity.smileyLayout.setVisibility(View.GONE);
      this.activity.chatTextLayout.setVisibility(View.VISIBLE);
    }
  }
}
