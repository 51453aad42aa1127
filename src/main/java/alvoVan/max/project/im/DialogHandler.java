/*
 * Handles messages posted through DialogController.handler. Every message first dismisses the
 * application's loading dialog if it is showing. Code 6368 then treats obj as a RawRequest,
 * running its template on success or showing a toast with its message on failure.
 */
package alvoVan.max.project.im;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.api.request.RawRequest;

/**
 * 全局dialog的控制的 
 * 
 */

final class DialogHandler extends Handler {
	final DialogController holder;

	DialogHandler(DialogController holder) {
		this.holder = holder;
	}

	public final void handleMessage(Message message) {
		LoadingDialog dialog = holder.application.loadingDialog;
		if (dialog != null) {
			// Errors from a detached window are printed and swallowed, so the request result is
			// still handled.
			try {
				boolean showing = dialog.isShowing();
				if (showing) {
					dialog.dismiss();
				}
			} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		switch (message.what) {
		case 6368:
			RawRequest request = (RawRequest) message.obj;
			if (request.isSuccess()) {
				// A successful request without a template does nothing further.
				if (request.getTemplate() != null) {
					request.getTemplate().execute(holder.context);
				}
			} else {
				new ToastMessage(holder.context, request.getMessage());
			}
			break;
		default:
			break;
		}
	}
}
