/*
 * Selects the second of three tab buttons in the about activity group. It sets each button's
 * drawable and text color to mark only the second as selected. It then replaces the group's
 * container contents with the window of HelpCenterActivity, started through the local activity
 * manager.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.HelpCenterActivity;

final class HelpCenterTabListener
    implements android.view.View.OnClickListener
{
    final AboutFatherActivityGroup group;
    final android.widget.Button tab1Button;
    final android.widget.Button tab2Button;
    final android.widget.Button tab3Button;

    HelpCenterTabListener(AboutFatherActivityGroup aboutfatheractivitygroup, android.widget.Button button, android.widget.Button button1, android.widget.Button button2)
    {
        group = aboutfatheractivitygroup;
        tab1Button = button;
        tab2Button = button1;
        tab3Button = button2;
    }

    @Override
    public final void onClick(View view)
    {
        tab1Button.setBackgroundResource(R.drawable.btn_tab1);
        tab2Button.setBackgroundResource(R.drawable.btn_tab2_sel);
        tab3Button.setBackgroundResource(R.drawable.btn_tab3);
        // -16777216 is opaque black and -1 is white, so only the selected tab gets white text.
        tab1Button.setTextColor(-16777216);
        tab2Button.setTextColor(-1);
        tab3Button.setTextColor(-16777216);
        // Clearing first keeps one embedded window in the container; adding a decor view that
        // still has a parent would throw.
        group.container.removeAllViews();
        // ServiceTabListener uses the same id "AboutHelpCenterActivity" and the same target, so
        // both tabs share one slot in the local activity manager; 0x4000000 is
        // FLAG_ACTIVITY_CLEAR_TOP.
        Window window = group.getLocalActivityManager().startActivity("AboutHelpCenterActivity", (new Intent(group, HelpCenterActivity.class)).addFlags(0x4000000));
        group.container.addView(window.getDecorView());
    }
}
