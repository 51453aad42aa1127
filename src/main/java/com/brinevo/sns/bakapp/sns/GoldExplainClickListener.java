/*
 * Click handler for the explanation screen: the back icon and the title both dim the back icon and
 * close the screen, and other views are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;

final class GoldExplainClickListener implements View.OnClickListener{
	
	final GoldBeanExplainApp app;

	GoldExplainClickListener(GoldBeanExplainApp goldbeanexplainapp) {
		this.app = goldbeanexplainapp;
	}

	public final void onClick(View v) {
		switch(v.getId()){
			case R.id.me_innertitle_ivLeft:{
				app.backIcon.setAlpha(100);
				app.finish();
			
				break;
			}
			case R.id.me_innertitle_tv_title:{
				app.backIcon.setAlpha(100);
				app.finish();
			
				break;
			}
		}
		
	}

}
