/*
 * Shows one screen of explanatory text, with the body and the title taken from intent extras under
 * AppConfig's content and title keys. A missing title falls back to a fixed default label. The
 * title bar's back view closes the screen through TitleBackClickListener.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;

public class ReChargeBankInfoActivity extends Activity {
	private TextView explainText ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_bank_explain);
		
		explainText	= (TextView)findViewById(R.id.gold_explain_tv);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without any extras, both the text and the title keep their layout defaults.
		if(null != bundle)
		{
			explainText.setText(bundle.getString(AppConfig.contentKey));
			TextView title = (TextView)findViewById(R.id.me_innertitle_tv_title);
			title.setText(null == bundle.getString(AppConfig.titleKey)?"说明":bundle.getString(AppConfig.titleKey));
		}
		
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(backClickListener);
	}
	
	/**
	 * This is a field initializer, so the listener already exists when onCreate attaches it, even
	 * though it is declared after onCreate.
	 */
	private View.OnClickListener backClickListener = new TitleBackClickListener(this);
}
