package com.brinevo.sns.bakapp.data;

import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinevo.sns.bakapp.R;

/**
 * 对话框工具：按钮和选项把调用者给的what发给调用者的Handler
 */
public final class DialogHelper {

	/**
	 * 显示进度条对话框
	 */
	public static LoadingDialog showLoading(Context context, boolean cancelable, String text) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(text);
		dialog.setView(new ProgressBar(context));
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示提示对话框。okText、cancelText为空时用默认文字；cancelWhat为-1时没有第二个按钮。
	 * 按钮把what（大于0时）和obj发给handler
	 */
	public static LoadingDialog showDialog(Context context, Handler handler, String title, String text,
			String okText, String cancelText, int okWhat, int cancelWhat, Object obj) {
		LoadingDialog dialog = new LoadingDialog(context);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setMessage(text);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText != null ? okText : context.getString(R.string.dialog_ok),
				new ReplyListener(handler, okWhat, obj, null, -1));
		if (cancelText != null || cancelWhat != -1) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					cancelText != null ? cancelText : context.getString(R.string.dialog_cancel),
					new ReplyListener(handler, cancelWhat, obj, null, -1));
		}
		dialog.show();
		return dialog;
	}

	/**
	 * 显示列表对话框，选中第几项就把what、arg1=序号、"cmd"=该项文字发给handler
	 */
	public static LoadingDialog showListDialog(Context context, Handler handler, String title, String[] items, int what) {
		return showListDialog(context, handler, title, Arrays.asList(items), what, null);
	}

	public static LoadingDialog showListDialog(Context context, Handler handler, String title, List<String> items,
			int what, Object obj) {
		String[] texts = items.toArray(new String[items.size()]);
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
		list.setOnItemClickListener(new ItemListener(dialog, new ReplyListener(handler, what, obj, texts, -1)));
		dialog.setView(list);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示带说明文字的选择对话框，每个选项是一个按钮（最多三个），回复同列表对话框
	 */
	public static LoadingDialog showChoiceDialog(Context context, Handler handler, String title, String[] items,
			String text, int what) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(text);
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		for (int i = 0; i < items.length && i < buttons.length; i++) {
			dialog.setButton(buttons[i], items[i], new ReplyListener(handler, what, null, items, i));
		}
		dialog.show();
		return dialog;
	}

	static final class ReplyListener implements DialogInterface.OnClickListener {
		final Handler handler;
		final int what;
		final Object obj;
		final String[] items;
		final int index;

		ReplyListener(Handler handler, int what, Object obj, String[] items, int index) {
			this.handler = handler;
			this.what = what;
			this.obj = obj;
			this.items = items;
			this.index = index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (handler == null || what <= 0) {
				return;
			}
			Message msg = handler.obtainMessage(what, obj);
			if (items != null) {
				msg.arg1 = index >= 0 ? index : which;
				Bundle data = new Bundle();
				data.putString("cmd", items[msg.arg1]);
				msg.setData(data);
			}
			msg.sendToTarget();
		}
	}

	static final class ItemListener implements AdapterView.OnItemClickListener {
		final DialogInterface dialog;
		final ReplyListener reply;

		ItemListener(DialogInterface dialog, ReplyListener reply) {
			this.dialog = dialog;
			this.reply = reply;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			reply.onClick(dialog, position);
		}
	}
}
