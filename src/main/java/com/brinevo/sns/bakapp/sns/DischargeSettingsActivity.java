package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.DischargeSaveRequest;
import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;
import alvoVan.max.request.SettingSaveTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 接听时段：08:00-18:00、18:00-00:00 或自定义（选项 0-2），以及应答状态（选项 3-5，状态 1-3）。
 */
public class DischargeSettingsActivity extends Activity implements View.OnClickListener {
	private static final int[] OPTION_IDS = { R.id.discharge_option_day, R.id.discharge_option_night,
			R.id.discharge_option_custom, R.id.discharge_option_status1, R.id.discharge_option_status2,
			R.id.discharge_option_status3 };

	boolean isVisible;
	boolean isResumed;
	boolean isAttached;
	boolean isStarted;
	boolean saved;
	boolean loading;
	LoadingDialog loadingDialog;
	String dischargeSetting = "";
	String dischargeMode = "";
	TextView startTimeView;
	TextView endTimeView;
	TextView startTimeText;
	TextView endTimeText;
	List<DischargeOptionHolder> options = new ArrayList<DischargeOptionHolder>();
	String toastText;
	int cycleType;
	Calendar calendar = Calendar.getInstance();
	Handler callback = new DischargeSettingsHandler(this);
	private int pendingLoads;

	static String pad(int i) {
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	/** 开始早于结束；结束 00:00 算作当天结束 */
	static boolean isTimeRangeValid(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		long from = format.parse(start).getTime();
		long to = "00:00".equals(end) ? 24 * 3600 * 1000L + format.parse(end).getTime() : format.parse(end).getTime();
		return from < to;
	}

	static void setOptionChecked(DischargeOptionHolder holder, boolean checked) {
		holder.selected = checked;
		holder.icon.setImageResource(checked ? R.drawable.setting_on : R.drawable.setting_off);
	}

	final void setOptionSelected(Object holder, boolean checked) {
		setOptionChecked((DischargeOptionHolder) holder, checked);
	}

	final void resetSelection() {
		for (int i = 0; i < 3; i++)
			setOptionChecked(options.get(i), false);
	}

	final void onTimeLoaded() {
		pendingLoads--;
	}

	final void onStatusLoaded() {
		pendingLoads--;
	}

	final void finishLoading() {
		loading = pendingLoads > 0;
	}

	final void onSettingsSaveSuccess() {
		saved = true;
	}

	final void onCycleSaveSuccess() {
		saved = true;
	}

	final void exitSettings() {
		finish();
	}

	final void submit() {
		String setting = dischargeSetting;
		if (options.get(2).selected) {
			String start = startTimeText.getText().toString();
			String end = endTimeText.getText().toString();
			if ("".equals(start) || "".equals(end)) {
				new ToastMessage(this, "请设置开始和结束时间");
				return;
			}
			setting = "repeatCycle:1|answerStart:" + start + "|answerEnd:" + end;
		}
		new Thread(new DischargeSaveRequest(callback, setting)).start();
		new Thread(new SettingSaveTask(callback, "status:" + cycleType, cycleType)).start();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < OPTION_IDS.length; i++) {
			if (v.getId() != OPTION_IDS[i])
				continue;
			int first = i < 3 ? 0 : 3;
			for (int j = first; j < first + 3; j++)
				setOptionChecked(options.get(j), j == i);
			if (i == 0)
				dischargeSetting = "repeatCycle:1|answerStart:08:00|answerEnd:18:00";
			else if (i == 1)
				dischargeSetting = "repeatCycle:1|answerStart:18:00|answerEnd:00:00";
			else if (i == 2)
				dischargeSetting = dischargeMode = "byMySelf";
			else
				cycleType = i - 2;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_discharge);
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("接听时段");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new TitleBackClickListener(this));
		for (int i = 0; i < OPTION_IDS.length; i++) {
			DischargeOptionHolder holder = new DischargeOptionHolder(this);
			holder.index = i;
			View row = findViewById(OPTION_IDS[i]);
			holder.icon = (ImageView) row.findViewWithTag("check");
			row.setOnClickListener(this);
			options.add(holder);
		}
		startTimeView = startTimeText = (TextView) findViewById(R.id.discharge_tv_startTime);
		endTimeView = endTimeText = (TextView) findViewById(R.id.discharge_tv_endTime);
		startTimeText.setOnClickListener(new StartTimeClickListener(this));
		endTimeText.setOnClickListener(new EndTimeClickListener(this));
		findViewById(R.id.discharge_btn_submit).setOnClickListener(new DischargeClickListener(this));
		loading = true;
		pendingLoads = 2;
		loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new DischargeDismissListener(this));
		new Thread(new PermitTimeRequest(callback)).start();
		new Thread(new PermitStatusRequest(callback)).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isVisible = isStarted = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		isVisible = isStarted = false;
		super.onStop();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}
}
