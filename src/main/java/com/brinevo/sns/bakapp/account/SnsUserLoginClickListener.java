/*
 * Handles the login screen's back button, login button and forgot-password link. Login copies both
 * fields into the activity and rejects empty input with a toast. It saves an entry of exactly 11
 * digits as the phone, saves every entry as the account, then starts a LoginTask on a new thread
 * when connected or shows a network dialog when not. Forgot-password sends an ActionRequest with
 * 4992, using "1" for an 11-digit number or "2" plus the address for an entry shaped like an
 * email.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.NetworkChecker;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.ActionRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.regex.Pattern;

final class SnsUserLoginClickListener
	implements View.OnClickListener
{

	final SnsUserLoginApp activity;

	SnsUserLoginClickListener(SnsUserLoginApp snsuserlogin)
	{
		activity = snsuserlogin;
	}

	public final void onClick(View v)
	{
		switch(v.getId()){
		case R.id.user_login_btn_back:
			activity.finish();
			break;
		case R.id.user_login_btn_login:
			activity.account = activity.accountEdit.getText().toString();
			activity.password = activity.passwordEdit.getText().toString();
			// The account is checked first, so with both fields empty only the account toast
			// appears.
			if ("".equals(activity.account)) {
				new ToastMessage(activity.context, "请输入手机号码或账号!");
				return;
			}
			if ("".equals(activity.password)) {
				new ToastMessage(activity.context, "请输入密码!");
				return;
			}
			
			// "[0-9]*" together with length 11 means exactly eleven digits. For example,
			// 13800000000 is saved as the phone, but 1380000000 (ten digits) or 1380000000a is
			// not.
			if (activity.account.matches("[0-9]*") && activity.account.length() == 11) {// 手机登录
				AccountPrefs.savePhone(activity.account);
			} else {
				final String regexMail ="\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*"
					+ "@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)"
					+ "*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}"
					+ "\\.[A-Za-z0-9]{2,}))$)\\b";
				Pattern p = Pattern.compile(regexMail);
				p.matcher(activity.account).matches();
			}
			AccountPrefs.saveAccount(activity.account);
			
			if (NetworkChecker.isConnected(activity)) {
				activity.loadingDialog = DialogHelper.showLoading(activity.context, false, "正在获取数据...");
				LoginTask loginTask = new LoginTask(activity.handler, activity.account, activity.password);
				Thread thread = new Thread(loginTask);  
				thread.start();
				
			}else{
				activity.netErrorDialog = DialogHelper.showDialog(activity.context, 
						activity.handler, 
						activity.getString(R.string.dialog_title),
						activity.getResources().getString(R.string.net_is_null),
						activity.getResources().getString(R.string.dialog_ok),
						activity.getResources().getString(R.string.dialog_cancel), 110,
						-2, null);
			}
			break;
		case R.id.forgot_pwd_link:
			activity.phone = activity.accountEdit.getText().toString();
			// getText().toString() does not give null here, so in practice only the empty check
			// decides this branch.
			if(activity.phone == null || activity.phone.equals("")){
				new ToastMessage(activity.context,"请输入您的手机号或邮箱");
			}else{
				// Digits are tested before the email pattern, so an 11-digit entry never reaches
				// it. An entry matching neither gets a format toast and sends no request.
				if(activity.phone.matches("[0-9]*") && activity.phone.length() == 11){ //手机
					AccountPrefs.savePhone(activity.phone);
					activity.loadingDialog = DialogHelper.showLoading(activity.context, false, "正在处理,请稍候...");
					ActionRequest actionRequest=new ActionRequest(activity.handler,4992,"1");  
					Thread thread=new Thread(actionRequest);  
					thread.start();  
				}else if(activity.phone.matches
						("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")){ //邮箱
					activity.loadingDialog = DialogHelper.showLoading(activity.context, false, "正在处理,请稍候...");
					ActionRequest actionRequest=new ActionRequest(activity.handler,4992,"2",activity.phone);  
					Thread thread=new Thread(actionRequest);  
					thread.start();  
				}else{
					new ToastMessage(activity.context,"手机或邮箱格式不正确,请重新输入");
				}
			}
			break;
		}
	}
}
