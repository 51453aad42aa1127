package com.brinevo.sns.bakapp.im;

/**
 * Receives getMaxAmplitude readings about every 100 ms while recording.
 */
public interface AmplitudeListener {
    
	/**
	 * 振幅改变
	 * @param amplitude
	 */
    void onAmplitude(int amplitude);
}
