/*
 * Re-checks the amount after every edit. A valid amount makes the activity update the charge. An
 * invalid non-empty amount shows a toast asking the user to check the figure. An empty field shows
 * a toast asking for an amount and clears the charge text.
 */
package com.brinevo.sns.bakapp.sns;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevo.sns.bakapp.notice.ToastMessage;

final class GetCashTextWatcher implements TextWatcher {
	final GetCashActivity activity;

	GetCashTextWatcher(GetCashActivity paramGetCashActivity) {
		this.activity = paramGetCashActivity;
	}

	public final void afterTextChanged(Editable paramEditable) {
		if(this.activity.isAmountValid()){
			this.activity.updateCharge();
		}else {
			// Order matters: non-empty invalid input only warns, while the empty case also blanks
			// chargeText.
			if (!"".equals(this.activity.cashEdit.getText().toString())) {
				new ToastMessage(this.activity, "请核对您输入的提款金额");
			} else if("".equals(this.activity.cashEdit.getText().toString())) {
				new ToastMessage(this.activity, "请输入提款金额");
				this.activity.chargeText.setText("");
			}
		}
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
