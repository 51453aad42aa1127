package com.brinevo.sns.bakapp.im;

import android.os.RemoteException;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import alvoVan.max.project.im.service.ImConnectTask;

/**
 * Step 1 only logs the credential check. Step 2 sets presence and then starts launchLoginTask on a
 * new thread. The final result is ignored.
 */
final class LoginTask extends ImConnectTask {
    final LoginIMService service;
    LoginTask(LoginIMService outer) {
    	service = outer;
    }
    @Override
    protected final void onCancelled() {
    	super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
    
    @Override
    protected final void onProgressUpdate(Object[] progress) {
      Integer[] steps = (Integer[])progress;
      if (steps[0].intValue() == 1) {
    	  AppLog.info("验证用户名和密码...");
      } else if (steps[0].intValue() == 2) {
    	  AppLog.info("登录成功,初始化列表中...");
    	  try {
			// A failure to set the status is only logged, and the launch still goes ahead.
			this.service.imHelper.changeStatus(500, "", AccountIdEncoder.getAccountId());
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    	(new Thread(this.service.launchLoginTask)).start();
      }
    }
}
