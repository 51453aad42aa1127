package com.brinevo.sns.bakapp.sns;

/**
 * Counts the auction round down once a second and shows the time left in timeText, until it reaches
 * zero or the screen closes.
 */
final class CountdownThread extends Thread {
	final QiaoyuShowAuctionActivity activity;
	long delay;
	CountdownThread(QiaoyuShowAuctionActivity activity, long delay) {
		super();
		this.activity = activity;
		this.delay = delay;
	}
	@Override
	public final void run() {
		while (delay > 0 && !activity.isFinishing()) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			delay -= 1000;
			final String time = QiaoyuShowAuctionActivity.formatTime(delay);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.timeText.setText(time);
				}
			});
		}
	}
}
