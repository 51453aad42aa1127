/*
 * Dispatches AudioRecorder events on its looper: 1001 polls the amplitude, 1002 reports completion
 * and 1003 reports an error.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Handler;
import android.os.Message;

final class RecorderHandler extends Handler {
    
    final AudioRecorder recorder; 
    
    RecorderHandler(AudioRecorder recorder) {
        this.recorder = recorder;
        
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1001:
            // Each poll schedules the next one after 100 ms, so polling continues until recording
            // ends, the listener is cleared or 1001 is removed.
            if (recorder.amplitudeListener != null && recorder.recording) {
                int amp = recorder.recorder.getMaxAmplitude();
                recorder.amplitudeListener.onAmplitude(amp);
                recorder.handler.sendEmptyMessageDelayed(1001, 100);
            }
            break;
        case 1002:
            if (recorder.recordListener != null && recorder.completed) {
                recorder.recordListener.onComplete(recorder.outputFile);
            }
            break;
        case 1003:
            // Pending polls are removed first, so no amplitude callback follows onError.
            recorder.handler.removeMessages(1001);
            if (recorder.recordListener != null) {
                recorder.recordListener.onError();
            }
            break;
        }
    }
}
