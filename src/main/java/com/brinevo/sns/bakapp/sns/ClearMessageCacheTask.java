/*
 * Background job that wipes locally stored message data. It clears notices through a MessageStore
 * bound to the application instance, then deletes the MessageCenter.db database. Any exception is
 * printed and swallowed, so a failure in the first step also skips the second.
 */
package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.MaxApplication;

import com.brinevo.sns.bakapp.im.message.MessageStore;

final class ClearMessageCacheTask implements Runnable {

  final MeSettingsActivity activity;

  ClearMessageCacheTask(MeSettingsActivity activity) {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only forwards to the one-argument constructor.
   */
  ClearMessageCacheTask(MeSettingsActivity activity, byte dummy) {
    this(activity);
  }

  public final void run() {
    try {
      // 清除本地消息缓存
      new MessageStore(MaxApplication.getInstance()).clearNotices();

      //删除消息中心数据库
      MaxApplication.getInstance().deleteDatabase("MessageCenter.db");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
