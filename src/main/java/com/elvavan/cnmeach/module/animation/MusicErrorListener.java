/*
 * A playback callback handed to the ALMusicPlayer that EggHitClickListener creates for the hit
 * sound; it keeps a reference to that click listener. The pause, play, progress and stop callbacks
 * take no action.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.BgmSettings;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class MusicErrorListener
    implements MusicPlayerCallback
{

    MusicErrorListener(EggHitClickListener clickListener)
    {
        outer = clickListener;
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

    final EggHitClickListener outer;
}
