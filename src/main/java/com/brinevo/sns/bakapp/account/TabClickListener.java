/*
 * On any click, this shows tab1 as selected with its selected background and white text, and
 * resets tab2 and tab3 to their plain backgrounds with black text. It then empties the group's
 * container and puts in the decor view of AboutZSBActivity, started through the group's local
 * activity manager under the id AboutZSBActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.bakapp.R;

final class TabClickListener implements View.OnClickListener
{
  TabClickListener(AboutFatherActivityGroup group, Button tab1, Button tab2, Button tab3)
  {
    this.group = group;
    this.tab1 = tab1;//关于
    this.tab2 = tab2;
    this.tab3 = tab3;
  }

  public final void onClick(View view)
  {
	    //关于
		tab1.setBackgroundResource(R.drawable.btn_tab1_sel);
		tab2.setBackgroundResource(R.drawable.btn_tab2);
		tab3.setBackgroundResource(R.drawable.btn_tab3);
		tab1.setTextColor(Color.WHITE);
		tab2.setTextColor(Color.BLACK);
		tab3.setTextColor(Color.BLACK);
    group.container.removeAllViews();
    group.container.addView(group.getLocalActivityManager().startActivity("AboutZSBActivity", new Intent(group, AboutZSBActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
  }

  final AboutFatherActivityGroup group;
  final Button tab1;
  final Button tab2;
  final Button tab3;
}
