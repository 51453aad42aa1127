package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：适配器的项从左到右排开，横向拖动或滑动时滚动，点按、长按某项时回调对应的监听器。
 * 第 j 个子视图是适配器的第 leftViewIndex + 1 + j 项。
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    ListAdapter adapter;
    int leftViewIndex = -1;
    int pendingScrollX;
    boolean dataChanged;
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    OnItemLongClickListener onItemLongClickListener;

    private int rightViewIndex;
    private int currentX;
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new HorizontalDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter)
    {
        if (adapter != null)
            adapter.unregisterDataSetObserver(dataObserver);
        adapter = listAdapter;
        if (adapter != null)
            adapter.registerDataSetObserver(dataObserver);
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        super.setOnItemClickListener(listener);
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        onItemLongClickListener = listener;
    }

    /** 回到最左端，去掉全部子视图 */
    synchronized void reset()
    {
        leftViewIndex = -1;
        rightViewIndex = 0;
        currentX = 0;
        pendingScrollX = 0;
        displayOffset = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    boolean handleDown()
    {
        scroller.forceFinished(true);
        return true;
    }

    boolean handleFling(float velocityX)
    {
        synchronized (this)
        {
            scroller.fling(currentX + pendingScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean handled = super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        // 数据变了：在原位置重新排
        if (dataChanged)
        {
            int x = currentX;
            reset();
            pendingScrollX = x;
            dataChanged = false;
        }
        int nextX = scroller.computeScrollOffset() ? scroller.getCurrX() : currentX + pendingScrollX;
        pendingScrollX = 0;
        if (nextX <= 0)
        {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX)
        {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        int dx = currentX - nextX;
        removeHiddenViews(dx);
        fillList(dx);
        positionViews(dx);
        currentX = nextX;
        if (!scroller.isFinished())
            post(new LayoutRequestRunnable(this));
    }

    private void removeHiddenViews(int dx)
    {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0)
        {
            displayOffset += child.getMeasuredWidth();
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth())
        {
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx)
    {
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : displayOffset;
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount())
        {
            View child = addChild(adapter.getView(rightViewIndex, null, this), -1);
            edge += child.getMeasuredWidth();
            // 最后一项排上后才知道能滚多远
            if (rightViewIndex == adapter.getCount() - 1)
                maxX = Math.max(0, currentX + edge - getWidth());
            rightViewIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : displayOffset;
        while (edge + dx > 0 && leftViewIndex >= 0)
        {
            View child = addChild(adapter.getView(leftViewIndex, null, this), 0);
            edge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
            leftViewIndex--;
        }
    }

    private View addChild(View child, int index)
    {
        LayoutParams params = child.getLayoutParams();
        if (params == null)
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }

    private void positionViews(int dx)
    {
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
