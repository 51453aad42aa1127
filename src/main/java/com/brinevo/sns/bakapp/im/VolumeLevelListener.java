/*
 * Maps each amplitude reading to one of four images: 0 to 500 alternates images 0 and 1 by parity,
 * 501 to 1000 uses image 2, and above 1000 uses image 3. Any nonzero value also shows the
 * amplitude view.
 */
package com.brinevo.sns.bakapp.im;

final class VolumeLevelListener implements AmplitudeListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	VolumeLevelListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAmplitude(int amplitude) {
		// A negative amplitude leaves bgId at 0, which clears the background.
		int bgId = 0;
		if(0 != amplitude) {
			ChatActivity.showAmplitude(activity);
		}
		if(amplitude >= 0 && amplitude <=500) {
			if(amplitude % 2 == 0) {
				bgId = activity.amplitudeResIds[0];
			} else {
				bgId = activity.amplitudeResIds[1];
			}
		} else if (amplitude > 500 && amplitude <= 1000) {
			bgId = activity.amplitudeResIds[2];
		} else if(amplitude > 1000) {
			bgId = activity.amplitudeResIds[3];
		}
		activity.amplitudeImageView.setBackgroundResource(bgId);
	}

}
