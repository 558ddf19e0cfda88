/*
 * Plays a notification sound, a short vibration, both or neither, according to a settings state.
 * applySettings uses the sound in ringtoneResId, and applySettingsWithRingtone uses a resource id
 * from the caller. Each play call stores its MediaPlayer in mediaPlayer, and stopRingtone stops
 * and releases that player. A single shared instance comes from getInstance.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Vibrator;

public class RingAndVibratorController {
	
	private static RingAndVibratorController instance;
	private Context context;
	private Vibrator vibrator; 
	private final String tag = "RingAndVibratorController";
	MediaPlayer mediaPlayer = null;
	private int ringtoneResId = 0;

	public RingAndVibratorController(Context context) {
		this.context = context;
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * The context from the first call is kept for the life of the instance; contexts passed later
	 * are ignored.
	 */
	public static RingAndVibratorController getInstance(Context context) {
		if (instance == null) {
			instance = new RingAndVibratorController(context);
		}
		return instance;
	}

	private void playDefaultRingtone() {
		// MediaPlayer.create returns null when the resource can't be played; nothing then plays.
		mediaPlayer = MediaPlayer.create(context, ringtoneResId);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});
			mediaPlayer.start();
		}

	}

	public void playRingtone(int audioResId) {
		mediaPlayer = MediaPlayer.create(context, audioResId);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});
			mediaPlayer.start();
		}
	}
	
	public void vibrate() {
		// Waits 300 ms, vibrates 100 ms, waits 300 ms and vibrates 100 ms, 800 ms in all. Repeat
		// index -1 plays the pattern once.
		long[] pattern = {300, 100, 300, 100}; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
	}
	
	/**
	 * The state must not be null, since a switch on a null enum throws NullPointerException. Any
	 * state not listed does nothing.
	 */
	public void applySettingsWithRingtone(SystemNotificationEnvConfig.SystemSettingsState state, int audioResId) {
		switch (state) {
		case SOUND_AND_VIBRATION_ALL_ON:
			playRingtone(audioResId);
			vibrate();
			break;
		case SOUND_ONLY:
			playRingtone(audioResId);
			break;
		case VIBRATION_ONLY:
			vibrate();
			break;
		default:
			break;
		}
	}
	
	public void applySettings(SystemNotificationEnvConfig.SystemSettingsState state) {
		switch (state) {
		case SOUND_AND_VIBRATION_ALL_ON:
			playDefaultRingtone();
			vibrate();
			break;
		case SOUND_ONLY:
			playDefaultRingtone();
			break;
		case VIBRATION_ONLY:
			vibrate();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stop the player.(which means release the player resources)
	 */
	public void stopRingtone(){
		try {
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
				}
				// Reset comes before release. Setting the field to null makes a second call a
				// no-op.
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

}
