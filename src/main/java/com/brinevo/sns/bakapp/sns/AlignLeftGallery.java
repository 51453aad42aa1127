package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 靠左排列的横向画廊：适配器的项从左排起，可横向滚动，点某项时回调 OnIndexSelectedListener（序号）
 */
public class AlignLeftGallery extends HorizontalScrollView implements View.OnClickListener
{
    private final LinearLayout row;
    private OnIndexSelectedListener listener;

    public AlignLeftGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public final void setAdapter(BaseAdapter adapter)
    {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(this);
            row.addView(item);
        }
    }

    public final void setOnIndexSelectedListener(OnIndexSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
            listener.onItemSelected(row.indexOfChild(v));
    }
}
