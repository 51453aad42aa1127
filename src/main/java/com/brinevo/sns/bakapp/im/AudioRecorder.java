/*
 * Records microphone audio into a caller-supplied file through one shared MediaRecorder wrapper.
 * startRecording configures and starts the recorder and posts 1001 to its RecorderHandler, which
 * then polls the amplitude every 100 ms. stopRecording stops and releases the recorder and posts
 * 1002 when the file has data, while start failures and recorder errors post 1003. Every listener
 * callback therefore arrives through that handler rather than straight from the recorder. The
 * recording and completed flags are shared with RecorderHandler, which reads them before its
 * callbacks, and getDuration is a separate helper that measures an existing file.
 */
package com.brinevo.sns.bakapp.im;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.brinevo.sns.bakapp.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录制音频
 */
public final class AudioRecorder {
    
    MediaRecorder recorder;
    File outputFile;
    
    boolean recording = false;
    boolean completed = false;
    
    AmplitudeListener amplitudeListener;
    RecordListener recordListener;
    
    /**
     * Created during field initialisation, so it binds to the looper of the thread that first
     * calls getInstance, and that thread must have a looper.
     */
    Handler handler = new RecorderHandler(this);
    
    private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);
    private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);
    
    private static AudioRecorder instance;
    
    private AudioRecorder() {}
    
    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }
    
    public final void setAmplitudeListener(AmplitudeListener listener) {
        this.amplitudeListener = listener;
    }
    
    /**
     * Prepares a throwaway MediaPlayer on the file and reads its length in milliseconds. Any
     * failure is printed and yields 0, and the player and stream are released in every case.
     */
    public static int getDuration(File recordFilePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        FileInputStream inputStream = null;
        int duration = 0;
        try {
            inputStream = new FileInputStream(recordFilePath);
            mediaPlayer.setDataSource(inputStream.getFD());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }
    
    public final void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }
    
    /**
     * 开始录音
     * 
     * @param soundFile 
     *            音频文件
     */
    public final void startRecording(File soundFile) {
        
        try {
            
            this.outputFile = soundFile;
            
            // create recorder
            this.recorder = new MediaRecorder();
            this.recorder.setOnInfoListener(this.infoListener);
            this.recorder.setOnErrorListener(this.errorListener);
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // Caps a take at 30 000 ms; when the cap is reached, RecorderInfoListener calls
            // stopRecording, which posts the normal completion.
            this.recorder.setMaxDuration(30 * 1000);
            this.recorder.setOutputFile(outputFile.getAbsolutePath());
            
            this.recorder.prepare();
            
            // start recording
            this.recorder.start();
            
            // The flags are set only after start succeeds, so a failed start leaves recording
            // false and stopRecording ignores it.
            this.recording = true;
            this.completed = false;
            
            handler.sendEmptyMessage(1001);
            
        } catch (IllegalStateException e) {
            
            if (this.recorder != null) {
                this.recorder.release();
            }
            // On the error path the recorder is released and 1003 makes RecorderHandler stop
            // polling and call onError.
            handler.sendEmptyMessage(1003);
            e.printStackTrace();
            
        } catch (Exception e) {
            
            if (this.recorder != null) {
                this.recorder.release();
            }
            
            handler.sendEmptyMessage(1003);
            e.printStackTrace();
        }
    }
    
    /**
     * 停止录音
     */
    public final void stopRecording() {
        
        try {
            // Without an active take this does nothing, so a second stop, or a stop after a failed
            // start, has no effect.
            if (this.outputFile != null && this.recording) {
                AppLog.info("***** 停止 录制 *****");
                // Polling is cancelled before stop and release so that RecorderHandler does not
                // read the amplitude of a released recorder.
                handler.removeMessages(1001);
                
                this.recorder.stop();
                this.recorder.release();
                this.recording = false;
                
                //notify listener complete
                if (this.outputFile != null && this.outputFile.length() != 0
                        && !this.completed) {
                    this.completed = true;
                    handler.sendEmptyMessage(1002);
                }
            }
        } catch (RuntimeException e) {
            // If stop() throws, the recorder is still released and no completion is posted.
            this.recorder.release();
            this.recording = false;
            AppLog.info(e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * 检查 是否 正在录制
     * 
     * @return true if is recording
     */
    public final boolean isRecording() {
        return this.recording;
    }
}
