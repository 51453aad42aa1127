/*
 * Handles the steps of automatic registration for HBMain. Codes 105 and 106 report whether the
 * phone number could be fetched. On success an AutoRegisterTask is submitted through TaskManager,
 * and its result comes back to this same handler as code 4752. That reply stores the account, sets
 * registerSucceeded and starts the server login query. The APN held by phoneFetcher is reverted on
 * failure, when a query task already exists, and when the 4752 reply arrives.
 */
package com.brinevo.sns.bakapp;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AutoRegisterTask;
import alvoVan.max.storage.prefs.AccountPrefs;

final class AutoRegisterHandler extends Handler
{
	final HBMain activity;

	AutoRegisterHandler(HBMain main)
	{
		activity = main;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;
		case 105:
			String phoneNum = activity.phoneFetcher.getApnType();
			// Only a non-null number of exactly 11 characters starts registration; any other value
			// does nothing here, and the APN is not reverted.
			if(phoneNum!=null&& phoneNum.length()==11){

				TaskManager taskmanager = TaskManager.getInstance();
				if (taskmanager.findByName("query_server_information") == null)
				{
					// activity.autoRegisterHandler is this handler, so the result comes back as
					// case 4752 with the AutoRegisterTask in message.obj.
					taskmanager.submit("auto_register", new AutoRegisterTask(phoneNum, taskmanager
							.getHandler()), activity.autoRegisterHandler, 4752);

				} else
				{
					AppLog.info("Auto obtain phone number success, AutoRegister Task has been launched somewhere else");
					activity.phoneFetcher.revertApn();
				}
			}
			break;
		case 106:
			AppLog.info("Auto obtain phone number failed");
			activity.phoneFetcher.revertApn();
			break;
		case 4752:
			if (activity.phoneFetcher != null)
				activity.phoneFetcher.revertApn();
			AutoRegisterTask autoregistertask = (AutoRegisterTask) message.obj;
			if (autoregistertask.isSuccess())
			{
				AppLog.infoTagged("TalkMain-------->", "Auto register success.");
				// The account and the info and money texts shown later are saved only when the
				// server returned an account. The password is saved only when both the account and
				// the password are present.
				if(autoregistertask.account!=null)
				{
					AccountPrefs.setAccount(autoregistertask.account);
					activity.infoText = autoregistertask.info;
					activity.moneyText = autoregistertask.money;
				}

				if (autoregistertask.account != null
						&& autoregistertask.password != null) {
					AppLog.infoTagged(
							"TalkMain------->",
							"Auto register success. account is:  "
									+ autoregistertask.account + " pwd is: "
									+ "******");

					AccountPrefs.setPassword(autoregistertask.password);
					MaxApplication.getInstance().saveAccount();
				}

				// This flag makes routeToNextPage open the registration-success page once, with
				// infoText and moneyText as extras.
				activity.registerSucceeded = true;
				activity.queryServerInformation();
			} else
			{
				AppLog.infoTagged("TalkMain------->", (new StringBuilder())
						.append("Auto register failed. ")
						.append(autoregistertask.getDescription(autoregistertask.getErrorCode())).toString());
			}
			break;
		}
		super.handleMessage(message);
		return;
	}
}
