package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

/**
 * 选中一家银行：行的 tag 为其在 bankNames 中的序号，只显示这一行的勾
 */
final class BankItemClickListener implements View.OnClickListener {
	final SnsTransNoifictionApp app;
	final ImageView checkImg;

	BankItemClickListener(SnsTransNoifictionApp app, ImageView checkImg) {
		this.app = app;
		this.checkImg = checkImg;
	}

	@Override
	public void onClick(View v) {
		if (app.logoImage != null)
			app.logoImage.setVisibility(View.INVISIBLE);
		checkImg.setVisibility(View.VISIBLE);
		app.logoImage = checkImg;
		app.bankName = app.bankNames[(Integer) v.getTag()];
	}
}
