/*
 * Receives playback state changes and per-second progress values from ALMusicPlayer.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

public interface MusicPlayerCallback{
	public void onMusicPlay();
	public void onMusicPause();
	public void onMusicStop();
	public void onMusicError();
	
	public void onMusicProgressChanged(int progress);
}
