/*
 * Main-thread handler for the gold exchange screen, driven by background requests and by dialog
 * buttons. Account info (5984) fills in the three balances, or passes empty strings on failure.
 * Code 8976 shows a prompt whose buttons post 3 or 4 back to this handler: 3 opens the charge list
 * and 4 only closes the prompt. A BuyGoldResponse (6192) opens BuyGoldApp with the rates and pay
 * amounts. A TemplateRequest (6208) shows its template or message, then requests account info
 * again. Codes 8976, 3, 4, 6192 and 6208 first dismiss activity.loadingDialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;
import alvoVan.max.api.request.TemplateRequest;

import java.io.Serializable;

final class GoldExchangeHandler extends Handler{
	final GoldExchangeActivity activity;

	GoldExchangeHandler(GoldExchangeActivity goldExchangeActivity) {
		this.activity = goldExchangeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 5984: {
				AccountInfoRequest accountInfoRequest = (AccountInfoRequest)msg.obj;
				
				if (accountInfoRequest.isSuccess())
				{
					GoldExchangeActivity.showBalances(activity, accountInfoRequest.getBalance(), accountInfoRequest.getBonusGold(), accountInfoRequest.getSilverBeans());
				}else{
					GoldExchangeActivity.showBalances(activity, "", "", "");
				}
				break;
			
			}
			case 8976:{
				if(activity.loadingDialog != null){
					
					// The dismiss is guarded because the window may already be gone; the exception
					// is printed and the message is still handled.
					try{
						if (activity.loadingDialog.isShowing()){
							activity.loadingDialog.dismiss();
						}
						
					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}
					
				}
				// The tip text comes from the message's Bundle under "info", and a missing key
				// gives null text. The new dialog is stored in loadingDialog so that cases 3 and 4
				// can dismiss it when a button is pressed.
				String errTip = msg.getData().getString("info");
				// 按钮回调分别发送 3（去充值）和 4（取消）到本 Handler
				activity.loadingDialog = DialogHelper.showDialog(activity,  this,
						"温馨提示", errTip, "去充值","取消", 3, 4, null);
				break;
			}
			case 3:{
				if(activity.loadingDialog != null){
					
					try{
						if (activity.loadingDialog.isShowing()){
							activity.loadingDialog.dismiss();
						}
						
					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}
					
				}
				ActivityLauncher.launch(activity, com.brinevo.sns.bakapp.sns.SnsChargeListApp.class, null);
				break;
			}
			case 4:{
				if(activity.loadingDialog != null){
					
					try{
						if (activity.loadingDialog.isShowing()){
							activity.loadingDialog.dismiss();
						}
						
					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}
					
				}
				break;
			}
			case 6192:
				if(activity.loadingDialog != null){
					
					try{
						if (activity.loadingDialog.isShowing()){
							activity.loadingDialog.dismiss();
						}
						
					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}
					
				}
				
				// msg.obj is cast to BuyGoldResponse without a type check.
				BuyGoldResponse buyGoldResponse = (BuyGoldResponse) msg.obj;
				if(buyGoldResponse.isSuccess()){
					Bundle bundle = new Bundle();
					bundle.putInt(AppConfig.priRateKey,
							buyGoldResponse.getPriRate());
					bundle.putInt(AppConfig.preRateKey,
							buyGoldResponse.getPreRate());
					
					// The pay amounts go in as a Serializable so that BuyGoldApp can read them
					// back from the extras; the cast needs the returned list to be serializable.
					bundle.putSerializable(AppConfig.listKey, (Serializable) buyGoldResponse.getPayAmounts());
					Intent intent = new Intent(activity,BuyGoldApp.class);
					intent.putExtras(bundle);
					
					// Request code 0; the result comes back to the activity's onActivityResult.
					activity.startActivityForResult(intent,0);
				}else{
					DialogHelper.showDialog(activity, null, null, buyGoldResponse.getMessage(), null, null, -2, -1, null);
				}
				break;
			case 6208:{
				if(activity.loadingDialog != null){
							
							try{
								if (activity.loadingDialog.isShowing()){
									activity.loadingDialog.dismiss();
								}
							} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
								e.printStackTrace();
							}			
				}
				
				TemplateRequest templateRequest = (TemplateRequest) msg.obj;
				if (templateRequest.isSuccess()) {
				
					if(templateRequest.getTemplate() == null){
						// A success with no template still shows the request's message in a plain
						// dialog.
						DialogHelper.showDialog(activity.context, null, null, templateRequest.getMessage(),
								null, null, -2,
								-1, null);
					}else{
						templateRequest.getTemplate().show(activity.context);
					}
				}else{
					DialogHelper.showDialog(activity.context, null, null, templateRequest.getMessage(),
							null, null, -2,
							-1, null);
				}
				
				// Runs after success and failure alike, starting a new account info request that
				// reports to the activity's handler.
				new Thread(new AccountInfoRequest(activity.handler)).start();
			
			}
			default:
				break;
		
												
		}		
		
	}

}
