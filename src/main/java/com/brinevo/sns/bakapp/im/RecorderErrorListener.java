/*
 * Forwards MediaRecorder errors to the recorder's handler as 1003, so polling stops and onError
 * runs on the handler's thread; what and extra are dropped.
 */
package com.brinevo.sns.bakapp.im;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    
    final AudioRecorder recorder;
    
    RecorderErrorListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    
    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        recorder.handler.sendEmptyMessage(1003);
    }
}
