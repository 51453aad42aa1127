package com.brinevo.sns.bakapp.im;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.project.im.service.ImConnectTask;

/**
 * Step 1 only logs the credential check. Step 2 starts launchLoginTask on a new thread; the presence
 * follows at 10003, once the chat listener is attached. The final result is ignored.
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
    	(new Thread(this.service.launchLoginTask)).start();
      }
    }
}
