/*
 * Gesture callbacks for HorizontalListView. Down and fling are delegated to the list, scroll
 * distance is accumulated into its pendingScrollX and applied through a relayout, and taps and
 * long presses are hit-tested against the visible children to fire the list's item listeners with
 * an adapter position.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }

    /**
     * Both the child rectangle and the event point are in raw screen coordinates, so the test
     * holds wherever the list sits among its parents.
     */
    private static boolean isPointInView(MotionEvent motionevent, View view)
    {
        Rect rect = new Rect();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        int i = ai[0];
        int j = i + view.getWidth();
        int k = ai[1];
        int l = k + view.getHeight();
        rect.set(i, k, j, l);
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        return listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the horizontal velocity is passed on; the vertical one is dropped.
        return listView.handleFling(f);
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
        int i = listView.getChildCount();
        int j = 0;
        // Children are checked left to right and the first one containing the press wins; a press
        // on no child does nothing.
        while(j < i)
        {
            View view = listView.getChildAt(j);
            if(!isPointInView(motionevent, view))
            {
                j++;
                continue;
            }
            if(listView.onItemLongClickListener != null)
                listView.onItemLongClickListener.onItemLongClick(listView, view, listView.leftViewIndex + 1 + j, listView.adapter.getItemId(j + (listView.leftViewIndex + 1)));
            break;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        boolean flag = true;
        synchronized(listView)
        {
            // The distance is truncated toward zero, so a move of 12.7 px adds 12.
            listView.pendingScrollX += (int)f;
        }
        listView.requestLayout();
        // Keep the parent from taking over a mostly horizontal scroll
        if(Math.abs(f1) < Math.abs(f))
        {
            listView.requestDisallowInterceptTouchEvent(true);
            // The gesture is reported as unhandled when mostly horizontal and handled otherwise.
            flag = false;
        }
        return flag;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        int i = 0;
        while(i < listView.getChildCount())
        {
            View view = listView.getChildAt(i);
            if(!isPointInView(motionevent, view))
            {
                i++;
                continue;
            }
            if(listView.onItemClickListener != null)
                listView.onItemClickListener.onItemClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            if(listView.onItemSelectedListener != null)
                listView.onItemSelectedListener.onItemSelected(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            break;
        }
        // Taps are always reported consumed, even when no child was hit.
        return true;
    }
}
