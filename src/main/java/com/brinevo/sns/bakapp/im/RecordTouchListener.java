/*
 * Implements press-and-hold voice recording on the record button. Pressing starts a take into a
 * new temporary .amr file when external storage is mounted, and releasing or cancelling stops it.
 * When no take is running, the activity is told the recorder is released instead. Returning true
 * consumes every event so the button keeps receiving the up event.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.io.File;
import java.io.IOException;

final class RecordTouchListener implements View.OnTouchListener {

  final ChatActivity activity;

  RecordTouchListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {

    try {

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

          // check SD card
          boolean sdCardExist = Environment.getExternalStorageState().equals(
              Environment.MEDIA_MOUNTED
          );
          if (sdCardExist) {
            ChatActivity.stopPlayback(this.activity);

            // start record
            File tempFile =
                FileHelper.createTempFile("record_", ".amr", "sdcard/brinevo/Recorder");
            this.activity.chatManager.startRecording(tempFile);

          } else {
            ChatActivity.setRecorderReleased(this.activity);
            //show error
            new ToastMessage(this.activity, "未插入SD卡");
          }
          break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

          AppLog.info("___松开 按钮___");
          if (this.activity.chatManager.isRecording()) {
            ChatActivity.showRecordingStopped(this.activity);
            this.activity.chatManager.stopRecording();
          } else {
            ChatActivity.setRecorderReleased(this.activity);
          }
          break;
      }
    } catch (IOException e) {
      // A failure to create the temp file is only printed; no toast is shown and no recording
      // starts.
      e.printStackTrace();
    }

    return true;
  }
}
