/*
 * Do-not-disturb settings screen with two on/off switches, for voice and vibrate tips. onCreate
 * loads both flags from the "settings_shared" preferences, shows a loading dialog and starts a
 * PermitStatusRequest on a background thread that reports to handler. onClick toggles a flag and
 * its image, and pressing back calls saveSettings, which writes only when changed is set and
 * always finishes. The static helpers set changed and modeUpdated or clear pending, each returning
 * the value it stored.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.SettingSaveTask;

public class NoTrubSettingActivity extends Activity implements android.view.View.OnClickListener {

	static boolean markChanged(NoTrubSettingActivity activity) {
		activity.changed = true;
		return true;
	}

	static boolean markModeUpdated(NoTrubSettingActivity activity) {
		activity.modeUpdated = true;
		return true;
	}

	static boolean clearPending(NoTrubSettingActivity activity) {
		activity.pending = false;
		return false;
	}

	/**
	 * changed is set for any click, so toggling a switch twice still counts as a change and the
	 * save still runs.
	 */
	@Override
	public void onClick(View v) {
		changed = true;
		switch (v.getId())
        {
    	case R.id.me_setting_notrubSetting_iv_switcher1:
    		voiceTip = !voiceTip;
            if (voiceTip)
            	voiceSwitch.setImageResource(R.drawable.setting_on);
            else
            	voiceSwitch.setImageResource(R.drawable.setting_off);
            changed = true;
    		break;
    		
    	case R.id.me_setting_notrubSetting_iv_switcher2:
    		shakeTip = !shakeTip;
            if (shakeTip)
            	shakeSwitch.setImageResource(R.drawable.setting_on);
            else
            	shakeSwitch.setImageResource(R.drawable.setting_off);
            changed = true;
    		break;  		
        }
	}
	

	   protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        getWindow().setFormat(PixelFormat.RGBA_8888);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.me_setting_notrub);	        
	        modifyPwdLayout = (RelativeLayout)findViewById(R.id.me_setting_notrub_rlayout_modifyPwd);
	        voiceSwitch = (ImageView)findViewById(R.id.me_setting_notrubSetting_iv_switcher1);
	        // These starting images are overwritten below by the stored values.
	        voiceSwitch.setImageResource(R.drawable.setting_on);
	        shakeSwitch = (ImageView)findViewById(R.id.me_setting_notrubSetting_iv_switcher2);
	        shakeSwitch.setImageResource(R.drawable.setting_off);
	        TextView title = (TextView)findViewById(R.id.me_innertitle_tv_title);
	        title.setText("免打扰模式");
	        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new NoTrubClickListener(this));
	        pwdModeText = (TextView)findViewById(R.id.me_setting_notrubSetting_tv_pwdMode);
	        changed = false;
	        // Mode 0 is MODE_PRIVATE.
	        settingsPrefs = getSharedPreferences("settings_shared", 0);
	        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	        // When nothing is stored, voice defaults to on and shake to off.
	        voiceTip = settingsPrefs.getBoolean("tip_voice", true);
	        shakeTip = settingsPrefs.getBoolean("tip_shake", false);

            if (voiceTip)
            	voiceSwitch.setImageResource(R.drawable.setting_on);
            else
            	voiceSwitch.setImageResource(R.drawable.setting_off);
            if (shakeTip)
            	shakeSwitch.setImageResource(R.drawable.setting_on);
            else
            	shakeSwitch.setImageResource(R.drawable.setting_off);
            voiceSwitch.setOnClickListener(this);
            shakeSwitch.setOnClickListener(this);
            modifyPwdLayout.setOnClickListener(new NoTrubFilterClickListener(this));
            // pending starts true and is cleared only through clearPending.
            pending = true;
            loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
            loadingDialog.setOnDismissListener(new NoTrubDismissListener(this));
	        (new Thread(new PermitStatusRequest(handler))).start();
	    }

	  public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        boolean flag;
	        // Back is consumed without calling super; saveSettings' finish closes the screen
	        // instead.
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            saveSettings();
	            flag = true;
	        } else
	        {
	            flag = super.onKeyDown(keyCode, event);
	        }
	        return flag;
	    }

	    final void saveSettings()
	    {
	        // When changed is set, a SettingSaveTask is started with status as both the "status:"
	        // string and the value, and both flags are written. status is not assigned in this
	        // class.
	        if (changed)
	        {
	            (new Thread(new SettingSaveTask(handler, "status:" + status, status))).start();
	            SharedPreferences.Editor editor = settingsPrefs.edit();
	            editor.putBoolean("tip_voice", voiceTip);
	            editor.putBoolean("tip_shake", shakeTip);
	            editor.commit();
	            android.content.SharedPreferences.Editor editor1 = defaultPrefs.edit();
	            // The vibrate flag is mirrored into the default preferences under this literal key
	            // string.
	            editor1.putBoolean("MaxApplication.NOTIFICATION_VIBRATE_KEY", shakeTip);
	            editor1.commit();
	        }
	        finish();
	    }

	    
	    boolean modeSelected = false;
	    private SharedPreferences defaultPrefs;
	    private boolean shakeTip;
	    private ImageView shakeSwitch;
	    private ImageView voiceSwitch;
	    private boolean voiceTip;
	    private SharedPreferences settingsPrefs;
	    boolean pending;
	    int status;
	    LoadingDialog loadingDialog;
	    boolean modeUpdated = false;
	    TextView pwdModeText;
	    private boolean voiceChanged = false;
	    private boolean shakeChanged = false;
	    Handler handler = new NoTrubSettingHandler(this);
	    private RelativeLayout modifyPwdLayout;
	    boolean changed;
}
