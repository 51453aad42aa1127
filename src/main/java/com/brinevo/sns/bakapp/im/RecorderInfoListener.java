/*
 * Logs every MediaRecorder info event and stops the take when the maximum duration set by
 * AudioRecorder is reached, which leads to the normal completion callback if the file has data.
 * File size and unknown events are only logged.
 */
package com.brinevo.sns.bakapp.im;

import android.media.MediaRecorder;

import com.brinevo.sns.bakapp.AppLog;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    
    final AudioRecorder recorder;
    
    RecorderInfoListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    
    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        AppLog.info("********************onInfoListener**********************");
        switch (what) {
        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
            AppLog.info("超出限制时间");
            recorder.stopRecording();
            break;
        case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
            AppLog.info("超出限制文件大小");
            break;
        case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
            AppLog.info("未知信息");
            break;
        }
    }
}
