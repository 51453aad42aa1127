/*
 * List adapter for the help center rows, reading the activity's parallel questions and answers
 * arrays by position. Each bind attaches a fresh ItemToggleListener, and expandedItem is the one
 * piece of state those listeners share so that opening an answer can collapse the one opened
 * before.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

public final class HelpItemAdapter extends BaseAdapter
{
    /**
     * Answer layout most recently opened, or null; only ItemToggleListener writes and reads it.
     */
    View expandedItem;
    final HelpCenterActivity activity;

    public HelpItemAdapter(HelpCenterActivity helpcenteractivity)
    {
        activity = helpcenteractivity;
    }

    @Override
    public final int getCount()
    {
        // The row count comes from questions alone, so answers must be at least as long for
        // answers[i] in getView to stay in range.
        return activity.questions.length;
    }

    @Override
    public final Object getItem(int i)
    {
        // Rows carry no item object; callers use the position, which getItemId returns unchanged.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj;
        TextView textview;
        TextView textview1;
        View view2;
        LinearLayout linearlayout;
        if(view == null)
            obj = LayoutInflater.from(activity).inflate(R.layout.help_item_view, null);
        else
            obj = view;
        textview = (TextView)((View) (obj)).findViewById(R.id.title);
        textview1 = (TextView)((View) (obj)).findViewById(R.id.content);
        view2 = ((View) (obj)).findViewById(R.id.item_gone_layout);
        textview.setText(activity.questions[i]);
        textview1.setText(activity.answers[i]);
        linearlayout = (LinearLayout)((View) (obj)).findViewById(R.id.item_show_layout);
        // The answer part starts collapsed
        view2.setVisibility(View.GONE);
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)view2.getLayoutParams();
        // The negative bottom margin pulls the following content up under the collapsed answer; it
        // and GONE are reapplied on every bind, so a recycled row never shows another row's open
        // answer.
        layoutparams.bottomMargin = -58;
        linearlayout.setOnClickListener(new ItemToggleListener(this, view2));
        return ((View) (obj));
    }
}
