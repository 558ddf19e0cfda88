/*
 * Ends a sequence whose type is not "1", 2000 ms after it starts: stops the music player if there
 * is one, swallowing stop errors, then calls the finish callback.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

class StopPlayerRunnable implements Runnable {
    final RenderView renderView;

    StopPlayerRunnable(RenderView renderView){
        this.renderView = renderView;
    }

    @Override
    public void run() {
        try {
            if (renderView.musicPlayer != null)
                renderView.musicPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (renderView.finishListener != null) {
            renderView.finishListener.onFinish();
        }
    }
}
