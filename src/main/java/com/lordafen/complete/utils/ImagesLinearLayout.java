/*
 * Shows a horizontal strip of image slots and fills them one at a time from a list of URLs while a
 * dialog is showing. The constructor adds one placeholder ImageView per URL, with 10 dp spacers
 * between them, then posts a message with index 0. The handler loads that index through
 * DrawableManager, and each callback posts the next index, so downloads run in list order. The
 * chain stops once isCancel reports the dialog gone or the list null or empty.
 */
package com.lordafen.complete.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImagesLinearLayout extends LinearLayout {
	
	private static final int THREAD_START = 1;
	
	private Activity activity;
	private Dialog dialog;
	private int size = 0;
	/**
	 * The slot being loaded; the handler sets it from arg1 and the callback advances it.
	 */
	private int index = 0;
	private ArrayList<String> imagesArray;
	private ArrayList<ImageView> iconArray;
	
	
	public ImagesLinearLayout(Activity activity, Dialog dialog, ArrayList<String> imagesArray) {
		super(activity);
		this.activity = activity;
		this.dialog = dialog;
		this.imagesArray = imagesArray;
		iconArray = new ArrayList<ImageView>();

		if(imagesArray != null) {
			size = imagesArray.size();
		}
		
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The placeholders must exist before the first message, because the handler reads
		// iconArray by index.
		createDefaultView();
		Message message = new Message();
		message.what = THREAD_START;
		message.arg1 = 0;
		// The handler field is initialized before this constructor body runs, so it can already be
		// used here.
		handler.sendMessage(message);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case THREAD_START:
				if(!isCancel()) {
					index = msg.arg1;
					// An index at or past size ends the chain.
					if(index < size) {
						running(iconArray.get(index), imagesArray.get(index));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void createDefaultView() {
		if(!isCancel()) {
			// The slot is half the screen width with an 800:480 height ratio: a 1080 px wide
			// screen gives 540 by 900.
			int placeholderWidth = activity.getResources().getDisplayMetrics().widthPixels / 2;
			int placeholderHeight = placeholderWidth * 800 / 480;
			
			for (int i = 0; i < size; i++) {
				ImageView iconImageView = new ImageView(activity);
				iconImageView.setLayoutParams(new LinearLayout.LayoutParams(placeholderWidth, placeholderHeight));
				iconImageView.setImageDrawable(null);
				// A spacer goes before every icon except the first, so child indices do not match
				// iconArray indices.
				if(i>0) {
					addView(getBlankView());
				}
				addView(iconImageView);
				iconArray.add(iconImageView);
			}
		}
	}

	private View getBlankView() {
		View view = new View(activity);
		view.setLayoutParams(new LinearLayout.LayoutParams(dip2px(activity, 10), LayoutParams.WRAP_CONTENT));
		return view;
	}
	@SuppressWarnings("deprecation")
	private void running(final ImageView icon, final String imagesUrl) {
		
		// The URL is passed both as the tag object and as the URL.
		DrawableManager.getInstance().loadDrawable(activity, imagesUrl, imagesUrl, new DrawableManager.ImageCallback() {
			@Override
			public void imageLoaded(Object objectId, String imageUrl, Drawable drawable) {
				if(!isCancel()) {
					// A failed load leaves the placeholder empty but still moves on to the next
					// image.
					if (drawable != null) {
						icon.setImageDrawable(drawable);
					}
					Message message = new Message();
					message.what = THREAD_START;
					message.arg1 = ++index;
					handler.sendMessage(message);
				}
			}
		});
	}
	
    private boolean isCancel() {
		// True once the dialog is missing or dismissed, or when there are no URLs.
		return dialog == null || imagesArray == null || size==0 || !dialog.isShowing() ;
	}
    
	/**
	 * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, which truncates to 15.
	 */
	private int dip2px(Activity activity, float dipValue) { 
        final float scale = activity.getResources().getDisplayMetrics().density; 
        return (int) (dipValue * scale + 0.5f); 
    } 
}
