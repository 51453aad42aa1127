/*
 * Shows a full-screen guide layout with no title bar, and hands taps on the touch area to
 * AssistGuideCloseListener, which is given this activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;

import com.brinevo.sns.bakapp.R;

public class AssistGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assist_guide_layout);
		findViewById(R.id.teach_touch).setOnClickListener(new AssistGuideCloseListener(this));
	}
}
