/*
 * Applies a choice from a bank list dialog. The picked index selects a name from bankNames, and
 * that name is written to both bank fields. The history label is reset, and the account number,
 * confirmation and holder name fields are cleared, so no earlier card data stays with the new
 * bank. The index must lie within bankNames.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class AccountPickListener implements DialogInterface.OnClickListener {
	final GetCashActivity activity;

	AccountPickListener(GetCashActivity paramGetCashActivity) {
		this.activity = paramGetCashActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
		this.activity.bankText.setText(this.activity.bankNames[paramInt]);
		this.activity.bankNameEdit.setText(this.activity.bankNames[paramInt]);
		this.activity.historyAccountText.setText("提款历史账号");
		this.activity.bankAccountEdit.setText("");
		this.activity.bankAccountAgainEdit.setText("");
		this.activity.accountNameEdit.setText("");
	}
}
