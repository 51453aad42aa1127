/*
 * Stand-in for the Soxan game-centre SDK's game list (com.meltezo.game.ui.GameActivity), which cannot
 * be had: a screen that says there are no games.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("游戏中心");
		TextView textView = new TextView(this);
		textView.setText("暂无游戏");
		textView.setTextSize(18);
		textView.setTextColor(Color.GRAY);
		textView.setBackgroundColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		setContentView(textView);
	}
}
