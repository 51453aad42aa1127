/*
 * Static explanation screen: onCreate inflates the layout, sets the title text and looks up the
 * three detail text views. The title text and the left back icon are both wired to the same
 * GoldExplainClickListener, so taps on either go through one handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

public class GoldBeanExplainApp extends Activity {

	private TextView detail1View;
	private TextView detail2View;
	private TextView detail3View;
	private TextView titleView;
	
	ImageView backIcon;
	
	private View.OnClickListener clickListener = new GoldExplainClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gold_bean_explain);
		detail1View = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail1);
		detail2View = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail2);
		detail3View = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail3);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("财富说明");
		titleView.setOnClickListener(clickListener);
		findViewById(R.id.me_innertitle_ivLeft).setOnClickListener(clickListener);
	}
}
