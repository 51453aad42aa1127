/*
 * Vertical container around the inflated loading_view layout, with calls to show, hide and query
 * its loading indicator. The one-argument constructor hides the layout's blank view; the byte
 * overload, whose value is unused, keeps it.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;

public final class LoadingView extends LinearLayout
{
    private View loadingView;

    public LoadingView(Context context)
    {
        super(context);
        initView(context, false);
    }

    public LoadingView(Context context, byte byte0)
    {
        super(context);
        initView(context, true);
    }

    private void initView(Context context, boolean flag)
    {
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
        addView(view);
        loadingView = view.findViewById(R.id.loadingView);
        if(!flag)
            view.findViewById(R.id.blankView).setVisibility(View.GONE);
    }

    public final boolean isIndicatorShowing()
    {
        boolean flag;
        // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
        if(loadingView.getVisibility() == 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final void setIndicatorHidden(boolean flag)
    {
        View view = loadingView;
        byte byte0;
        // true removes the indicator from layout (GONE, 8); false only hides it (INVISIBLE, 4) and
        // keeps its space.
        if(flag)
            byte0 = 8;
        else
            byte0 = 4;
        view.setVisibility(byte0);
    }

    public final void show()
    {
        loadingView.setVisibility(View.VISIBLE);
    }
}
