/*
 * A ListView with a pull-to-refresh header. The constructor inflates and measures the header, then
 * hides it with a negative top padding equal to its height. onScroll records the first visible
 * position. onTouchEvent acts only after setRefreshListener: a drag that starts with the list at
 * the top moves through the states, and the header padding follows half the drag distance. A
 * release past the threshold switches to refreshing and calls the callback. The caller must then
 * call resetHeader to hide the header again.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Set when a pull crosses into release-to-refresh, so that dropping back to pull-to-refresh
	 * plays the arrow's down rotation.
	 */
	private boolean flipped;
	private LinearLayout headerView;
	private LayoutInflater inflater;
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Measured header height in pixels; it is both the hiding offset and the pull threshold after
	 * halving.
	 */
	private int headerHeight;
	
	private TextView tipsText;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	
	/**
	 * Updated by onScroll; 0 means the header row is the first visible item, the only place a pull
	 * can start.
	 */
	private int firstVisibleItem;
	// 0: release to refresh, 1: pull to refresh, 2: refreshing, 3: done
	private int state;
	/**
	 * True while a drag that began at the top is being tracked.
	 */
	private boolean pulling;
	private boolean refreshEnabled;
	/**
	 * Y of the touch where the current pull began; pull distance is measured from here.
	 */
	private int startY;
	private Callback refreshListener;

	public CustomListView(Context context, AttributeSet attributes) {
		super(context, attributes);
		inflater = LayoutInflater.from(context);
		// Pivot type 1 (relative to self) at 0.5, 0.5 rotates the arrow about its centre. It turns
		// up by 180 degrees over 250 ms, and setFillAfter holds the end angle.
		flipUpAnimation = new RotateAnimation(0F, -180F, 1, 0.5F, 1, 0.5F);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);
		// The reverse turn, 200 ms, used when a pull falls back below the threshold.
		flipDownAnimation = new RotateAnimation(-180F, 0F, 1, 0.5F, 1, 0.5F);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200L);
		flipDownAnimation.setFillAfter(true);
		headerView = (LinearLayout)inflater.inflate(R.layout.custom_listview_head, null);
		arrowImage = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView)headerView.findViewById(R.id.head_tipsTextView);
		View view1 = headerView;
		// The header is measured by hand before any layout pass so its height is known now.
		// Missing params default to full width (-1) and wrap-content height (-2).
		android.view.ViewGroup.LayoutParams layoutparams = view1.getLayoutParams();
		if(layoutparams == null)
			layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
		int i = android.view.ViewGroup.getChildMeasureSpec(0, 0, ((android.view.ViewGroup.LayoutParams) (layoutparams)).width);
		int j = ((android.view.ViewGroup.LayoutParams) (layoutparams)).height;
		// A positive fixed height is measured exactly; otherwise the height is unspecified, so the
		// header takes its content's height.
		if(j > 0)
			j = android.view.View.MeasureSpec.makeMeasureSpec(j, MeasureSpec.EXACTLY);
		else
			j = android.view.View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view1.measure(i, j);
		headerHeight = headerView.getMeasuredHeight();
		// A top padding of minus its own height moves the header fully out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Passing false makes the header row unselectable; adding it here keeps it ahead of any
		// setListAdapter call.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// Starts in state 3 (done), with pull handling off until a callback is registered.
		state = 3;
		refreshEnabled = false;
	}

	/**
	 * Redraws the header for the current state and never changes state itself.
	 */
	private void updateHeaderState(){
		switch(state){
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("松开刷新");
			return;

		case 1:
				progressBar.setVisibility(View.GONE);
				tipsText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
			// flipped means the arrow was last turned up, so it is turned back down.
			if(flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("下拉刷新");
				return;
			}else{
				tipsText.setText("下拉刷新");
			}
			return;
		case 2:
			// Zero padding shows the whole header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			return;

			case 3:
				// Hides the header again and puts back the arrow drawable; the case falls through
				// to the return.
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				tipsText.setText("下拉刷新");
			default:
				return;
			}

	}
	
	/**
	 * Call when a refresh has finished; it returns to state 3 and hides the header.
	 */
	public final void resetHeader(){
			state = 3;
			updateHeaderState();
	}
	
	public final void setListAdapter(BaseAdapter listAdapter){
		super.setAdapter(listAdapter);
	}

	/**
	 * Registering a callback is what turns pull handling on.
	 */
	public final void setRefreshListener(Callback callback){
		refreshListener = callback;
		refreshEnabled = true;
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}
	
	public boolean onTouchEvent(MotionEvent motionevent){
		if(refreshEnabled) {
			switch(motionevent.getAction()) {
			case MotionEvent.ACTION_UP:
				// A release while refreshing leaves the header as it is.
				if(state == 2 || state == 4) {
				}else{
					int i = state;
					// Releasing short of the threshold (state 1) collapses the header. Releasing
					// past it (state 0) starts refreshing and calls the callback.
					if(state == 1) {
						state = 3;
						updateHeaderState();
					}
					if(state == 0) {
						state = 2;
						updateHeaderState();
						if(refreshListener != null)
							refreshListener.perform();
					}
				}
				// Cleared on every release so the next gesture must again start at the top.
				pulling = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_DOWN:
				if(firstVisibleItem == 0 && !pulling) {
					pulling = true;
					startY = (int)motionevent.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int j = (int)motionevent.getY();
				// A pull can also begin mid-move, when the list reaches the top during a drag
				// whose down event came earlier.
				if(!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = j;
				}
				if(state != 2 && pulling && state != 4) {
					if(state == 0) {
						// Keeps the list pinned at its first row while the header grows.
						setSelection(0);
						// Half the finger distance is used. With headerHeight 60, a 100 px drag
						// gives 50, still state 1, while 130 px gives 65 and moves to state 0.
						if((j - startY) / 2 < headerHeight && j - startY > 0) {
							state = 1;
							updateHeaderState();
						}else if(j - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}
					if(state == 1) {
						setSelection(0);
						if((j - startY) / 2 >= headerHeight) {
							state = 0;
							flipped = true;
							updateHeaderState();
						}else if(j - startY <= 0) {
							state = 3;
							updateHeaderState();
						}
					}
					// Any downward movement from the done state starts a pull.
					if(state == 3 && j - startY > 0) {
						state = 1;
						updateHeaderState();
					}
					if(state == 1)
						headerView.setPadding(0, -1 * headerHeight + (j - startY) / 2, 0, 0);
					if(state == 0)
						headerView.setPadding(0, (j - startY) / 2 - headerHeight, 0, 0);
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(motionevent);
	}

		/**
		 * Returning false without calling super skips the platform's over-scroll, so at the list's
		 * edges only the header padding moves.
		 */
		protected boolean overScrollBy(int i, int j, int k, int l, int i1, int j1,int k1, 
				int l1, boolean flag){ return false; }
}
