/*
 * Runnable that plays a 300 ms ZoomInAnim on the view's baseGiftView and hands the finish to an
 * AnimHostListener holding this starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.elvavan.cnmeach.common.anim.ZoomInAnim;
import com.daimajia.androidanimations.library.YoYo;

class BaseGiftAnimStarter implements Runnable {
    final BaseGiftAnimView view;

    BaseGiftAnimStarter(BaseGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        YoYo.with(new ZoomInAnim()).duration(300L).onEnd(new AnimHostListener(this)).playOn(view.baseGiftView);
    }
}
