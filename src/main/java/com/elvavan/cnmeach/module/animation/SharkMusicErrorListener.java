/*
 * A playback callback for the ALMusicPlayer that SharkAnimationEndListener creates for the
 * egg-opening sound; it keeps a reference to that listener. The pause, play, progress and stop
 * callbacks take no action.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class SharkMusicErrorListener
    implements MusicPlayerCallback
{

    SharkMusicErrorListener(SharkAnimationEndListener animationEndListener)
    {
        outer = animationEndListener;
    }

    @Override
    public void onMusicError()
    {
        if (!PlazaFragment.isPlaying() && BgmSettings.isPlazaMagicBgmOn())
        {
        }
    }

    @Override
    public void onMusicPause()
    {
    }

    @Override
    public void onMusicPlay()
    {
    }

    @Override
    public void onMusicProgressChanged(int progress)
    {
    }

    @Override
    public void onMusicStop()
    {
    }

    final SharkAnimationEndListener outer;
}
