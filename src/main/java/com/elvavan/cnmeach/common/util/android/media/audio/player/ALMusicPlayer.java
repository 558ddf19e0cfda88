/*
 * Wraps one Android MediaPlayer for a raw resource, a file path or a uri, and reports play, pause,
 * stop, error and per-second progress to a MusicPlayerCallback. A resource or path source is
 * prepared in its constructor and started synchronously by play(). A uri source is prepared only
 * on play(), and UriPreparedListener starts it when preparation ends. The listener classes and
 * ProgressRunnable read and change this object's package-private fields. Stopping, an error, or
 * the end of playback without looping releases the player, and the next play() prepares a new one
 * from the stored source.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ALMusicPlayer {
	/**
	 * Created on the constructing thread's Looper; it runs the progress ticks.
	 */
	Handler handler;
	MediaPlayer mediaPlayer;
	private Context context;
    private int resId;
    private Uri uri;
    private String path;
	boolean looping;
    private final int progressIntervalMs = 1000;
	/**
	 * The playback calls skip the player while this is true; the prepared listeners clear it.
	 */
	public boolean isPreparing = false;
	MusicPlayerCallback callback;
	/**
	 * The value sent to onMusicProgressChanged. It starts at 1 when counting up, or at the
	 * duration in seconds when counting down.
	 */
	int progress = 0;
	boolean countDown = false;
	
	public void setCountDownRequest(boolean isRequest){
		countDown = isRequest;
	}
	
	public void setCallback(MusicPlayerCallback callBack){
		callback = callBack;
	}
	
	/**
	 * Used the next time a path player is prepared, after the current one is released.
	 */
	public void setPlayPath(String playPath){
		path = playPath;
	}
	
	/**
	 * A single runnable instance, so removeCallbacks with it cancels the pending tick.
	 */
	Runnable progressRunnable = new ProgressRunnable(this);

	enum MusicSourceType{
		AL_MUSIC_TYPE_STRING_PATH,
		AL_MUSIC_TYPE_URI,
		AL_MUSIC_TYPE_RAW_SOURCE
	}
	
	private MusicSourceType sourceType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
	
	public ALMusicPlayer(Context context, int resId, MusicPlayerCallback c){
		callback = c;
		this.context = context;
		this.resId = resId;
		sourceType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
		handler = new Handler();
		// MediaPlayer.create prepares synchronously. A null result leaves mediaPlayer null, and
		// play() tries again.
		prepareFromResource(context, resId, c);
	}
	
	public ALMusicPlayer(Context context, Uri uri, MusicPlayerCallback c){
		callback = c;
		this.context = context;
		sourceType = MusicSourceType.AL_MUSIC_TYPE_URI;
		handler = new Handler();
		// Nothing is prepared here; the first play() prepares the uri.
		this.uri = uri;
	}
	
	public ALMusicPlayer(Context context, String path, MusicPlayerCallback c){
		callback = c;
		this.context = context;
		sourceType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
		this.path = path;
		handler = new Handler();
		prepareFromPath(context, path, c);
	}

    private MediaPlayer prepareFromUri(Context context, Uri uri, MusicPlayerCallback c){
        mediaPlayer = new MediaPlayer();
		try {
			// A failed setDataSource is only printed, and the setup below still runs.
			mediaPlayer.setDataSource(context, uri);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setLooping(looping);
                mediaPlayer.setOnPreparedListener(new UriPreparedListener(this));
                mediaPlayer.setOnCompletionListener(new PathCompletionListener(this));
                mediaPlayer.setOnErrorListener(new PathErrorListener(this));

                // Returns at once; UriPreparedListener starts playback when preparation ends.
                mediaPlayer.prepareAsync();
            } catch (final Exception e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onMusicError();
                }
            }
        }
        // The prepare methods return null; the new player is kept in mediaPlayer.
        return null;
    }

    private MediaPlayer prepareFromResource(Context context, int resId, MusicPlayerCallback c){
        this.mediaPlayer = MediaPlayer.create(context, resId);

        if (mediaPlayer != null) {
            try {
                mediaPlayer.setLooping(looping);
                mediaPlayer.setOnCompletionListener(new ResourceCompletionListener(this));
                mediaPlayer.setOnErrorListener(new ResourceErrorListener(this));
            } catch (final Exception e) {
                e.printStackTrace();
                if(callback != null){
                    callback.onMusicError();
                }
            }
        }

        return null;
    }
    
    private MediaPlayer prepareFromPath(Context context, String path, MusicPlayerCallback c){
		mediaPlayer = new MediaPlayer();
		try {
			File dev = new File(path); 
			FileInputStream fs = new FileInputStream(dev);
			// The file's descriptor is passed to the player instead of the path.
			mediaPlayer.setDataSource(fs.getFD());  
			mediaPlayer.setLooping(looping);
	        mediaPlayer.setOnPreparedListener(new PathPreparedListener(this));
	        mediaPlayer.setOnCompletionListener(new PathCompletionListener(this));
	        mediaPlayer.setOnErrorListener(new PathErrorListener(this));
	        // Blocks until prepared. Failures are reported through onMusicError instead of being
	        // thrown.
	        mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null){
				callback.onMusicError();
			}
		}
		return null;
    }

    public void play(){
        startPlayback();
    }

    /**
     * Starts playback without callback or progress updates; the flag is not used.
     */
    public void play(boolean isLoop){
        playInternal(isLoop);
    }

    public void resume(){
        resumePlayback();
    }

	public boolean isPlaying(){
        // False when there is no player or while it is preparing.
        return mediaPlayer != null && !isPreparing ? mediaPlayer.isPlaying() : false;
	}

    public void stop(){
        releasePlayer();
        if(callback != null){
            callback.onMusicStop();
        }
    }

    public void stopNoCallback(){
        releasePlayer();
    }

    public void pause(){
        pausePlayback();
    }

	public int getMusicDuration(){
		if(mediaPlayer != null){
			// Integer division gives whole seconds, truncated: 95,400 ms gives 95.
			return Math.round(mediaPlayer.getDuration() / 1000);
		}
		return 0;
	}

    public int getCurrentPosition(){
        // Milliseconds, unlike the seconds from getMusicDuration.
        return mediaPlayer != null ? (int)Math.round(mediaPlayer.getCurrentPosition()) : 0;
    }

    /**
     * Returns the path of a path or uri source, null for a raw resource.
     */
    public String getMusicPath() {
        String currentPlayingPath = null;

        switch (sourceType) {
            case AL_MUSIC_TYPE_RAW_SOURCE:

                break;
            case AL_MUSIC_TYPE_STRING_PATH:
                currentPlayingPath = this.path;
                break;
            case AL_MUSIC_TYPE_URI:
                // Only the uri's path part, without scheme or host.
                currentPlayingPath = this.uri.getPath();
                break;
        }
        return currentPlayingPath;
    }

    public void setLooping(boolean looping){
        // Stored so that players prepared later and the completion listeners use it too.
        this.looping = looping;

        if(mediaPlayer != null){
            mediaPlayer.setLooping(this.looping);
        }
    }

    public boolean isLooping(){
        return mediaPlayer != null ? mediaPlayer.isLooping() : false;
    }

	/** Stops and releases the current {@link MediaPlayer}. */
	final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where stopping isn't allowed. The
                // exception is ignored so that finally still frees the player.
                mediaPlayer.stop();
            } catch (final IllegalStateException e) {
            } finally {
                // Stops the progress ticks together with the player.
                handler.removeCallbacks(progressRunnable);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
	}

    private void startPlayback() {
        if (isPlaying())
            return;

		
		// The player is null after a release or a failed create, so it is prepared again from the
		// source type.
		if(mediaPlayer == null){
			switch (sourceType) {
			case AL_MUSIC_TYPE_RAW_SOURCE:
				prepareFromResource(context, resId, callback);
				break;
			case AL_MUSIC_TYPE_STRING_PATH:
                prepareFromPath(context, path, callback);
				break;
			case AL_MUSIC_TYPE_URI:
                prepareFromUri(context, uri, callback);
				break;
			}
		}
		
		// A uri source starts once it is prepared asynchronously
		if(sourceType != MusicSourceType.AL_MUSIC_TYPE_URI){
			if(mediaPlayer != null && !isPreparing){
                mediaPlayer.start();
                if(callback != null){
                    callback.onMusicPlay();
                }
                progress = 1;
                // With countDown and a 95,400 ms track, progress starts at 95 instead of 1.
                if(countDown){
                    progress = getMusicDuration();
                }
                // Removing before posting keeps a single tick chain running.
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            }
		}
	}

    private void playInternal(boolean isLoop) {

        if (mediaPlayer == null){

            switch (sourceType) {
                case AL_MUSIC_TYPE_RAW_SOURCE:
                    prepareFromResource(context, resId, callback);
                    break;
                case AL_MUSIC_TYPE_STRING_PATH:
                    prepareFromPath(context, path, callback);
                    break;
                case AL_MUSIC_TYPE_URI:
                    prepareFromUri(context, uri, callback);
                    break;
            }
        }

        if(mediaPlayer != null && !isPreparing){
            mediaPlayer.start();

        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null && !isPreparing){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                // Freezes the counter. progress is not reset, so resume continues from the same
                // value.
                handler.removeCallbacks(progressRunnable);
                if (callback != null) {
                    callback.onMusicPause();
                }
            }

        }
    }

    private void resumePlayback() {

        // Runs on every call, even when there is no player to resume.
        App.startMusicControlService();
        // No re-preparation here; after a release, resume only starts the service.
        if(mediaPlayer != null && !isPreparing){
            if (mediaPlayer != null && !isPreparing) {
                mediaPlayer.start();
                if (callback != null) {
                    callback.onMusicPlay();
                }

                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            }
        }
    }

}
