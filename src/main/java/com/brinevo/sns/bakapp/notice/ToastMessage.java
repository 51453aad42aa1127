/*
 * Shows a long toast with the given text as soon as it is constructed; a new instance's toast
 * field starts null, so each construction shows one.
 */
package com.brinevo.sns.bakapp.notice;

import android.content.Context;
import android.widget.Toast;

/**
 * toastMessage提示框,创建时即显示
 */
public final class ToastMessage {
	
	private Toast toast;
	public  Context context;
	public  String message;
	
	public ToastMessage(Context context,String message){
		if(toast==null){
			this.context = context;
			this.message = message;
			toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
