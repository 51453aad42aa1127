/*
 * Receives discharge-settings results on the main thread; msg.what picks the branch and msg.obj
 * carries the finished request. Load codes 4352 (time window) and 4384 (cycle status) tear down
 * the loading UI when the screen is visible and resumed. They then select one entry of
 * activity.options, from 0–2 for the window or 3–5 for the cycle, and clear the other two in that
 * group. On a failed load they offer a retry/cancel dialog, whose listeners restart both loads or
 * leave the screen. Save codes 4368 and 4400 run the activity's success hook and toast the
 * outcome.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.util.Map;

import alvoVan.max.request.DischargeSaveRequest;
import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;
import alvoVan.max.request.SettingSaveTask;

/**
 * Handles the results of loading and saving the discharge settings.
 */
final class DischargeSettingsHandler extends Handler {
     /**
      * Screen whose flags and fields every branch reads and writes directly.
      */
     final DischargeSettingsActivity activity;

    DischargeSettingsHandler(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Each case casts msg.obj to the request type that posts that code, so a code must arrive with
     * its matching object or the cast throws ClassCastException.
     */
    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            // Time-window load result. onTimeLoaded runs first whatever the visibility; finishing
            // the loading state and closing the dialog happen only while the screen is visible and
            // resumed.
            case 4352:
                activity.onTimeLoaded();
                if (activity.isVisible && activity.isResumed) {
                    activity.finishLoading();
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        // Dismissing can throw once the dialog's window is no longer valid; the
                        // exception is printed and ignored so the result below is still applied.
                        try {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                PermitTimeRequest modifyTimeRequest = (PermitTimeRequest) msg.obj;
                if (modifyTimeRequest.isSuccess()) {
                    // Branch example: start 09:30 and end 17:00 match neither preset, so index1=2,
                    // dischargeSetting becomes byMySelf and both time views show those values.
                    int index1 = 0;
                    int index2 = 0;
                    int index3 = 0;

                    Map<String, String> map = modifyTimeRequest.getTimes();
                    String answerStart = map.get("answerStart");
                    String answerEnd = map.get("answerEnd");
                    // index1 is the selected option, index2 and index3 are cleared
                    if (answerStart.equals("18:00")
                            && answerEnd.equals("00:00")) {
                        index1 = 1;
                        index2 = 0;
                        index3 = 2;
                        // Stores the chosen preset as pipe-separated key:value pairs with repeat
                        // cycle 1.
                        activity.dischargeSetting = "repeatCycle:1|answerStart:18:00|answerEnd:00:00";
                    } else if (answerStart.equals("08:00")
                            && answerEnd.equals("18:00")) {
                        index1 = 0;
                        index2 = 1;
                        index3 = 2;
                        activity.dischargeSetting = "repeatCycle:1|answerStart:08:00|answerEnd:18:00";
                    } else {
                        index1 = 2;
                        index2 = 1;
                        index3 = 0;
                        activity.dischargeSetting = "byMySelf";
                        activity.startTimeView.setText(answerStart);
                        activity.endTimeView.setText(answerEnd);
                    }
                    // Whichever branch ran, these three calls cover positions 0, 1 and 2 exactly
                    // once, so only the matched option stays selected.
                    activity.setOptionSelected(activity.options.get(index1), true);
                    activity.setOptionSelected(activity.options.get(index2), false);
                    activity.setOptionSelected(activity.options.get(index3), false);
                } else {
                    // A failure dialog is built only for a live, visible, resumed screen;
                    // otherwise the failure is dropped with no retry offered.
                    if (activity.isFinishing() || !activity.isVisible || !activity.isResumed) {
                        return;
                    }
                    // Title 温馨提示 (friendly reminder), message 获取设置失败 (failed to get settings);
                    // 重新获取 retries both loads and 取消 (cancel) calls exitSettings.
                    new AlertDialog.Builder(activity).setTitle("温馨提示")
                            .setMessage("获取设置失败")
                            .setPositiveButton("重新获取", new DischargeRetryListener(this))
                            .setNegativeButton("取消", new DischargeCancelListener(this)).show();
                }
                break;
            // Time-window save result. The success hook runs only on success, while toastText
            // always records 修改成功 (success) or 修改失败 (failure).
            case 4368:
                if (((DischargeSaveRequest) msg.obj).isSuccess()) {
                    activity.onSettingsSaveSuccess();
                    activity.toastText = "修改成功";
                } else {
                    activity.toastText = "修改失败";
                }
                // The toast is shown only while the activity is attached and started; toastText is
                // set either way.
                if (activity.isAttached && activity.isStarted) {
                    new ToastMessage(activity, activity.toastText);
                }
                break;
            // Cycle-status load result, with the same loading teardown as 4352.
            case 4384:
                activity.onStatusLoaded();
                if (activity.isVisible && activity.isResumed) {
                    activity.finishLoading();
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        try {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                PermitStatusRequest modifyStatusRequest1 = (PermitStatusRequest) msg.obj;
                if (modifyStatusRequest1.isSuccess()) {

                    int index1 = 0;
                    int index2 = 0;
                    int index3 = 0;
                    int status = modifyStatusRequest1.getPermitStatus();

                    // cycleType takes the raw status before mapping, including values outside 1–3.
                    activity.cycleType = status;
                    // cycle options occupy positions 3 to 5; any other status selects nothing
                    if (status == 1) {
                        // Status 1, 2 and 3 select option 3, 4 and 5 respectively and clear the
                        // other two; e.g. status 2 gives index1=4, index2=3, index3=5.
                        index1 = 3;
                        index2 = 4;
                        index3 = 5;
                    } else if (status == 2) {
                        index1 = 4;
                        index2 = 3;
                        index3 = 5;
                    } else if (status == 3) {
                        index1 = 5;
                        index2 = 3;
                        index3 = 4;
                    } else {
                        index1 = -1;
                    }
                    // -1 marks an unrecognised status, leaving all three cycle options as they
                    // were.
                    if (index1 != -1) {
                        activity.setOptionSelected(activity.options.get(index1), true);
                        activity.setOptionSelected(activity.options.get(index2), false);
                        activity.setOptionSelected(activity.options.get(index3), false);
                    }
                } else {
                    if (activity.isFinishing() || !activity.isVisible || !activity.isResumed) {
                        return;
                    }
                    // Same dialog as the time-load failure, wired to the B listeners, which act
                    // identically.
                    new AlertDialog.Builder(activity).setTitle("温馨提示")
                            .setMessage("获取设置失败")
                            .setPositiveButton("重新获取", new DischargeRetryListenerB(this))
                            .setNegativeButton("取消", new DischargeCancelListenerB(this)).show();
                }
                break;
            // Cycle save result; mirrors 4368 but runs onCycleSaveSuccess.
            case 4400:
                if (((SettingSaveTask) msg.obj).isSuccess()) {
                    activity.onCycleSaveSuccess();
                    activity.toastText = "修改成功";
                } else {
                    activity.toastText = "修改失败";
                }
                if (activity.isAttached && activity.isStarted) {
                    new ToastMessage(activity, activity.toastText);
                }
                break;
        }
    }
}
