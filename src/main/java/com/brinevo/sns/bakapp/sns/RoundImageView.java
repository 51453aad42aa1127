package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo of an album strip or avatar frame.
 */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
