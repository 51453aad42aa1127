package com.brinevo.sns.bakapp.sns;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
final MeBaseInfoActivity activity;
final EditText editText;

ShowKeyboardTask(MeBaseInfoActivity baseinfoactivity, EditText edittext) {
activity = baseinfoactivity;
editText = edittext;
}

/**
 * Posted to the activity's handler, so it runs on the main thread. "input_method" is the input
 * method service name.
 */
public final void run() {
InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
inputmethodmanager.showSoftInput(editText, 0); // 显示键盘
}
}
