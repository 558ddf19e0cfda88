/*
 * Music player callback that RenderView passes to MediaManager.createMusicPlayer. All five methods
 * are empty, so play, stop, pause, error and progress events change nothing in the view.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.talrera.lib.media.player.IMusicPlayerCallback;

class MusicCallbackAdapter implements IMusicPlayerCallback {

    final RenderView renderView;

    MusicCallbackAdapter(RenderView renderview){
        this.renderView = renderview;
    }
    @Override
    public void onMusicPlay() {

    }

    @Override
    public void onMusicStop() {

    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {

    }

    @Override
    public void onMusicProgressChanged(int i) {

    }
}
